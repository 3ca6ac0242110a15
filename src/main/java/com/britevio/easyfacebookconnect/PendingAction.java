/*
 * Names which post operation is waiting, with NONE meaning none is.
 */
package com.britevio.easyfacebookconnect;

public enum PendingAction {
    NONE,
    POST_PHOTO_WALL,
    POST_PHOTO_PAGE,
    POST_STATUS_WALL,
    POST_STATUS_PAGE,
    POST_LINK_WALL
}
