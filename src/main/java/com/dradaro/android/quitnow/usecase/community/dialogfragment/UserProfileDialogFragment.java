/*
 * Shows a user's profile card: nick, avatar, a grayscale header from the same avatar, location,
 * bio and pro or staff badges. onCreateView inflates the layout, registers on the EventBus, which
 * onDestroy undoes, and wires the menu button to UserProfileActionsDialogFragment. If
 * QuitNowProfilesCache already holds the user, the card is filled from it; otherwise nick and
 * avatar come from the arguments and GetProfileIntentService is started. Its GetProfileEvent later
 * refills the card when the nick matches. Any DismissDialogEvent closes the dialog.
 */
package com.dradaro.android.quitnow.usecase.community.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.GenericPhotoActivity;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.util.PicassoFactory;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;
import com.dradaro.android.quitnow.base.util.QuitNowProfilesCache;
import com.dradaro.android.quitnow.usecase.community.event.DismissDialogEvent;
import com.dradaro.android.quitnow.usecase.community.event.GetProfileEvent;
import com.dradaro.android.quitnow.usecase.community.task.GetProfileIntentService;
import com.dradaro.android.quitnow.usecase.community.util.AdminUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.picasso.transformations.GrayscaleTransformation;

public class UserProfileDialogFragment extends DialogFragment {

    public static final String KEY_NICK = "nick";
    public static final String KEY_AVATAR_URL = "avatar_url";
    public static final String KEY_IS_PRO = "is_pro";

    /**
     * Text put in the badge label when the nick belongs to a staff member.
     */
    private static final String STAFF = "Staff";

    private ImageView backgroundAvatarIV;
    private CircleImageView avatarIV;
    private View clickableAvatar;
    private TextView nickTV;
    private TextView locationTV;
    private TextView bioTV;
    private View proUserLabel;
    private TextView badgeLabel;
    private View crownBadge;
    private View staffBadge;

