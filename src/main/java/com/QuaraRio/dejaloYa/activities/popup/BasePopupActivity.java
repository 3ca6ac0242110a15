package com.QuaraRio.dejaloYa.activities.popup;

import android.app.Activity;

/**
 * Base of the small popup screens; each sets its own untitled layout.
 */
public class BasePopupActivity extends Activity {
}
