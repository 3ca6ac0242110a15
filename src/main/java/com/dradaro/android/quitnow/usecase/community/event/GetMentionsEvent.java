/*
 * Service event whose public mentions field carries a MentionList; it stays null until assigned.
 */
package com.dradaro.android.quitnow.usecase.community.event;

import com.dradaro.android.quitnow.base.event.IntentServiceEvent;
import com.dradaro.android.quitnow.usecase.community.bean.MentionList;

public class GetMentionsEvent extends IntentServiceEvent {

    public MentionList mentions;

}
