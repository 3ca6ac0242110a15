/*
 * Holds one static map of User objects keyed by string, shared process-wide.
 */
package com.QuaraRio.dejaloYa.cache;

import com.QuaraRio.dejaloYa.bean.User;

import java.util.HashMap;

public class Cache {

    public static HashMap<String, User> userProfileCache = new HashMap<String, User>();
}
