/*
 * Shows one user's avatar in a dialog with no title, for the nick passed under KEY_NICK in the
 * arguments. A cached profile is drawn at once. Otherwise GetProfileIntentService is started, and
 * the result arrives later as a GetProfileEvent on the default EventBus. The image is filled only
 * when that event is ok and carries a user. The fragment registers with the bus while building its
 * view and unregisters in onDestroy.
 */
package com.dradaro.android.quitnow.usecase.community.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.util.PicassoFactory;
import com.dradaro.android.quitnow.base.util.QuitNowProfilesCache;
import com.dradaro.android.quitnow.usecase.community.event.GetProfileEvent;
import com.dradaro.android.quitnow.usecase.community.task.GetProfileIntentService;

import de.greenrobot.event.EventBus;

public class UserPictureDialogFragment extends DialogFragment {
    public static final String KEY_NICK = "nick";
    private ImageView avatarImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_fragment_user_picture, container);
        avatarImageView = (ImageView) view.findViewById(R.id.iv_avatar);

        // Registered before any fetch is launched, so the reply event cannot arrive before this
        // fragment is subscribed.
        EventBus.getDefault().register(this);
        // Callers must set arguments containing KEY_NICK before showing, since getArguments is
        // read directly.
        String nickToRetrieve = getArguments().getString(KEY_NICK);
        User user = QuitNowProfilesCache.get(nickToRetrieve);

        if (user == null) {
            GetProfileIntentService.launchService(getActivity(), nickToRetrieve);
        } else {
            fillScreen(user);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void fillScreen(User user) {
        String picture = user.getAvatarS3();
        // A user with no avatar URL gets a fixed placeholder image instead.
        if (picture == null) {
            picture = "http://avatars.example/xtra/emptyavatar.png";
        }
        PicassoFactory.load(getActivity(), picture, avatarImageView);
    }

    public void onEventMainThread(GetProfileEvent event) {
        // A failed event, or one without a user, leaves the image as it was.
        if (event.isOk() && event.user != null) {
            fillScreen(event.user);
        }
    }
}
