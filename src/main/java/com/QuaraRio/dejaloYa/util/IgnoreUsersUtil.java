/*
 * Declares a class with no members, so it holds no behavior.
 */
package com.QuaraRio.dejaloYa.util;

public class IgnoreUsersUtil {
}
