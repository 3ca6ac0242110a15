// Stand-in for britevio's EasyFacebookConnect (see ../ui/EasyFacebookFragmentActivity.java): an
// item to post, with the listener told how the post went.
package com.britevio.easyfacebookconnect.model;

import com.britevio.easyfacebookconnect.EasyActionListener;

public class Item {

    private final EasyActionListener listener;

    public Item(EasyActionListener listener) {
        this.listener = listener;
    }

    public EasyActionListener getListener() {
        return listener;
    }
}