    /**
     * Exceptions thrown while building or showing the dialog are logged to Crashlytics instead of
     * reaching the caller; a null manager shows nothing.
     */
    public static void launch(FragmentManager manager, String nick, String avatarURL, boolean isPro) {
        if (manager != null) {
            try {
                UserProfileDialogFragment df = new UserProfileDialogFragment();
                Bundle args = new Bundle();
                args.putString(KEY_NICK, nick);
                args.putString(KEY_AVATAR_URL, avatarURL);
                args.putBoolean(KEY_IS_PRO, isPro);
                df.setArguments(args);
                df.show(manager, "USER_PROFILE_DIALOG_FRAGMENT");
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar before the layout is inflated and attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_fragment_user_profile, container);
        // From here until onDestroy this instance receives every GetProfileEvent and
        // DismissDialogEvent posted on the default bus.
        EventBus.getDefault().register(this);

        backgroundAvatarIV = (ImageView) v.findViewById(R.id.iv_background_avatar);
        avatarIV = (CircleImageView) v.findViewById(R.id.iv_avatar);
        clickableAvatar = v.findViewById(R.id.fl_avatar);
        nickTV = (TextView) v.findViewById(R.id.tv_nick);
        locationTV = (TextView) v.findViewById(R.id.tv_location);
        bioTV = (TextView) v.findViewById(R.id.tv_bio);
        proUserLabel = v.findViewById(R.id.l_pro_user);
        crownBadge = v.findViewById(R.id.tv_crown);
        staffBadge = v.findViewById(R.id.tv_staff);
        badgeLabel = (TextView) v.findViewById(R.id.tv_badge_lable);

        if (getArguments().getBoolean(KEY_IS_PRO)) {
            proUserLabel.setVisibility(View.VISIBLE);
        } else {
            proUserLabel.setVisibility(View.GONE);
        }

        final String nick = getArguments().getString(KEY_NICK);

        // Staff status overrides the pro flag: the label shows even for non-pro users, the crown
        // gives way to the staff badge, and the menu button becomes INVISIBLE, keeping its space,
        // so its listener below cannot be reached.
        if (AdminUtils.isStaffMember(nick)) {
            proUserLabel.setVisibility(View.VISIBLE);
            staffBadge.setVisibility(View.VISIBLE);
            crownBadge.setVisibility(View.GONE);
            badgeLabel.setText(STAFF);
            v.findViewById(R.id.bt_menu).setVisibility(View.INVISIBLE);
        }

        // The cached profile decides which fill path runs below; a miss costs one service request.
        User user = QuitNowProfilesCache.get(nick);
        v.findViewById(R.id.bt_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RippleDelayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserProfileActionsDialogFragment.launch(getFragmentManager(), nick);
                    }
                });
            }
        });
        // Until the service answers, only the nick and the argument avatar are shown; location and
        // bio keep their layout state.
        if (user == null) {
            //user == null, not in cache

            //Fill with arguments
            fillScreenByArguments();

            //Will retrieve the data, and when arrives, calls (SUBSCRIBED) to fillScreenByCache
            GetProfileIntentService.launchService(getActivity(), nick);
        } else {
            //user != null, in cache
            fillScreenByCache(user);
        }

        return v;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void fillScreenByArguments() {
        nickTV.setText(getNickWithStartingAt(getArguments().getString(KEY_NICK)));
        fillAvatar(getArguments().getString(KEY_AVATAR_URL));
    }

    private void fillScreenByCache(User user) {
        nickTV.setText(getNickWithStartingAt(user.getNick()));
        // Location and bio are each shown trimmed only when non-null and not equal to "";
        // otherwise the view is GONE and takes no space.
        if (user.getLocation() != null && !user.getLocation().equals("")) {
            locationTV.setText(user.getLocation().trim());
            locationTV.setVisibility(View.VISIBLE);
        } else {
            locationTV.setVisibility(View.GONE);
        }
        if (user.getBio() != null && !user.getBio().equals("")) {
            bioTV.setText(user.getBio().trim());
            bioTV.setVisibility(View.VISIBLE);
        } else {
            bioTV.setVisibility(View.GONE);
        }
        fillAvatar(user.getAvatarS3());
    }

    private String getNickWithStartingAt(String nick) {
        return "@".concat(nick);
    }

    /**
     * A non-null url loads into the round avatar and the header and makes the avatar open a
     * full-size photo; a null url shows the default image and sets no click listener.
     */
    private void fillAvatar(String url) {
        if (url != null) {
            PicassoFactory.loadAvatarWithoutPlaceholder(getActivity(), url, avatarIV);
            fillHeader(url);
            clickableAvatar.setOnClickListener(new OpenBigAvatarListener(url));
            PicassoFactory.fetch(getActivity(), url);
        } else {
            PicassoFactory.load(getActivity(), "http://app.example/xtra/emptyavatar.png", avatarIV);
            fillHeader("http://app.example/xtra/emptyavatar.png");
        }
    }

    /**
     * Same image as the avatar, scaled to fit the header, center-cropped, turned gray and loaded
     * at low priority.
     */
    private void fillHeader(String url) {
        PicassoFactory.with(getActivity())
                .load(url)
                .fit()
                .centerCrop()
                .transform(new GrayscaleTransformation())
                .priority(Picasso.Priority.LOW)
                .into(backgroundAvatarIV);
    }

    public void onEventMainThread(GetProfileEvent event) {
        // Every open instance gets every profile event, so the card is refilled only for a
        // successful one whose nick matches this dialog's nick ignoring case, e.g. argument "Bob"
        // and event nick "bob".
        if (event.isOk() && event.user != null && event.user.getNick().equalsIgnoreCase(getArguments().getString(KEY_NICK))) {
            fillScreenByCache(event.user);
        }
    }

    /**
     * Any DismissDialogEvent closes the dialog, whatever posted it.
     */
    public void onEventMainThread(DismissDialogEvent event) {
        dismiss();
    }

    /**
     * Opens GenericPhotoActivity for the url captured when the avatar was filled, passed as
     * "extraPictureUrl".
     */
    class OpenBigAvatarListener implements View.OnClickListener {

        private String url;

        public OpenBigAvatarListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            Intent i = new Intent(getActivity(), GenericPhotoActivity.class);
            i.putExtra("extraPictureUrl", url);
            startActivity(i);
        }

    }
}
