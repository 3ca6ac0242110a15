/*
 * Shows an error message in a titleless popup whose text comes from the EXTRA_MESSAGE intent
 * extra; a close button finishes it. A static field refers to the live instance while it exists.
 */
package com.QuaraRio.dejaloYa.activities.popup;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;

public class PopupErrorActivity extends BasePopupActivity {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // CONSTANTS
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String EXTRA_MESSAGE = "extraMessage";

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // VARIABLES
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static PopupErrorActivity errorActivity = null;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // LIFECYCLE
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps a static reference to the most recently created instance; cleared in onDestroy.
        errorActivity = this;

        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_error);

        final TextView text = (TextView) findViewById(R.id.text);
        // A missing extra leaves the text empty.
        text.setText(getIntent().getStringExtra(EXTRA_MESSAGE));

        final View close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the static field only if it still refers to this instance, so a newer popup
        // created in the meantime keeps its reference.
        if (errorActivity == this) {
            errorActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false blocks the search key while the popup is open.
        return false;
    }

}
