package com.dradaro.android.quitnow.usecase.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.activities.GenericPhotoActivity;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.util.AvatarLoader;
import com.dradaro.android.quitnow.base.customview.MainThreadRunner;
import com.dradaro.android.quitnow.base.util.AvatarCacheUtils;
import com.dradaro.android.quitnow.usecase.community.event.CommunityUserEvent;
import com.dradaro.android.quitnow.usecase.community.task.CommunityTasks;
import com.dradaro.android.quitnow.usecase.community.util.RoleChecker;

import d.b.a.c_2;
import d.b.a.i_2;

import de.hdodenhof.circleimageview.CircleImageView;

import de.greenrobot.event.EventBus;

/**
 * Shows another user's profile from the extras set by start(). Details come from the avatar cache
 * when present; otherwise they are fetched and shown on CommunityUserEvent.
 */
public class UserProfileActivity extends BaseActivity {

    private ImageView backgroundAvatar;
    private CircleImageView avatar;
    private View avatarFrame;
    private TextView nickText;
    private TextView locationText;
    private TextView bioText;
    String nick;

    /**
     * Extras are expected to be present, as start() always sets them. Without a URL, the
     * placeholder is shown and the avatar is neither clickable nor prefetched.
     */
    private void loadAvatar() {

        String url = getIntent().getExtras().getString("avatar_url");
        if (url == null) {
            String placeHolderUrl = "https://app.example/xtra/emptyavatar.png";
            AvatarLoader.showPlaceholder(this, placeHolderUrl, avatar);
            loadAvatarImage(placeHolderUrl);
        } else {
            // The extra is a path appended to ApiClient.baseUrl with no separator added, e.g.
            // baseUrl + "/a/1.png".
            String bigAvatarUrl = ApiClient.baseUrl + url;

            AvatarLoader.showAvatar(this, bigAvatarUrl, avatar);
            loadAvatarImage(bigAvatarUrl);

            avatarFrame.setOnClickListener(new AvatarClickListener(bigAvatarUrl));
            AvatarLoader.prefetch(this, bigAvatarUrl);
        }
    }

    private void loadAvatarImage(final String avatarUrl) {
        c_2 request = i_2.x(this).s(avatarUrl);
        request.F();
        request.E(new i.a.a.a.b_2(this));
        request.p(backgroundAvatar);
    }

    /**
     * A null or empty location or bio hides its view. A value of only spaces is not empty, so the
     * view stays visible and shows blank text after trim.
     */
    private void showUserDetails(User user) {
        if (user.getLocation() == null || user.getLocation().equals("")) {
            locationText.setVisibility(View.GONE);
        } else {
            locationText.setText(user.getLocation().trim());
            locationText.setVisibility(View.VISIBLE);
        }
        if (user.getBio() == null || user.getBio().equals("")) {
            bioText.setVisibility(View.GONE);
        } else {
            bioText.setText(user.getBio().trim());
            bioText.setVisibility(View.VISIBLE);
        }
    }

    private void showNick() {
        nickText.setText(formatNick(nick));
    }

    private String formatNick(String nick) {
        return "@".concat(nick);
    }

    public static void start(Context context, String nick, String avatarUrl, boolean is_pro) {
        Intent i = new Intent(context, UserProfileActivity.class);
        i.putExtra("nick", nick);
        i.putExtra("avatar_url", avatarUrl);
        i.putExtra("is_pro", is_pro);
        context.startActivity(i);
    }

    @Override
    protected int getTitleDarkColorRes() {
        return R.color.title_community_dark;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_user_profile);
        EventBus.getDefault().register(this);

        backgroundAvatar = (ImageView) findViewById(R.id.iv_background_avatar);
        avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        avatarFrame = findViewById(R.id.fl_avatar);
        nickText = (TextView) findViewById(R.id.tv_nick);
        locationText = (TextView) findViewById(R.id.tv_location);
        bioText = (TextView) findViewById(R.id.tv_bio);

        View proContainer = findViewById(R.id.l_pro_user);
        View crownIcon = findViewById(R.id.tv_crown);
        View staffIcon = findViewById(R.id.tv_staff);
        TextView badgeLabel = (TextView) findViewById(R.id.tv_badge_lable);

        Bundle extras = getIntent().getExtras();
        if (extras.getBoolean("is_pro")) {
            proContainer.setVisibility(View.VISIBLE);
        }
        else {
            proContainer.setVisibility(View.GONE);
        }
        nick = extras.getString("nick");

        View menuButton = findViewById(R.id.bt_menu);

        // Staff status overrides is_pro. The badge is shown as Staff, and the menu is made
        // INVISIBLE, which keeps its layout space.
        if(RoleChecker.isStaff(nick)) {
            proContainer.setVisibility(View.VISIBLE);
            staffIcon.setVisibility(View.VISIBLE);
            crownIcon.setVisibility(View.GONE);
            badgeLabel.setText("Staff");
            menuButton.setVisibility(View.INVISIBLE);
        }

        User previousUser = AvatarCacheUtils.findUser(nick);

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainThreadRunner.post(new ProfileMenu(UserProfileActivity.this));
            }
        });

        showNick();
        loadAvatar();

        // A cached user is shown at once; otherwise the details appear when the fetch reports
        // back.
        if(previousUser == null) {
            CommunityTasks.fetchUser(nick);
        }
        else {
            showUserDetails(previousUser);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CommunityUserEvent event) {
        // Only events for this profile's nick, compared ignoring case, update the view; results
        // for other users are ignored.
        if (event.isSuccess() && event.user != null && event.user.getNick().equalsIgnoreCase(nick)) {
            showUserDetails(event.user);
        }
    }

    private class AvatarClickListener implements View.OnClickListener {


        private String avatarUrl;

        AvatarClickListener(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        @Override
        public void onClick(View v) {
            GenericPhotoActivity.Companion.start(UserProfileActivity.this, avatarUrl);
        }
    }
}
