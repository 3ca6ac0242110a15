/*
 * Starts the stats image service with the URI of the cache file named by imageName; the bitmap is
 * drawn in that service, not here.
 */
package com.dradaro.android.quitnow.usecase.main.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.dradaro.android.quitnow.base.util.FileUtils;

/**
 * Has GenerateStatsImageIntentService draw the stats share image into the image cache under the
 * given name.
 */
public class CreateShareImageTask implements Runnable {

    private final String imageName;

    public CreateShareImageTask(String imageName) {
        this.imageName = imageName;
    }

    @Override
    public void run() {
        // Takes the context PrefsManager holds, so the task needs no context of its own and keeps
        // only the image name.
        Context context = PrefsManager.getContext();
        Intent intent = new Intent(context, GenerateStatsImageIntentService.class);
        intent.putExtra("intent_extra_uri", Uri.fromFile(FileUtils.getBitmapFileFromCache(context, imageName)).toString());
        context.startService(intent);
    }
}
