/*
 * Fetches the messages of the user named by the "intent_extra_nick" extra from admin/messages in a
 * background task, parses the JSON with Gson and lists the messages in a RecyclerView. Until
 * messages arrive, the two language labels only change messageLanguage and the highlight; after
 * that they also re-render through the adapter. The ban button opens a five-item dialog whose
 * confirmations start tasks with this activity as their launcher. The activity is registered on
 * EventBus between onResume and onPause, and the user fetch started on resume returns as a
 * CommunityUserEvent that fills in the avatar.
 */
package com.dradaro.android.quitnow.usecase.admin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.activities.GenericPhotoActivity;
import com.QuaraRio.dejaloYa.bean.MessageForAdmin;
import com.QuaraRio.dejaloYa.adapters.MessagesAdapter;
import com.QuaraRio.dejaloYa.task.BanUserForeverTask;
import com.QuaraRio.dejaloYa.task.BanUserTask;
import com.QuaraRio.dejaloYa.task.UnbanUserTask;
import com.QuaraRio.dejaloYa.task.base.DradaroTaskLauncher;
import com.QuaraRio.dejaloYa.util.PicassoFactory;
import com.QuaraRio.dejaloYa.util.LoadingIndicator;
import com.dradaro.android.quitnow.base.customview.CustomFontTextView;
import com.dradaro.android.quitnow.base.customview.HighlightDrawable;
import com.dradaro.android.quitnow.base.util.ActivityThemer;
import com.dradaro.android.quitnow.usecase.community.event.CommunityUserEvent;
import com.dradaro.android.quitnow.usecase.community.task.CommunityTasks;

import com.dradaro.android.quitnow.base.dialogfragment.DismissDialogListener;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Admin screen listing one user's messages, in the original language or translated, with ban,
 * unban and suspicious-user actions. Task results come back through DradaroTaskLauncher as toasts.
 */
public class AdminMessagesActivity extends BaseActivity implements DradaroTaskLauncher {

    /**
     * Set from the intent in onCreate before the load task starts. The dialogs, the task and the
     * event filter all read this field.
     */
    private String nick = null;
    /**
     * Created on the first call to showMessages, and null until messages have loaded.
     */
    private MessagesAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar loadingBar;
    /**
     * Starts as ORIGINAL to match the first highlight, and the first showMessages uses whatever
     * value it holds when loading finishes.
     */
    private MessageLanguage messageLanguage = MessageLanguage.ORIGINAL;
    /**
     * Null until the load task parses a non-empty response.
     */
    private ArrayList<MessageForAdmin> messages;
    /**
     * View.setForeground exists only from API 23, so highlighting is skipped on older devices.
     */
    private boolean supportsForeground = false;
    private ImageView avatarView;

    @Override
    protected int getTitleResId() {
        return R.string.admin_screen_last_messages_title;
    }

    @Override
    protected int getToolbarColor() {
        return R.color.title_admin;
    }

    @Override
    protected int getToolbarDarkColor() {
        return R.color.title_admin_dark;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_admin_user_messages);
        supportsForeground = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        ActivityThemer.applyTheme(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        avatarView = (ImageView)findViewById(R.id.iv_avatar);

        // Built before nick is read, which works because its lambdas read the field only when an
        // option is picked.
        final AlertDialog actions = createOptionsDialog();


        View ban = findViewById(R.id.bt_ban);
        ban.setOnClickListener(v -> {
            actions.show();
        });
        // Must run before the task starts, because doInBackground reads nick for nickToBan. The
        // activity must also be launched with extras, since getExtras() is used without a check.
        nick = getIntent().getExtras().getString("intent_extra_nick");

        loadingBar = (ProgressBar) findViewById(R.id.loading);
        new LoadMessagesTask().execute();
        LoadingIndicator.show(this, loadingBar);

        final CustomFontTextView originalLabel = (CustomFontTextView) findViewById(R.id.tv_language_original);
        final CustomFontTextView translatedLabel = (CustomFontTextView) findViewById(R.id.tv_language_english_translation);

        // Each label sets the language first, so a choice made during loading still applies when
        // the list is first shown.
        originalLabel.setOnClickListener(view -> {
            messageLanguage = MessageLanguage.ORIGINAL;
            highlightOriginal(originalLabel, translatedLabel);
            if (adapter != null) {
                if (messages != null) {
                    showMessages(messages, messageLanguage);
                }
            }

        });

        translatedLabel.setOnClickListener(view -> {
            messageLanguage = MessageLanguage.TRANSLATED;
            highlightTranslated(originalLabel, translatedLabel);
            if (adapter != null) {
                if (messages != null) {
                    showMessages(messages, messageLanguage);
                }
            }

        });

        highlightOriginal(originalLabel, translatedLabel);

    }

    /**
     * A HighlightDrawable as foreground marks the chosen label and null clears the other one; on
     * older devices neither label is marked.
     */
    private void highlightOriginal(CustomFontTextView originalLabel, CustomFontTextView translatedLabel) {
        if (supportsForeground) {
            originalLabel.setForeground(new HighlightDrawable(this));
            translatedLabel.setForeground(null);
        }
    }

    private void highlightTranslated(CustomFontTextView originalLabel, CustomFontTextView translatedLabel) {
        if (supportsForeground) {
            originalLabel.setForeground(null);
            translatedLabel.setForeground(new HighlightDrawable(this));
        }
    }


