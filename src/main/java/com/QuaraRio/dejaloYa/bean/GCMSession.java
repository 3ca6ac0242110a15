/*
 * Holds a nick and a registerId in public fields, with an empty constructor.
 */
package com.QuaraRio.dejaloYa.bean;

public class GCMSession {
    public String nick;
    public String registerId;

    public GCMSession() {
    }
}
