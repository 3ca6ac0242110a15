/*
 * Runs on the IntentService worker thread. It inflates the share layout offscreen, fills it with
 * the description and progress taken from the extras, turns the view into a bitmap and saves that
 * bitmap to the URI given in the extras. Any exception raised while rendering or saving is logged
 * to Crashlytics and then dropped.
 */
package com.dradaro.android.quitnow.usecase.health.task;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.BitmapUtil;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.customview.ProgressWheel;

public class GenerateHealthImageIntentService extends IntentService {

    public GenerateHealthImageIntentService() {
        super("GenerateHealthImageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            String description = intent.getStringExtra("intent_extra_description");
            String uriToSave = intent.getStringExtra("intent_extra_uri");
            // When the progress extra is missing, it defaults to 100, meaning a fully completed
            // improvement.
            int progress = intent.getIntExtra("intent_extra_progress", 100);

            // The throwaway FrameLayout is passed only as the parent for resolving layout params;
            // attach is false, so the view stays detached.
            View v = LayoutInflater.from(this).inflate(R.layout.share_health_improvement, new FrameLayout(this), false);
            ProgressWheel progressWheel = ((ProgressWheel) v.findViewById(R.id.progressWheel));
            // The integer percent is scaled to the wheel's 0..1 range, so 75 becomes 0.75, while
            // the text view below shows the raw number.
            progressWheel.setInstantProgress(((float) progress) / 100);
            ((TextView) v.findViewById(R.id.tv_share_health)).setText(description);
            ((TextView) v.findViewById(R.id.tv_progress)).setText(String.valueOf(progress));

            BitmapUtil.saveBitmapToUri(BitmapUtil.loadBitmapFromView(v), Uri.parse(uriToSave));
        }catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

}
