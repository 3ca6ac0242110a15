/*
 * Renders an achievement as an image on the IntentService worker thread. It reads the title,
 * description, icon resource id and target URI from the intent extras, inflates a share layout
 * without a parent, fills it, and writes a bitmap of that view to the URI. Any exception along the
 * way goes to Crashlytics and the request ends with no result.
 */
package com.dradaro.android.quitnow.usecase.achievements.task;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.BitmapUtil;
import com.crashlytics.android.Crashlytics;

public class GenerateAchievementImageIntentService extends IntentService {

    public GenerateAchievementImageIntentService() {
        super("GenerateAchievementImageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            final String title = intent.getStringExtra("intent_extra_title");
            final String description = intent.getStringExtra("intent_extra_description");
            // A missing extra gives 0, which is not a resource id, so the getDrawable lookup below
            // throws and the catch reports it.
            final int icon = intent.getIntExtra("intent_extra_icon", 0);
            final String uriToSave = intent.getStringExtra("intent_extra_uri");

            // Load the view
            final View v = LayoutInflater.from(this).inflate(R.layout.share_achievement, null, false);

            // Load the background color
            final Drawable drawable = getResources().getDrawable(icon);
            // The cast needs the icon to be a bitmap resource; any other drawable type throws
            // ClassCastException into the catch.
            final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The pixel at (2, 2), just inside the corner, becomes the card's background colour,
            // so the card matches the icon's own backdrop.
            final int backgroundColor = bitmap.getPixel(2, 2);
            v.findViewById(R.id.rl_achiev_holder).setBackgroundColor(backgroundColor);

            TextView tvTitle = ((TextView) v.findViewById(R.id.tv_share_achievement_title));
            tvTitle.setText(title);
            TextView tvDescription = ((TextView) v.findViewById(R.id.tv_share_achievement_description));
            tvDescription.setText(description);
            final ImageView ivImage = ((ImageView) v.findViewById(R.id.iv_achievement_icon));
            ivImage.setImageDrawable(getResources().getDrawable(icon));

            BitmapUtil.saveBitmapToUri(BitmapUtil.loadBitmapFromView(v), Uri.parse(uriToSave));
        } catch (Exception e) {
            // Logging is the only failure handling: the caller gets no signal, and a partial image
            // may or may not have been written.
            Crashlytics.logException(e);
        }
    }
}
