/*
 * Turns an elapsed number of seconds into a short localized "time ago" label from string
 * resources. It picks the largest nonzero unit among days, hours and minutes, or one of two
 * phrases for under a minute.
 */
package com.dradaro.android.quitnow.base.util;

import android.content.res.Resources;

import com.QuaraRio.dejaloYa.QuitNowUtils;
import com.QuaraRio.dejaloYa.R;
import com.squareup.phrase.Phrase;

public class TimeAgo {

    private Resources resources;

    public TimeAgo(Resources resources) {
        this.resources = resources;
    }

    public CharSequence getTimeAgo(long seconds) {
        // The branches below read index 0 as days, 1 as hours, 2 as minutes and 3 as seconds.
        final int[] timeCompleted = QuitNowUtils.secondsToTime(seconds);

        final CharSequence timeAgoText;
        if (timeCompleted[0] == 0) {
            if (timeCompleted[1] == 0) {
                if (timeCompleted[2] == 0) {
                    // Example: 45 seconds gives [0, 0, 0, 45]; 45 is not below 30, so the
                    // less-than-a-minute text is used, while 29 seconds gives the just-now text.
                    if (timeCompleted[3] < 30) {
                        timeAgoText = resources.getText(R.string.help_time_ago_just_now);
                    } else {
                        timeAgoText = resources.getText(R.string.help_time_ago_less_than_minute);
                    }
                } else {
                    timeAgoText = Phrase.from(resources.getString(R.string.time_ago_minutes_simple))
                            .put("number", timeCompleted[2])
                            .format();
                }
            } else {
                timeAgoText = Phrase.from(resources.getString(R.string.time_ago_hours_simple))
                        .put("number", timeCompleted[1])
                        .format();
            }
        } else {
            // Only the largest unit is shown: 3 days and 5 hours puts just 3 into the {number} key
            // of the days template.
            timeAgoText = Phrase.from(resources.getString(R.string.time_ago_days_simple))
                    .put("number", timeCompleted[0])
                    .format();
        }
        return timeAgoText;
    }
}
