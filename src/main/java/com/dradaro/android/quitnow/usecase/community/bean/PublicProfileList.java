/*
 * A plain ArrayList of public profiles that adds no members of its own.
 */
package com.dradaro.android.quitnow.usecase.community.bean;

import java.util.ArrayList;

public class PublicProfileList extends ArrayList<PublicProfile> {
}
