/*
 * Checked exception that carries a numeric API error code; the no-argument form uses -1 to mark an
 * unknown code.
 */
package com.dradaro.android.quitnow.base.exception;

import com.crashlytics.android.Crashlytics;

public class QuitNowAPIException extends Exception {
    public int errorCode;

    public QuitNowAPIException() {
        super();
        errorCode = -1;
    }

    public QuitNowAPIException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public QuitNowAPIException(String errorCode) {
        super();
        // If the text is not a valid integer, the failure is logged and errorCode stays at the int
        // default of 0.
        try {
            this.errorCode = Integer.valueOf(errorCode);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
