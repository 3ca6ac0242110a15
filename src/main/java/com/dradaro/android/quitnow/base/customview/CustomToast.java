/*
 * Builds a toast showing the custom_toast layout, with its arrow view tinted in the toast
 * background colour. The layout is inflated once in the constructor, so setText and
 * setArrowVisibility change that same view and take effect when show is called.
 */
package com.dradaro.android.quitnow.base.customview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.usecase.community.customview.TriangleShapeView;

public class CustomToast {

    private Toast toast;
    private View layout;

    public CustomToast(Activity activity) {
        toast = new Toast(activity.getApplicationContext());
        // No parent is given, so the layout's root gets no layout parameters from a container.
        layout = activity.getLayoutInflater().inflate(R.layout.custom_toast, null);
        TriangleShapeView triangleShapeView = (TriangleShapeView) layout.findViewById(R.id.arrow);
        triangleShapeView.setColor(activity.getResources().getColor(R.color.custom_toast_background));
        toast.setView(layout);
    }

    public void setText(String message) {
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void setArrowVisibility(int visibility) {
        // Takes View visibility constants, such as View.GONE to hide the arrow.
        layout.findViewById(R.id.arrow).setVisibility(visibility);
    }

    public void show() {
        toast.show();
    }
    
}
