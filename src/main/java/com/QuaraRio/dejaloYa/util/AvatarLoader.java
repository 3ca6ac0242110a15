/*
 * Static helpers that pass avatar loading straight to PicassoFactory: a placeholder, an avatar
 * with the empty-avatar fallback, or a download into Picasso's cache without showing it.
 */
package com.QuaraRio.dejaloYa.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows avatars through PicassoFactory.
 */
public class AvatarLoader {

    public static void showPlaceholder(Context context, String placeholderUrl, ImageView imageView) {
        PicassoFactory.load(context, placeholderUrl, imageView);
    }

    public static void showAvatar(Context context, String avatarUrl, ImageView imageView) {
        PicassoFactory.loadAvatar(context, avatarUrl, imageView);
    }

    public static void prefetch(Context context, String avatarUrl) {
        PicassoFactory.fetch(context, avatarUrl);
    }
}
