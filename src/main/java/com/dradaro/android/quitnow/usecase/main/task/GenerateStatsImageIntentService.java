/*
 * Draws the share_stats_v2 layout off-screen with the current stats and the user's avatar, then
 * saves it as a bitmap to the URI string passed as "intent_extra_uri". It runs on the
 * IntentService worker thread, which is why the blocking Picasso get() call is allowed here. The
 * steps run in order: inflate the layout, fill the texts from MainPresenter.getStats, fill the
 * avatar (this may block on loading), then draw and save. Any exception is only logged to
 * Crashlytics, so the caller gets no result signal from this service.
 */
package com.dradaro.android.quitnow.usecase.main.task;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.BitmapUtil;
import com.QuaraRio.dejaloYa.util.PicassoFactory;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.dialogfragment.OpenPictureMethodDialogListener;
import com.dradaro.android.quitnow.base.util.QuitNowProfilesCache;
import com.dradaro.android.quitnow.usecase.community.task.GetProfileIntentService;
import com.dradaro.android.quitnow.usecase.main.bean.StatsViewModel;
import com.dradaro.android.quitnow.usecase.main.presenter.MainPresenter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

/**
 * Generates the image to share progress in a background thread.
 * The image is saved to the uri received in the intent.
 */
public class GenerateStatsImageIntentService extends IntentService {

    public GenerateStatsImageIntentService() {
        super("GenerateStatsImageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // A missing extra gives null, and Uri.parse then throws; the catch below logs it.
            String uriToSave = intent.getStringExtra("intent_extra_uri");

            // Inflated with no parent, because the view is only drawn into a bitmap and never
            // attached to a window.
            View rootView = LayoutInflater.from(this).inflate(R.layout.share_stats_v2, null, false);
            // The service itself is the Context the presenter uses for strings.
            MainPresenter presenter = new MainPresenter(this);

            CircleImageView avatarIV = (CircleImageView) rootView.findViewById(R.id.iv_avatar);
            TextView daysWithoutSmoking = (TextView) rootView.findViewById(R.id.tv_days_without_smoking);
            TextView notSmokedCigs = (TextView) rootView.findViewById(R.id.tv_not_smoked_cigs);
            TextView savedMoney = (TextView) rootView.findViewById(R.id.tv_saved_money);
            TextView savedTime = (TextView) rootView.findViewById(R.id.tv_saved_time);
            TextView dayYouQuit = (TextView) rootView.findViewById(R.id.dayYouQuit);
            TextView monthYouQuit = (TextView) rootView.findViewById(R.id.monthYouQuit);
            TextView yearYouQuit = (TextView) rootView.findViewById(R.id.yearYouQuit);
            TextView quitSmokingLabel = (TextView) rootView.findViewById(R.id.quitSmokingLabel);

            // Colons in the label become spaces and the ends are trimmed, so a label ending in ":"
            // loses its trailing colon.
            String quitSmokingString = getString(R.string.main_you_quit_smoking).replace(':', ' ').trim();
            quitSmokingLabel.setText(quitSmokingString);

            StatsViewModel statsViewModel = presenter.getStats();

            dayYouQuit.setText(statsViewModel.getQuitDateDay());
            monthYouQuit.setText(statsViewModel.getQuitDateMonth());
            yearYouQuit.setText(statsViewModel.getQuitDateYear());
            daysWithoutSmoking.setText(statsViewModel.getDaysWithoutSmoking());
            notSmokedCigs.setText(statsViewModel.getAvoidedCigs());
            savedMoney.setText(statsViewModel.getSavedMoney());
            savedTime.setText(statsViewModel.getTimeWon());

            // The avatar has to be loaded before the view is captured, or the placeholder would
            // appear in the image.
            fillAvatar(avatarIV);

            BitmapUtil.saveBitmapToUri(BitmapUtil.loadBitmapFromView(rootView), Uri.parse(uriToSave));
        } catch (Exception e) {
            // Failures from any step, including the save, end here and are only logged.
            Crashlytics.logException(e);
        }
    }

    private void fillAvatar(ImageView avatarIV) {
        // The placeholder goes in first and stays there if every load below fails.
        avatarIV.setImageResource(R.drawable.emptyavatar);
        if (PrefsManager.isLoggedIn()) {
            String nick = PrefsManager.getNick();

            // Update the UsersCache
            if (QuitNowProfilesCache.get(nick) == null) {
                // This starts a separate service to refresh the profile cache. Its result comes
                // later and is not used for this image.
                GetProfileIntentService.launchService(this, nick);
            }

            //Update the avatar imageView with the cached picture
            String lastUserPicture = PrefsManager.getUserPicture();
            // When logged in, the stored picture URL is preferred; without one, the local avatar
            // is used instead.
            if (lastUserPicture != null) {
                updateAvatarViewFromUrl(lastUserPicture, avatarIV);
            } else {
                updateAvatarViewFromDisk(avatarIV);
            }
        } else {
            updateAvatarViewFromDisk(avatarIV);
        }
    }

    private void updateAvatarViewFromDisk(ImageView avatarIV) {
        // Gets the local avatar as a URI string that Picasso can load.
        String localPictureUrl = OpenPictureMethodDialogListener.getAvatarUriForPicasso();
        updateAvatarViewFromUrl(localPictureUrl, avatarIV);
    }

    private void updateAvatarViewFromUrl(String pictureUrl, ImageView avatarIV) {
        try {
            // A synchronous load resized to a square of share_title_row_width and center-cropped;
            // it blocks the worker thread until the image is ready.
            Bitmap bitmap = PicassoFactory.with(this)
                    .load(pictureUrl)
                    .resizeDimen(R.dimen.share_title_row_width, R.dimen.share_title_row_width)
                    .centerCrop()
                    .priority(Picasso.Priority.HIGH)
                    .get();
            avatarIV.setImageBitmap(bitmap);
        } catch (IOException e) {
            // On an IOException the placeholder stays; other runtime exceptions go up to the catch
            // in onHandleIntent.
            Crashlytics.logException(e);
        }
    }
}
