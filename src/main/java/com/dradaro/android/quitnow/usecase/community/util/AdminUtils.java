/*
 * Checks nicks against two fixed lists kept on the device. The staff list is built again on every
 * call, while the admin list is built once on first use and cached in a static field. Both checks
 * ignore case by lowercasing with Locale.US, so a staff entry must already be lowercase to ever
 * match.
 */
package com.dradaro.android.quitnow.usecase.community.util;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class AdminUtils {

    private static List<String> admins = null;

    private static List<String> getStaffMemebers() {
        List<String> staff = new ArrayList<String>();
        staff.add("founder_one");
        staff.add("founder_two");
        staff.add("developer_one");
        staff.add("quitnowbot");
        staff.add("moderator_one");
        return staff;
    }

    public static boolean isStaffMember(String nick) {
        // The nick must not be null, because toLowerCase would throw here, unlike in isAdminMode.
        nick = nick.toLowerCase(Locale.US);
        return getStaffMemebers().contains(nick);
    }

    /**
     * Returns true if the nick is in administration mode.
     * It's checked from the phone, not by the server.
     */
    public static boolean isAdminMode(String nick) {
        if (admins == null) {
            admins = new ArrayList<String>();
            admins.add("founder_one");
            admins.add("founder_two");
            admins.add("moderator_two");
            admins.add("_moderator_two_");
            admins.add("moderator_three");
            admins.add("developer_one");
            admins.add("QuitNowApp");
            admins.add("moderator_four");
            admins.add("Moderator_four.");

            // This lowercases each entry in place so mixed-case entries can match, for example
            // "QuitNowApp" becomes "quitnowapp".
            ListIterator<String> iterator = admins.listIterator();
            while (iterator.hasNext()) {
                iterator.set(iterator.next().toLowerCase(Locale.US));
            }
        }

        // A null nick returns false.
        return nick != null ? admins.contains(nick.toLowerCase(Locale.US)) : false;
    }

}