    @Override
    public void executeAsyncError(final Exception ex) {
        // The exception is not shown, and every failure produces the same toast.
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void executeAsyncOk(final Object result) {
        Toast.makeText(this, result.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The silently flag changes only the wording here and is passed on to BanUserTask.
     */
    private void showBanConfirmation(final boolean silently) {
        String title = "Ban '" + nick + "'";
        String message = silently ? "Do you want to ban this user silently?" : "Do you want to ban this user?";

        Builder alert = new Builder(this);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(android.R.string.yes, (DialogInterface dialog, int whichButton) -> {
            new BanUserTask(this, nick, silently).execute();
        });

        alert.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
        alert.show();
    }

    private AlertDialog createOptionsDialog() {
        // The positions in this array are the indices tested below, so reordering or inserting
        // items means updating those checks.
        final CharSequence[] items = {"Ban user", "Ban user silently", "Get suspicius users", "Ban user forever", "Unban user"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Select Option");
        dialog.setItems(items, (dialogInterface, item) -> {
            // Items 0 and 1 share one confirmation and differ only in the silently flag.
            if (item == 0 || item == 1) {
                boolean silently = item == 1;
                showBanConfirmation(silently);
            } else if (item == 2) {
                // Opens the suspicious-users screen with the same nick extra key that this
                // activity reads.
                Intent intent = new Intent(this, AdminSuspiciusUsersActivity.class);
                intent.putExtra("intent_extra_nick", nick);
                startActivity(intent);
            } else if (item == 3) {
                // ban forever
                Builder alert = new Builder(this);
                alert.setTitle("Ban '" + nick + "' forever");
                alert.setMessage("Do you want to ban this user FOREVER?");
                alert.setPositiveButton(android.R.string.yes, (DialogInterface dialog1, int whichButton) -> {
                    new BanUserForeverTask(this, nick).execute();
                });

                alert.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
                alert.show();

            } else if (item == 4) {

                // unban
                Builder alert = new Builder(this);
                alert.setTitle("Unban '" + nick + "'");
                alert.setMessage("Do you want to unban this user?");
                alert.setPositiveButton(android.R.string.yes, (DialogInterface dialog12, int whichButton) -> {
                    new UnbanUserTask(this, nick).execute();
                });

                alert.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
                alert.show();

            }
        });
        // Created once in onCreate and shown again on each tap of the ban button.
        return dialog.create();
    }

    private void showMessages(ArrayList<MessageForAdmin> messages, MessageLanguage language) {
        // The first call builds the adapter with the loaded list and a vertical layout. Later
        // calls only switch the adapter's language and refresh it, relying on the list given when
        // it was created.
        if (adapter == null) {
            adapter = new MessagesAdapter(this, messages, language);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setLanguage(language);
            adapter.refresh();
        }
    }


    class LoadMessagesTask extends AsyncTask<Void, Void, String> {

        /**
         * Set on the worker thread and read in onPostExecute, which AsyncTask runs on the main
         * thread after doInBackground.
         */
        private Exception error;

        @Override
        protected String doInBackground(Void... params) {
            String result = null;

            HashMap<String, String> apiParams = new HashMap<>();
            // The admin's own stored nick and password go with the request, nickToBan names the
            // user whose messages are fetched, and locale sends the device's language code.
            apiParams.put("nick", Preferences.getNick());
            apiParams.put("password", Preferences.getPassword());
            apiParams.put("nickToBan", nick);
            apiParams.put("locale", Locale.getDefault().getLanguage());

            final String url = "admin/messages";
            try {
                result = ApiClient.request(url, apiParams, true);
            } catch (Exception e) {
                // the request failed, so no messages are shown
                error = e;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected void onPostExecute(String json) {
            LoadingIndicator.hide(loadingBar);
            // A failed request returns null and reports the error. Null or empty leaves the list
            // empty and hides the loading bar.
            if (error != null) {
                executeAsyncError(error);
            }
            if (json != null && !json.equals("")) {
                // Gson needs the full generic Type to build an ArrayList of MessageForAdmin, and
                // MessagesTypeToken supplies it.
                Type t = new MessagesTypeToken(this).getType();
                Gson gson = new Gson();
                messages = gson.fromJson(json, t);
                showMessages(messages, messageLanguage);
            }
        }
    }

    public void showLoading() {
        LoadingIndicator.show(this, loadingBar);
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and runs it on the main thread, so
     * it has no direct callers.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(final CommunityUserEvent event) {
        // by now, we are only interested in his nick's avatar
        if (event.user.getNick().equalsIgnoreCase(nick)) {
            String avatarS3 = event.user.getAvatarS3();
            if (avatarS3 != null) {
                PicassoFactory.load(this, avatarS3, avatarView);
                avatarView.setOnClickListener(v -> GenericPhotoActivity.launcher.launch(this, avatarS3));
            } else {
                // Without an S3 avatar the placeholder drawable is loaded and no click listener is
                // added.
                PicassoFactory.load(this, R.drawable.emptyavatar, avatarView);
            }

        }
    }

    @Override
    protected void onPause() {
        // Pairs with the register call in onResume, so events are delivered only while the screen
        // is in the foreground.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Fetched on every resume. The result arrives as the CommunityUserEvent handled above,
        // which is why the registration comes first.
        CommunityTasks.fetchUser(nick);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the nick label on every start from the field set in onCreate.
        setNick(nick);
    }

    private void setNick(String nick) {
        ((TextView) findViewById(R.id.tv_nick)).setText(nick);
    }
}
