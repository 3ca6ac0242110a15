package com.QuaraRio.dejaloYa.bean;

import android.content.Context;

import com.QuaraRio.dejaloYa.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public class MentionList extends ArrayList<Mention> {

    /**
     * This method will remove all the entries that contains a nick that matches any
     * user introduced in the 'ignored users' list in the preferences.
     */
    public MentionList getMentionsWithoutIgnoredUsers(Context ctx) {
        // When nothing is ignored, this same list is returned; otherwise a new filtered list is
        // built and this one stays unchanged.
        MentionList mentionList = this;
        final List<String> ignoredNicks = PrefsManager.getIgnoredUserList();
        if ((ignoredNicks != null) && !ignoredNicks.isEmpty()) {
            mentionList = new MentionList();
            for (Mention mention : this) {
                // Matching uses List.contains, so nicks must be exactly equal.
                if (!ignoredNicks.contains(mention.getNick())) {
                    mentionList.add(mention);
                }
            }
        }
        return mentionList;
    }

}
