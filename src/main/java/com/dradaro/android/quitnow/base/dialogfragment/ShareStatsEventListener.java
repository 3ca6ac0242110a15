/*
 * Called when the user picks the share option in the personal data dialog.
 */
package com.dradaro.android.quitnow.base.dialogfragment;

public interface ShareStatsEventListener {
    public void onShareStatsClicked();
}
