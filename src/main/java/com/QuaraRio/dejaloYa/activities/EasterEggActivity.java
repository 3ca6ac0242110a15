/*
 * Shows a screen with an image that, on long press, writes the inherited regid field to the log
 * and shows it in a long toast; the two overrides give the base activity its section colour and
 * title resources.
 */
package com.QuaraRio.dejaloYa.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.gcm.GcmBaseActivity;

public class EasterEggActivity extends GcmBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_easter_egg);
        View imageView = findViewById(R.id.image);
        // A long press on the image reveals the GCM registration id
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Log.i("GCM", "registrationId: " + EasterEggActivity.this.regid);
                Toast.makeText(EasterEggActivity.this, EasterEggActivity.this.regid, Toast.LENGTH_LONG).show();
                // Returning false leaves the long press unconsumed, so the view's own handling
                // still runs after the id is shown.
                return false;
            }
        });
    }

    @Override
    protected int getSectionColour() {
        return R.color.section_main;
    }

    @Override
    protected int getSectionTitle() {
        return R.string.preferences;
    }
}
