package com.dradaro.android.quitnow.usecase.widget.configuration;

/**
 * Preconfigured subclass of {@link BaseCustomizeWidgetActivity} for 4x1 widget sizes.
 */
public class CustomizeWidget4x1Activity extends BaseCustomizeWidgetActivity {
    /**
     * Selects the 4x1 layout, theme list and colour preferences.
     */
    @Override
    public int getWidgetSize() {
        return WIDGET_4X1;
    }
}
