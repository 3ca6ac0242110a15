/*
 * Turns each AchievementShareEvent into a start of GenerateAchievementImageIntentService. The
 * intent carries the event's title, description and icon, plus a file URI in the bitmap cache
 * derived from the event's image name. register must run before events are posted, because nothing
 * is delivered until the single instance is on the default EventBus.
 */
package com.dradaro.android.quitnow.usecase.achievements.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dradaro.android.quitnow.base.util.FileUtils;
import com.dradaro.android.quitnow.usecase.achievements.events.AchievementShareEvent;

import de.greenrobot.event.EventBus;

/**
 * Subscriber of AchievementShareEvent: has GenerateAchievementImageIntentService draw the share
 * image into the image cache under the event's image name. Registered once per process.
 */
public class AchievementShareImageTask {

    private static AchievementShareImageTask registered;

    private final Context context;

    private AchievementShareImageTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The null check under the class lock makes repeat calls do nothing, so each event starts the
     * service once.
     */
    public static synchronized void register(Context context) {
        if (registered == null) {
            registered = new AchievementShareImageTask(context);
            EventBus.getDefault().register(registered);
        }
    }

    public void onEvent(AchievementShareEvent event) {
        Intent intent = new Intent(context, GenerateAchievementImageIntentService.class);
        intent.putExtra("intent_extra_title", event.title);
        intent.putExtra("intent_extra_description", event.description);
        intent.putExtra("intent_extra_icon", event.icon);
        intent.putExtra("intent_extra_uri", Uri.fromFile(FileUtils.getBitmapFileFromCache(context, event.imageName)).toString());
        context.startService(intent);
    }
}
