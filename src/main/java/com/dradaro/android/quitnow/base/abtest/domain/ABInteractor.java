package com.dradaro.android.quitnow.base.abtest.domain;

import com.dradaro.android.quitnow.base.abtest.datastore.ABDatastore;

import java.util.Random;

public class ABInteractor {

    public static final String B_GROUP = "B";
    public static final String A_GROUP = "A";

    private final ABDatastore datastore;

    public ABInteractor(ABDatastore datastore) {
        this.datastore = datastore;
    }

    /**
     * The group is drawn only when none is stored, and is saved at once. Later calls then return
     * the same group for as long as the stored value survives.
     */
    public String getGroup() {
        String foundGroup = datastore.getABGroup();
        if (foundGroup == null) {
            foundGroup = generateGroup();
            datastore.setABGroup(foundGroup);
        }
        return foundGroup;
    }


    /**
     * @return if this user is part of the group that is seeing the most stable version of the app
     */
    public boolean isMainGroup() {
        return getGroup().equals(A_GROUP);
    }

    /**
     * @return if this user is part of the group that is trying the new "ReleaseCandidate" version
     * of the app
     */
    public boolean isReleaseCandidateGroup() {
        return getGroup().equals(B_GROUP);
    }


    /**
     * The split is even: nextBoolean picks A or B with equal odds.
     */
    private String generateGroup() {
        Random random = new Random();
        boolean isMainGroup = random.nextBoolean();
        return isMainGroup ? A_GROUP : B_GROUP;
    }

}
