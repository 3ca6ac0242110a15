/*
 * Tests PopupYesNoActivity: a helper opens the popup with a "message" extra, checks the message is
 * shown, clicks one button and checks the popup finishes. The test then expects RESULT_OK for yes
 * and RESULT_CANCELED for no.
 */
package com.QuaraRio.dejaloYa.activities.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupYesNoActivityTest {

    /**
     * Each call builds a fresh popup, so the two answers in the test share no activity state.
     */
    private PopupYesNoActivity answer(int button) {
        Intent ask = new Intent().putExtra("message", "Get PRO?");
        PopupYesNoActivity popup = Robolectric.buildActivity(PopupYesNoActivity.class, ask).setup().get();
        assertEquals("Get PRO?", ((TextView) popup.findViewById(R.id.tvMessage)).getText().toString());
        popup.findViewById(button).performClick();
        assertTrue(popup.isFinishing());
        return popup;
    }

    @Test
    public void theAnswerIsTheResult() {
        assertEquals(Activity.RESULT_OK, shadowOf(answer(R.id.popup_yes)).getResultCode());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(answer(R.id.popup_no)).getResultCode());
    }
}
