/*
 * Grows a view from zero height to its natural height, or shrinks it from its measured height to
 * zero. Both go through animate, whose Animation sets the layout height on each frame and requests
 * a layout. On the last frame it restores WRAP_CONTENT and applies the final visibility.
 */
package shared.base.core.android.common;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Height animations that show or hide a view by growing it from, or shrinking it to, nothing.
 */
public class ViewAnimations {

    public static void expand(final View view, int duration) {
        // Measures at the parent's exact width with unbounded height to get the full natural
        // height, even while the view is hidden; it needs a parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // Zero height is set before VISIBLE so the view does not flash at full size.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animate(view, 0, targetHeight, duration, View.VISIBLE);
    }

    public static void collapse(final View view, int duration) {
        animate(view, view.getMeasuredHeight(), 0, duration, View.GONE);
    }

    private static void animate(final View view, final int from, final int to, int duration, final int endVisibility) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Restoring WRAP_CONTENT at the end lets later content changes resize the view
                // normally.
                if (interpolatedTime == 1) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setVisibility(endVisibility);
                } else {
                    // Example: from 0 to 200 at interpolatedTime 0.25 gives 50.
                    view.getLayoutParams().height = from + (int) ((to - from) * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
