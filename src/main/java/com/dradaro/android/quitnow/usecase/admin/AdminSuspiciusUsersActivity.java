/*
 * Shows the users that the server lists as suspicious for one nick given in the intent, together
 * with that nick's avatar. onCreate starts LoadSuspiciousUsersTask, which posts the stored
 * credentials and the nick to the users/suspicius endpoint off the main thread. Back on the main
 * thread, it parses the JSON reply into Users for a SuspiciusUserAdapter. Separately, each
 * onResume registers with EventBus and asks CommunityTasks for the user, and the matching
 * CommunityUserEvent fills in the avatar.
 */
package com.dradaro.android.quitnow.usecase.admin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.activities.GenericPhotoActivity;
import com.QuaraRio.dejaloYa.adapters.SuspiciusUserAdapter;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.util.PicassoFactory;
import com.QuaraRio.dejaloYa.util.LoadingIndicator;
import com.dradaro.android.quitnow.base.util.ActivityThemer;
import com.dradaro.android.quitnow.usecase.community.event.CommunityUserEvent;
import com.dradaro.android.quitnow.usecase.community.task.CommunityTasks;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class AdminSuspiciusUsersActivity extends BaseActivity {
    /**
     * Gson needs the full generic type List<User>, which a class literal cannot express, so it is
     * captured from an anonymous TypeToken subclass.
     */
    private Type userListType;

    private String nick;
    private ListView userListView;
    private ProgressBar loadingView;
    private ImageView avatarView;

    @Override
    protected int getTitleResource() {
        return R.string.admin_screen_suspicious_users_title;
    }

    @Override
    protected int getTitleDarkColorRes() {
        return R.color.title_admin_dark;
    }

    @Override
    protected int getTitleColorRes() {
        return R.color.title_admin;
    }

    public void showLoading() {
        LoadingIndicator.show(AdminSuspiciusUsersActivity.this, loadingView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_admin_suspicius_users);
        ActivityThemer.apply(this);

        userListView = (ListView) findViewById(R.id.listView);
        loadingView = (ProgressBar) findViewById(R.id.loading);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);

        userListType = new TypeToken<List<User>>() {
        }.getType();

        // Requires the launching intent to carry extras; getExtras returns null when there are
        // none, and this line then throws.
        nick = getIntent().getExtras().getString("intent_extra_nick");
        ((TextView) findViewById(R.id.tv_nick)).setText(nick);

        new LoadSuspiciousUsersTask(nick).execute();
    }

    public void onEventMainThread(CommunityUserEvent event) {
        // Events for other users are ignored; nicks are compared without regard to case.
        if (event.user.getNick().equalsIgnoreCase(nick)) {
            final String avatarUrl = event.user.getAvatarS3();
            // Without an avatar URL neither the image nor the tap handler is set.
            if (avatarUrl != null) {
                PicassoFactory.load(this, avatarUrl, avatarView);

                avatarView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GenericPhotoActivity.launcher.launch(AdminSuspiciusUsersActivity.this, avatarUrl);

                    }
                });
            }
        }
    }

    /**
     * Runs once per onCreate; the error field carries a failure from the background thread to
     * onPostExecute on the main thread.
     */
    private class LoadSuspiciousUsersTask extends AsyncTask<Void, Void, String> {
        private String nickToBan;
        private Exception error;

        LoadSuspiciousUsersTask(String nickToBan) {
            this.nickToBan = nickToBan;
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> params2 = new HashMap<String, String>();
            params2.put("nick", Preferences.getNick());
            params2.put("password", Preferences.getPassword());
            params2.put("nickToBan", nickToBan);

            String response = null;
            try {
                // Any failure of the request is kept in error and turned into a null result rather
                // than thrown out of the background thread.
                response = ApiClient.request("users/suspicius", params2, true);
                return response;
            } catch (Exception e) {
                error = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            LoadingIndicator.hide(loadingView);
            // A failure only shows a toast; the null response then skips the list, leaving it
            // empty. A null or empty reply without an error shows nothing and no toast.
            if (error != null) {
                Toast.makeText(AdminSuspiciusUsersActivity.this, R.string.error_unknown, Toast.LENGTH_LONG).show();
            }
            if (response != null && !response.equals("")) {
                Gson gson = new Gson();
                List<User> userList = gson.fromJson(response, userListType);
                SuspiciusUserAdapter myArrayAdapter = new SuspiciusUserAdapter(AdminSuspiciusUsersActivity.this, R.layout.single_user_row, userList);
                userListView.setAdapter(myArrayAdapter);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Registering before asking for the user lets the resulting event reach onEventMainThread;
        // plain register does not replay sticky events, so the user is fetched again on each
        // resume.
        CommunityTasks.fetchUser(nick);
    }
}
