package shared.common.android.base.helpers.view;

import android.view.View;

/**
 * Shows or hides (GONE) a view; a missing view is left alone.
 */
public class ViewVisibility {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
