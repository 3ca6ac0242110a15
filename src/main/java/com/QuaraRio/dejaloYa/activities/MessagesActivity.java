/*
 * Shows a message feed for the community room kept in preferences, lets the user write and post
 * messages, and refreshes relative timestamps in the background. onCreate first fills the list
 * from the last JSON cached in preferences. onResume then fetches the server list through
 * GetMessagesTask unless reload was cleared, and onStop writes the last fetched JSON back to
 * preferences. PostTask shows the outgoing text as a temporary first entry, sends it, and finally
 * launches a new fetch. Most state is static (messages, adapter, textMessage, task, reload, me),
 * shared by the tasks, by the static doReply and across instances, so each step works on whatever
 * list is current when it runs.
 */
package com.QuaraRio.dejaloYa.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.CheckUtil;
import com.QuaraRio.dejaloYa.GCMIntentService;
import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Util;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Utils;
import com.QuaraRio.dejaloYa.activities.popup.PopupErrorActivity;
import com.QuaraRio.dejaloYa.adapters.MessageAdapter;
import com.QuaraRio.dejaloYa.bean.MessageV2;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.cache.Cache;
import com.QuaraRio.dejaloYa.task.GetUserProfileTask;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.QuaraRio.dejaloYa.util.ChronoAndroid;
import com.QuaraRio.dejaloYa.util.FWCrouton;
import com.QuaraRio.dejaloYa.util.LastRow;
import com.QuaraRio.dejaloYa.util.MessagesUtil;
import com.QuaraRio.dejaloYa.util.NickList;
import com.QuaraRio.dejaloYa.util.NotificationUtils;
import com.QuaraRio.dejaloYa.util.SoftKeyboardUtil;
import com.QuaraRio.dejaloYa.util.SpaceTokenizer;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.bugsense.trace.BugSenseHandler;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openudid.OpenUDID_manager;

public class MessagesActivity extends BaseActivity {
    /**
     * Raw text of whatever the list request last returned; set by GetMessagesTask on a background
     * thread and persisted by onStop, so it outlives this instance.
     */
    public static String json = null;

    /**
     * After the default back handling, sets reload so the next resume fetches again and brings
     * MainActivity forward with CLEAR_TOP, which finishes activities stacked above an existing
     * instance; moveTaskToBack(false) only acts when this activity is the root of its task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        reload = true;
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        moveTaskToBack(false);
    }

    public static PullToRefreshListView listMessages;

    private ImageView refresh;
    private String nick;
    private String password;

    /**
     * Raw list because it mixes parsed MessageV2 entries with a trailing LastRow marker, and while
     * posting also holds a temporary entry at the head.
     */
    public static List messages;

    /**
     * Started in onResume only when null and stopped and cleared in onPause, so a resumed screen
     * gets a fresh timestamp updater.
     */
    public static UpdateMessageTimeTask task = null;
    public static MessageAdapter adapter = null;

    /**
     * Cleared by doReply and by the language button so the next onResume skips its fetch once;
     * onResume sets it back to true after checking it.
     */
    public static boolean reload;

    private static ImageView butSend;

    /**
     * Current instance, used by the tasks to reach the UI; onDestroy clears it only while it still
     * points to itself, so a newer instance keeps its reference.
     */
    public static MessagesActivity me = null;
    private static boolean isPro;

    private static View butGet, butGetIcon, butLocale, butMentions;
    public static MultiAutoCompleteTextView textMessage;

