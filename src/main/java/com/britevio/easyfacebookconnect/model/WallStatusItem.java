/*
 * Holds the text, and optionally a link, of a status to post, together with the listener passed to
 * the base item.
 */
package com.britevio.easyfacebookconnect.model;

import com.britevio.easyfacebookconnect.EasyActionListener;

public class WallStatusItem extends Item {
    private String status;
    private String link;

    /**
     * Leaves link null, so getLink returns null for items built this way.
     */
    public WallStatusItem(EasyActionListener listener, String status){
        super(listener);
        this.status = status;
    }

    public WallStatusItem(EasyActionListener listener, String status, String link) {
        super(listener);
        this.status = status;
        this.link = link;
    }

    public String getStatus() {
        return status;
    }

    public String getLink() {
        return link;
    }

    @Override
    public EasyActionListener getListener() {
        return super.getListener();
    }
}
