package com.dradaro.android.quitnow.usecase.widget.configuration;

/**
 * Preconfigured subclass of {@link BaseCustomizeWidgetActivity} for 2x1 widget sizes.
 */
public class CustomizeWidget2x1Activity extends BaseCustomizeWidgetActivity {
    /**
     * Selects the 2x1 layout, theme list and colour preferences.
     */
    @Override
    public int getWidgetSize() {
        return WIDGET_2X1;
    }
}
