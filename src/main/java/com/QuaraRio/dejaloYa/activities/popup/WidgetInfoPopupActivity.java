/*
 * A popup without a title bar that shows the widget info layout and finishes when its close view
 * is tapped.
 */
package com.QuaraRio.dejaloYa.activities.popup;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.QuaraRio.dejaloYa.R;

/**
 * Shown once a widget has been set up; closes on its button.
 */
public class WidgetInfoPopupActivity extends BasePopupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_widget_info);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
