/*
 * Validates sign-up fields on the device and turns integer result codes from QuitNowConstants into
 * localized messages. The check methods return DONE or the code of the failed rule.
 * getErrorMessage maps such a code, whether made here or sent by the server, to a string resource
 * through the given Context. A caller can therefore run a check and pass its result straight to
 * getErrorMessage.
 */
package com.QuaraRio.dejaloYa;

import android.content.Context;
import android.util.Patterns;

import com.dradaro.android.quitnow.usecase.community.util.UserCheckList;

import static com.QuaraRio.dejaloYa.QuitNowConstants.*;

public class CheckUtil {

    /** Password lengths the sign-up form takes. */
    public static final int PASSWORD_MIN_LENGTH = 4;
    /**
     * Both bounds are inclusive: 4 and 32 characters pass, 3 gives ERROR_PASSWORD_TOO_SHORT and 33
     * gives ERROR_PASSWORD_TOO_LONG.
     */
    public static final int PASSWORD_MAX_LENGTH = 32;

    /**
     * The checks the sign-up form makes as the user types, before asking the server: DONE, or the
     * error code of the first rule broken.
     */
    public static Integer checkEmail(String email) {
        // Surrounding whitespace is trimmed before the platform email pattern is applied, so an
        // address padded with spaces passes. A null email yields ERROR_WRONG_EMAIL_FORMATION
        // instead of throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() ? DONE : ERROR_WRONG_EMAIL_FORMATION;
    }

    public static Integer checkNick(String nick) {
        // The nick rules live in UserCheckList, and its code is returned unchanged, so it can be
        // passed to getErrorMessage like the others.
        return UserCheckList.checkNick(nick);
    }

    public static Integer checkPassword(String password) {
        // length() is called directly, so the password must not be null. The short check runs
        // first, so an empty string gives ERROR_PASSWORD_TOO_SHORT.
        if (password.length() < PASSWORD_MIN_LENGTH) {
            return ERROR_PASSWORD_TOO_SHORT;
        }
        return password.length() > PASSWORD_MAX_LENGTH ? ERROR_PASSWORD_TOO_LONG : DONE;
    }

    /**
     *
     * @param integer
     * @return message that represents the error obtained from server. Useful to have the message
     * in several languages.
     */
    public static String getErrorMessage(Context context, final Integer integer){
        // Codes are compared with equals on the boxed Integer, so integer must not be null. The
        // first matching branch wins, and any code without a branch falls through to the final
        // else.
        if (integer.equals(DONE)){
            return context.getString(R.string.global_done);
        } else if (integer.equals(ERROR_WRONG_PASSWORD)){
            return context.getString(R.string.error_wrong_password);
        } else if (integer.equals(USER_NOT_ALLOWED_TO_SEND_MESSAGE)){
            return context.getString(R.string.error_user_not_validated);
        } else if (integer.equals(ERROR_UNKNOWN_EMAIL)){
            return context.getString(R.string.error_email_unknown);
        } else if (integer.equals(ERROR_WRONG_EMAIL_FORMATION)){
            return context.getString(R.string.error_email_wrong_formation);
        } else if (integer.equals(ERROR_UNKNOWN_USER)){
            // An unknown user is reported with the same text as an unknown email.
            return context.getString(R.string.error_email_unknown);
        } else if (integer.equals(ERROR_WRONG_NICK_FORMATION)){
            return context.getString(R.string.error_nick_wrong_formation);
        }else if (integer.equals(ERROR_NICK_TOO_SHORT)){
            return context.getString(R.string.error_nick_too_short);
        }else if (integer.equals(ERROR_NICK_EXISTING)){
            return context.getString(R.string.error_nick_existing);
        }else if (integer.equals(ERROR_EMAIL_EXISTING)){
            return context.getString(R.string.error_email_existing);
        }else if (integer.equals(ERROR_PASSWORD_TOO_SHORT)){
            return context.getString(R.string.error_password_too_short);
        }else if (integer.equals(ERROR_PASSWORD_TOO_LONG)){
            return context.getString(R.string.error_password_too_long);
        } else if (integer.equals(ERROR_ALREADY_VOTED)){
            return context.getString(R.string.error_already_voted);
        } else if (integer.equals(ANDROID_ERROR_NO_CONNECTION)){
            return context.getString(R.string.error_no_connection);
        }else if (integer.equals(ERROR_UNKNOWN)){
            // The generic unknown-error text is shown with the no-connection text on a second
            // line.
            return context.getString(R.string.error_unknown) + "\n" + context.getString(R.string.error_no_connection);
        }else if (integer.equals(ERROR_NICK_TOO_LONG)){
            return context.getString(R.string.error_nick_too_short);
        }else if (integer.equals(ERROR_WRONG_NICK_FORMATION_CONTAINS_SPACES)){
            return context.getString(R.string.error_nick_cant_contain_spaces);
        } else {
            // An unmapped code is appended to the generic text, so the raw number stays visible.
            // For example, -36 gives the unknown-error text followed by " -36".
            return context.getString(R.string.error_unknown) + " " + integer;
        }
    }
}
