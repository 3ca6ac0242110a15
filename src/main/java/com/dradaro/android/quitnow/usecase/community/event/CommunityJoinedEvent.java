package com.dradaro.android.quitnow.usecase.community.event;

/**
 * The user's account is joined on this device (logged in) and its backup differs from the data here.
 */
public class CommunityJoinedEvent {
}
