package com.dradaro.android.quitnow.usecase.health.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.QuaraRio.dejaloYa.bean.Quitter;
import com.dradaro.android.quitnow.base.util.FileUtils;
import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;
import com.dradaro.android.quitnow.usecase.health.repository.HealthImprovementRepository;

/**
 * Has the share image of a health improvement drawn into the image cache under the given name,
 * by GenerateHealthImageIntentService, with the whole percentage reached of the improvement the
 * title names. The share layout has no icon, so iconResId is not drawn.
 */
public class ShareImprovementTask implements Runnable {

    private final Context context;
    private final String title;
    private final int iconResId;
    private final String imageName;

    public ShareImprovementTask(Context context, String title, int iconResId, String imageName) {
        this.context = context.getApplicationContext();
        this.title = title;
        this.iconResId = iconResId;
        this.imageName = imageName;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, GenerateHealthImageIntentService.class);
        intent.putExtra("intent_extra_description", title);
        intent.putExtra("intent_extra_uri", Uri.fromFile(FileUtils.getBitmapFileFromCache(context, imageName)).toString());
        for (HealthImprovement improvement : HealthImprovementRepository.getAll()) {
            if (context.getString(improvement.getDescription()).equals(title)) {
                intent.putExtra("intent_extra_progress", (int) improvement.getCompletedPercentage(
                        improvement.getSecondsToComplete(), Quitter.getSecondsSinceLastCig()));
            }
        }
        context.startService(intent);
    }
}
