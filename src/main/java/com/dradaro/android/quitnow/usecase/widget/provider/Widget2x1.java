/*
 * Registers the 2x1 size and its analytics label.
 */
package com.dradaro.android.quitnow.usecase.widget.provider;

public class Widget2x1 extends BaseAppWidgetProvider {
    @Override
    public String getAnalyticsId() {
        return "Size 2x1";
    }
}
