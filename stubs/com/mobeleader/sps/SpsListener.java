// Stand-in for the Mobeleader ad SDK's banner listener (see SpsView.java).
package com.mobeleader.sps;

public interface SpsListener {

    void onAdShow();

    void onAdNotShow();

    void onError(String error);
}
