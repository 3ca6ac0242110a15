package com.dradaro.android.quitnow.base.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Share images live in the cache folder "images" as name + ".png"; other apps read them through
 * the app's FileProvider.
 */
public class FileUtils {

    public static final String AUTHORITY = "com.QuaraRio.dejaloYa.provider";

    public static File getBitmapFileFromCache(Context context, String imageName) {
        File folder = new File(context.getCacheDir(), "images");
        folder.mkdirs();
        return new File(folder, imageName + ".png");
    }

    public static Uri getBitmapUriFromCache(Context context, String imageName) {
        return FileProvider.getUriForFile(context, AUTHORITY, getBitmapFileFromCache(context, imageName));
    }
}
