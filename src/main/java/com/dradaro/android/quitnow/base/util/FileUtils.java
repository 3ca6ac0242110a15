package com.dradaro.android.quitnow.base.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    /**
     * Copies what the Uri points at (a picked picture, say) into the file, replacing it.
     */
    public static void copy(Context context, Uri source, File destination) throws IOException {
        File parent = destination.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
