package com.dradaro.android.quitnow.usecase.widget.configuration;

/**
 * Preconfigured subclass of {@link BaseCustomizeWidgetActivity} for 3x1 widget sizes.
 */
public class CustomizeWidget3x1Activity extends BaseCustomizeWidgetActivity {
    /**
     * Selects the 3x1 layout, theme list and colour preferences.
     */
    @Override
    public int getWidgetSize() {
        return WIDGET_3X1;
    }
}
