/*
 * Validates a nick and returns 0 when it is valid or a negative error code when it is not.
 */
package com.dradaro.android.quitnow.usecase.community.util;

import java.util.regex.Pattern;

public class UserCheckList {
    private static final Pattern nickPattern = Pattern.compile("[\\w.-]*", Pattern.CASE_INSENSITIVE);

    public static int checkNick(String nick) {
        int lengthNick = nick.length();
        // Length is checked before the pattern. A 33-character nick gives -26, "ab" gives -25, "a
        // b" gives -39 and "ab!" gives -24.
        return lengthNick > 32 ? -26 : lengthNick <= 2 ? -25 : nickPattern.matcher(nick).matches() ? 0 : nick.contains(" ") ? -39 : -24;
    }
}
