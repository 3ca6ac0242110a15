package com.dradaro.android.quitnow.usecase.community.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.util.BitmapUtils;
import com.dradaro.android.quitnow.base.util.AvatarCacheUtils;
import com.dradaro.android.quitnow.usecase.community.event.AvatarUploadFailedEvent;
import com.dradaro.android.quitnow.usecase.community.event.CommunityUserEvent;
import com.dradaro.android.quitnow.usecase.community.task.bean.UploadResult;
import com.dradaro.android.quitnow.usecase.widget.QuitNowWidgetUpdater;

import de.greenrobot.event.EventBus;
import shared.core.base.app.common.service.BaseIntentService;

public class UploadAvatarIntentService extends BaseIntentService {

    public UploadAvatarIntentService() {
        super("UploadAvatarIntentService");
    }

    private boolean isNull(String uri) {
        return uri == null;
    }

    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, UploadAvatarIntentService.class);
        if (uri != null){
            intent.putExtra("extraUri", uri.toString());
        }
        context.startService(intent);
    }

    private void uploadData(String nick, String password, String myMD5) throws Exception {
        ApiClient.sendAvatar(nick, password, myMD5, null);
        uploadStats.countProfileUpload();
    }

    private void uploadPhoto(String nick, String password, String myMD5, String uri) throws Exception {
        Uri avatarUri = Uri.parse(uri);

        UploadResult result;
        try {
            result = uploadResized(nick, password, myMD5, avatarUri, getResources().getInteger(R.integer.profile_photo));
        } catch (Exception ex){
            try {
                result = uploadResized(nick, password, myMD5, avatarUri, getResources().getInteger(R.integer.profile_photo_small));
            } catch (Exception ex2){
                result = uploadResized(nick, password, myMD5, avatarUri, getResources().getInteger(R.integer.profile_photo_smaller));
            }
        }
        uploadStats.countSentBytes(result.getSentDataLength());

        result.getBitmap().recycle();
    }

    private UploadResult uploadResized(String nick, String password, String myMD5, Uri avatarUri, int resolution) throws Exception {
        Bitmap bitmap = BitmapUtils.decodeScaled(this, avatarUri, resolution, resolution);
        int orientation = BitmapUtils.readOrientation(this, avatarUri);
        if( orientation != ExifInterface.ORIENTATION_NORMAL && orientation != ExifInterface.ORIENTATION_UNDEFINED ){
            bitmap = BitmapUtils.rotate(bitmap, orientation);
        }

        int sentDataLength = ApiClient.sendAvatar(nick, password, myMD5, bitmap);
        return new UploadResult(bitmap, sentDataLength);
    }

    private void postUserEvent(User user) {
        CommunityUserEvent event = new CommunityUserEvent();
        event.user = user;
        EventBus.getDefault().post(event);
    }

    private User loadUser(String nick) {
        AvatarCacheUtils.invalidate(nick);
        User user = UserStore.getUser(nick);
        AvatarCacheUtils.cache(user);

        return user;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        try {
            if (Preferences.isLoggedIn()) {
                String nick = Preferences.getNick();
                String password = Preferences.getPassword();
                String myMD5 = Md5Hasher.hash(nick.concat(password));

                String uri = intent.getStringExtra("extraUri");
                if(isNull(uri)){
                    uploadData(nick, password, myMD5);
                } else {
                    uploadPhoto(nick, password, myMD5, uri);
                }

                postUserEvent(loadUser(nick));
                QuitNowWidgetUpdater widgetUpdater = new QuitNowWidgetUpdater(this);
                widgetUpdater.update();
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new AvatarUploadFailedEvent());
        }
    }

}
