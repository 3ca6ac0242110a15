/*
 * Service event carrying one Facebook token string, fixed at construction and exposed only through
 * its getter.
 */
package com.dradaro.android.quitnow.usecase.community.event;

import com.dradaro.android.quitnow.base.event.IntentServiceEvent;

public class FacebookLoginNeedsNick extends IntentServiceEvent {

    private String facebookToken;

    public FacebookLoginNeedsNick(String facebookToken) {
        this.facebookToken = facebookToken;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

}
