/*
 * Declares the C2D_MESSAGE permission name, prefixed with the app package.
 */
package com.QuaraRio.dejaloYa;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.QuaraRio.dejaloYa" +
                ".permission.C2D_MESSAGE";
    }
}