    /**
     * Intent extra whose text is placed in the compose box on resume and then removed, so it is
     * applied only once.
     */
    public static String EXTRA_MESSAGE = "extraMessage";
    public static ArrayAdapter<String> nicksAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.act_help);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        me = this;

        isPro = ProUtil.isPro(this);

        setUpViews();

        retrivePreferences();

        // The rules screen opens on top when not yet read; setup here continues regardless.
        if (!PrefsManager.isRulesReaded(this)) {
            startActivity(new Intent(this, QNCommunityRulesActivity.class));
        }

        // If launched from another activity set editRawMessage text to this
        // value
        String sharedText = this.getIntent().getStringExtra(
                android.content.Intent.EXTRA_TEXT);
        // Text shared from another app goes into the box; onResume later replaces it when a draft
        // from an earlier pause exists.
        if (sharedText != null) {
            textMessage.setText(sharedText);
        }

        // SEND MESSAGE
        butSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nick = PrefsManager.getNick(getApplicationContext());
                password = PrefsManager
                        .getCryptedPassword(getApplicationContext());

                // Without stored credentials the login screen opens with a "newMessage" next
                // action, and the typed text stays in the box.
                if (nick == null || password == null) {
                    Intent intent = new Intent(MessagesActivity.this,
                            LoginActivity.class);
                    intent.putExtra("extraNextAction", "newMessage");
                    startActivity(intent);
                } else {
                    // Runs on the pool executor so it does not wait behind other tasks; the
                    // keyboard is hidden once the post has started.
                    new PostTask()
                            .executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR);
                    SoftKeyboardUtil.hideKeyboard(MessagesActivity.this, textMessage);
                }
            }
        });

        // GET MESSAGES onRefresh
        listMessages.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh fetches without the network check in launchGetMessagesTask;
                // GetMessagesTask ends the refresh state in onPostExecute.
                new GetMessagesTask().execute();
            }
        });

        // Cached messages show before any network reply; an adapter is only created when the cache
        // parsed to a non-empty list.
        loadLastMessages();
        if (messages != null && !messages.isEmpty()) {
            adapter = new MessageAdapter(this, R.layout.single_message,
                    messages);
            listMessages.setAdapter(adapter);
        }

        // Makes the first onResume fetch even when the cache already filled the list.
        reload = true;

        // GET MESSAGES
        butGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetMessagesTask().execute();
            }
        });

        butMentions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MentionsActivity.class));
            }
        });

        // MESSAGES LANGUAGE
        butLocale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessagesActivity.this,
                        LanguageSelectorActivity.class);
                startActivity(intent);
                // On return from the selector, onResume re-reads the room but skips the automatic
                // fetch that one time.
                reload = false;
            }
        });

        // REGISTRAR GCM
        GCMIntentService.registerGCM(this);
    }

    /**
     * Draft saved in onPause and restored in onResume; static, so it carries over to a new
     * instance.
     */
    private static String writtenMessage = null;

    @Override
    protected void onResume() {
        super.onResume();

        if (writtenMessage != null) {
            textMessage.setText(writtenMessage);
        }

        retrivePreferences();

        // Netejam les mencions i la notificacio
        PrefsManager.resetUserMentions();
        NotificationUtils.removeNotification(this);

        // Fetches when asked to or when nothing has been loaded; otherwise it only redraws the
        // existing adapter so relative dates and ignore state show current values.
        if (reload || messages == null) {
            launchGetMessagesTask();
        } else {
            if (adapter != null) { // Si ja ha descargat algun missatge
                adapter.notifyDataSetChanged();
            }
        }

        // The updater receives the current adapter, which may still be null; GetMessagesTask hands
        // it the new adapter when a fetch succeeds.
        if (task == null) {
            task = new UpdateMessageTimeTask(adapter);
            task.executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Resetting here limits a cleared reload flag to a single resume.
        reload = true;

        // Banner
        adView = (AdView) findViewById(R.id.adView);
        // isPro is computed once in onCreate; non-pro users get a banner request on every resume.
        if (!isPro) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }

        String nick = PrefsManager.getNick(this);
        if (nick != null) {
            // This local task shadows the static field, so the timestamp updater is not touched.
            GetUserProfileTask task = new GetUserProfileTask(nick, this);
            task.executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR);
        }

        PrefsManager.resetMentionCount(this);

        // A reply target takes priority over EXTRA_MESSAGE; each extra is removed after use so a
        // later resume does not apply it again.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("userName") != null) {
            // The caret goes to the end first because doReply inserts at the selection start.
            textMessage.setSelection(textMessage.getText().toString().length());
            doReply(extras.getString("userName"));
            getIntent().removeExtra("userName");
        } else if (getIntent().getStringExtra(EXTRA_MESSAGE) != null) {
            textMessage.setText(getIntent().getStringExtra(EXTRA_MESSAGE).trim());
            getIntent().removeExtra(EXTRA_MESSAGE);
        }
        textMessage.setSelection(textMessage.getText().toString().length());

    }

    @Override
    protected void onPause() {

        // stop only clears the loop flag; the background loop ends after its current sleep.
        if (task != null) {
            task.stop();
            task = null;
        }

        writtenMessage = textMessage.getText().toString();

        super.onPause();
    }

    @Override
    protected void onStop() {

        // Only saved when a fetch in this process has set json, so an older cache is not
        // overwritten with null.
        if (json != null) {
            // Guardam el missatge
            PrefsManager.setLastJsonMessages(MessagesActivity.this, json);
        }

        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The static locale is read by both tasks as the "locale" request parameter.
     */
    private void retrivePreferences() {
        // Locale (Preference)
        locale = PrefsManager.getCommunityRoom();
    }

    /**
     * Parses the cached JSON into messages; a missing cache gives null, and on any parse failure
     * messages is left as it was and the error is logged.
     */
    private void loadLastMessages() {
        try {
            String json = PrefsManager.getLastJsonMessages(this);
            Type collectionType = new TypeToken<List<MessageV2>>() {
            }.getType();
            messages = (List) new Gson().fromJson(json, collectionType);
        } catch (Exception e1) {
            Log.e("LastJson", e1.getLocalizedMessage());
        }
    }

    /**
     * Skips silently when offline; used by onResume and by PostTask after each post.
     */
    public void launchGetMessagesTask() {
        if (Utils.isNetworkAvailable(this)) {
            new GetMessagesTask().execute();
        }
    }

    /**
     * The rotation stays on the refresh icon until GetMessagesTask.onPostExecute clears it,
     * including the fetch that PostTask launches.
     */
    public void startRefreshAnimation() {
        Animation loadingAnimation = AnimationUtils.loadAnimation(this,
                R.anim.loadingrotation);
        butGetIcon.startAnimation(loadingAnimation);
    }

    /**
     * The send button starts disabled and is only enabled by the text watcher once there is text.
     */
    void setUpViews() {

        listMessages = (PullToRefreshListView) findViewById(R.id.get_message_list);

        butGet = findViewById(R.id.get_but_get);
        butGetIcon = findViewById(R.id.get_but_get_icon);
        butLocale = findViewById(R.id.but_locale);
        butMentions = findViewById(R.id.but_mentions);

        textMessage = (MultiAutoCompleteTextView) findViewById(R.id.et_message);
        butSend = (ImageView) findViewById(R.id.but_send_message);
        butSend.setEnabled(false);

        TextWatcher mTextEditorWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Re-evaluates the send button after every edit, including setText calls made by the
            // tasks and doReply.
            public void afterTextChanged(Editable s) {
                gestionarEditTextMissatge();
            }
        };
        textMessage.addTextChangedListener(mTextEditorWatcher);

        // Key listener with auto-text and no automatic capitalization
        TextKeyListener input = TextKeyListener.getInstance(true, TextKeyListener.Capitalize.NONE);

        textMessage.setKeyListener(input);
    }

    /**
     * Enables sending only when the text has a non-blank character; for example "   " trims to
     * length 0 and keeps the button disabled with the transparent icon.
     */
    private void gestionarEditTextMissatge() {
        if (textMessage != null && textMessage.getText() != null && textMessage.getText().toString().trim().length() > 0) {
            butSend.setEnabled(true);
            butSend.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_send));
        } else {
            butSend.setEnabled(false);
            butSend.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_send_transparent));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the task root trims the AQuery file cache: once it exceeds 30,000,000 bytes it is
        // cut back to 20,000,000 in the background.
        if (isTaskRoot()) {
            long triggerSize = 30000000;
            long targetSize = 20000000;
            AQUtility.cleanCacheAsync(this, triggerSize, targetSize);
        }

        Crouton.cancelAllCroutons();

        if (me == this) {
            me = null;
        }
    }

    @Override
    public void onLowMemory() {
        // Drops the in-memory bitmap cache; the superclass handler is not called.
        BitmapAjaxCallback.clearCache();
    }

    /**
     * Returns -23 when the server replies exactly "-23" and 0 otherwise; failures are reported
     * through hasFC rather than the result.
     */
    class GetMessagesTask extends AsyncTask<Void, Integer, Integer> {
        private boolean hasFC = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startRefreshAnimation();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Map<String, String> paramsHashMap = new HashMap<String, String>();
            paramsHashMap.put("locale", locale);

            long milis = 0;
            try {

                ChronoAndroid ca = new ChronoAndroid();

                // Stored in the static field so onStop can persist the latest reply.
                json = HttpUtils.requestData("messages/listV2", paramsHashMap, true, true, MessagesActivity.this);
                milis = ca.stop("MessagesActivity.getMessages()");

                EasyTracker easyTracker = EasyTracker.getTracker();
                easyTracker.sendTiming("MessagesActivity", milis, "getMessages", null);

                // A null reply throws here and is handled like any other failure through hasFC.
                if (json.equals("-23")) {
                    return -23;
                } else {

                    // Parsejam el JSON que hem obtingut
                    Type collectionType = new TypeToken<List<MessageV2>>() {
                    }.getType();
                    // messages is replaced on the background thread and then passed to the three
                    // helpers before the UI thread builds an adapter from it.
                    messages = (List) new Gson().fromJson(json, collectionType);

                    PrefsManager.resetMentionCount(MessagesActivity.this);

                    if (messages != null) {

                        // Processar Ignored Users
                        MessagesUtil.processarIgnoredUsers(MessagesActivity.this, messages);

                        // Processar Cache Avatars
                        MessagesUtil.processarCacheAvatars(MessagesActivity.this, messages);

                        // Llista de Nicks per AutoCompleteTextView
                        NickList.addNick(MessagesActivity.this, messages);
                    }
                    hasFC = false;

                }
            } catch (Exception e) {
                // Any exception, including a JSON parse error, sets hasFC; onPostExecute checks it
                // before the result value.
                hasFC = true;
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {

            // Inicialitzem el Dropdown (autoCompleteTextView)
            nicksAdapter = new ArrayAdapter<String>(MessagesActivity.this,
                    R.layout.single_nick, NickList
                    .getList(getApplicationContext()));
            textMessage.setAdapter(nicksAdapter);
            textMessage.setThreshold(2);
            textMessage.setTokenizer(new SpaceTokenizer());

            try {
                if (hasFC) {
                    FWCrouton.showInfoCrouton(me,
                            getText(R.string.error_no_connection), R.id.error,
                            1000);
                } else if (result == 0) {
                    if (messages != null) {
                        adapter = new MessageAdapter(MessagesActivity.this,
                                R.layout.single_message, messages);
                        listMessages.setAdapter(adapter);

                        // lastRow
                        if (!messages.isEmpty()) {
                            // LastRow is appended after the adapter is built on the same list, so
                            // it appears as the final row carrying the last message's value; the
                            // instanceof check skips a list that already ends with a marker.
                            Object lastMessage = messages.get(messages.size() - 1);

                            if (lastMessage instanceof MessageV2) {
                                MessageV2 lastMessageV2 = (MessageV2) lastMessage;
                                messages.add(new LastRow(lastMessageV2.getI()));
                            }
                        }

                        // Hands the new adapter to the running updater so timestamp refreshes
                        // target the list on screen.
                        if (task != null) {
                            task.adapter = adapter;
                        }
                    } else {
                        if (messages != null) {
                            adapter = new MessageAdapter(MessagesActivity.this,
                                    R.layout.single_message,
                                    messages);
                            listMessages.setAdapter(adapter);
                        }
                    }
                } else {
                    // For -23 the previous list is kept, since parsing was skipped, and shown
                    // again with a new adapter.
                    if (result == -23) {
                        if (messages != null) {
                            adapter = new MessageAdapter(MessagesActivity.this,
                                    R.layout.single_message,
                                    messages);
                            listMessages.setAdapter(adapter);
                        }
                    }
                }
            } catch (Exception e) {
                BugSenseHandler.sendException(e);
            }

            // Each UI step has its own try so a failure in one still lets the icon, the
            // pull-to-refresh state and the send button be restored.
            try {
                butGet.setEnabled(true);
                butGetIcon.clearAnimation();
            } catch (Exception e) {
                BugSenseHandler.sendException(e);
            }

            // Finish pull to refresh
            try {
                listMessages.onRefreshComplete();
            } catch (Exception e) {
                BugSenseHandler.sendException(e);
            }

            try {
                gestionarEditTextMissatge();
            } catch (Exception e) {
                BugSenseHandler.sendException(e);
            }
        }
    }

    /**
     * Clears the box and shows the message at once, sends it, restores the text on failure, and
     * always triggers a fresh fetch afterwards.
     */
    private class PostTask extends FewAsyncTask<String, Integer, String> {
        private boolean hasFC = false;
        private User user = null;

        private String oldMessage = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                if (me != null) { // Comprovam que la activitat està
                    // visible, per si de cas
                    me.startRefreshAnimation();

                    // Netejam el EditText el deixam preparat per utilitzar-lo
                    oldMessage = textMessage.getText().toString().trim()
                            .replaceAll(" +", " ").replaceAll("\n\n+", "\n\n");
                    textMessage.setText("");

                    // Pintar el missatge abans de processar-lo
                    user = Cache.userProfileCache.get(PrefsManager.getNick(
                            getApplicationContext()).toLowerCase());
                    // A temporary entry marked with -1 is built from the cleaned text, the stored
                    // nick and, when cached, the avatar with a fixed URL prefix removed.
                    MessageV2 temporalMessage = new MessageV2();
                    temporalMessage.i = -1;
                    temporalMessage.t = oldMessage;
                    temporalMessage.n = PrefsManager
                            .getNick(getApplicationContext());
                    if (user != null && user.getAvatar() != null) {
                        temporalMessage.a = user.getAvatar().replaceAll(
                                "http://images.example/photos/", "");
                    }
                    List<Object> whileSendingMessagesList = new ArrayList<Object>();
                    whileSendingMessagesList.add(temporalMessage);
                    // The temporary entry goes ahead of the current messages; the follow-up fetch
                    // replaces the whole list, removing it.
                    whileSendingMessagesList.addAll(messages);
                    messages = whileSendingMessagesList;
                    // This local adapter shadows the static one, so the updater and the static
                    // field keep the previous adapter until the next fetch.
                    MessageAdapter adapter = new MessageAdapter(me,
                            R.layout.single_message,
                            messages);
                    listMessages.setAdapter(adapter);
                }
            } catch (Exception e) {
                BugSenseHandler.sendException(e);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String userName = PrefsManager.getNick(getApplicationContext());
            String password = PrefsManager
                    .getCryptedPassword(getApplicationContext());

            HashMap<String, String> paramsHM = new HashMap<String, String>();
            paramsHM.put("nick", userName);
            paramsHM.put("password", password);
            paramsHM.put("msg", oldMessage);
            paramsHM.put("locale", locale);

            // Digest of nick, password, message and locale concatenated in that order, sent with
            // the same values.
            String md5 = Md5Util.encryptMD5(userName.concat(password)
                    .concat(oldMessage).concat(locale));
            paramsHM.put("MD5", md5);
            String soma = OpenUDID_manager.getOpenUDID();
            paramsHM.put("soma", soma);

            String result = null;
            try {

                ChronoAndroid ca = new ChronoAndroid();
                // result stays null when the request throws; hasFC marks that case.
                result = HttpUtils.requestData("messages/send", paramsHM, false,
                        MessagesActivity.this);

                long milis = ca.stop("MessagesActivity.postMessage()");

                EasyTracker easyTracker = EasyTracker.getTracker();
                easyTracker.sendTiming("MessagesActivity", milis, "postMessage", null);

            } catch (Exception e) {
                e.printStackTrace();
                hasFC = true;
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // On failure the cleaned text is put back in the box so the user can send it
                // again.
                if (hasFC) {
                    Toast
                            .makeText(
                                    getApplicationContext(),
                                    getApplicationContext()
                                            .getText(
                                                    R.string.error_no_connection),
                                    Toast.LENGTH_LONG).show();

                    Intent i = new Intent(MessagesActivity.this,
                            PopupErrorActivity.class);
                    i
                            .putExtra(
                                    "extraMessage",
                                    getText(R.string.error_no_connection)
                                            .toString());
                    startActivity(i);

                    textMessage.setText(oldMessage);

                } else if (new Integer(result).equals(0)) {
                    reload = true;
                    textMessage.setText("");
                } else {
                    String errorMessage = CheckUtil.getErrorMessage(
                            MessagesActivity.this, new Integer(result))
                            .toString();
                    Intent i = new Intent(MessagesActivity.this,
                            PopupErrorActivity.class);
                    i.putExtra("extraMessage", errorMessage);
                    startActivity(i);

                    textMessage.setText(oldMessage);
                }
            } catch (Exception e) {
                Intent i = new Intent(MessagesActivity.this,
                        PopupErrorActivity.class);
                i.putExtra("extraMessage", e.getLocalizedMessage());
                startActivity(i);

                textMessage.setText(oldMessage);
            } finally {
                // Always refetches so the temporary entry is replaced by the server list, provided
                // the activity still exists and the network is available.
                if (me != null) {
                    me.launchGetMessagesTask();
                }
            }
        }

    }

    public static void doReply(String nick) {
        // Clears reload so the resume that follows a reply keeps the current list and the edited
        // text.
        reload = false;

        String oldMessage = textMessage.getText().toString();
        String addMessage = "@".concat(nick).concat(" ");

        if (!oldMessage.contains("@".concat(nick).concat(" "))) {
            int start = textMessage.getSelectionStart();
            // end is the full text length, so two holds everything after the caret.
            int end = textMessage.length();

            String one = oldMessage.substring(0, start);
            String two = oldMessage.substring(start, end);
            if (!one.endsWith(" ")) {
                addMessage = " ".concat(addMessage);
            }

            String newMessage = one.concat(addMessage).concat(two);

            if (newMessage.charAt(0) == ' ') {
                newMessage = newMessage.substring(1, newMessage.length());
                start--;
            }

            textMessage.setText(newMessage);
            textMessage.setSelection(addMessage.length() + start);
        }
    }

    /**
     * Every 10 seconds publishes progress so the UI thread recomputes the adapter's relative dates
     * and redraws, until stop clears the flag.
     */
    private class UpdateMessageTimeTask extends
            FewAsyncTask<Void, Void, Void> {
        boolean run;
        com.QuaraRio.dejaloYa.adapters.MessageAdapter adapter = null;

        public UpdateMessageTimeTask(
                com.QuaraRio.dejaloYa.adapters.MessageAdapter adapter) {
            super();
            run = true;
            this.adapter = adapter;
        }

        public void stop() {
            run = false;
        }

        @Override
        protected Void doInBackground(Void... init) {
            while (run) {
                try {
                    // An interruption is ignored; only the run flag ends the loop.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    // ignored
                }
                publishProgress(init);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            if (adapter != null) {
                adapter.refreshDates();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

    /**
     * Looked up again on every resume, then either shown with a new ad request or hidden.
     */
    AdView adView = null;
    /**
     * Current community room from preferences, sent as the "locale" parameter by both request
     * tasks.
     */
    public static String locale;
}
