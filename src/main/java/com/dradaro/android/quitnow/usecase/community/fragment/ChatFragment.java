/*
 * Chat screen of a community room: it shows the room's messages with the newest at the bottom,
 * polls for new ones, posts the user's text, and handles mentions, emoji input and room changes.
 * Downloads and posts run in intent services whose results come back as EventBus events. These are
 * handled on the main thread while the view exists, and each request carries this fragment's uuid
 * so results for other callers are dropped. The item list lives in ChatPresenter and is handed to
 * the adapter; handlers edit that list and then notify the adapter by position. Polling is a
 * chain: the runnable launches a download, and the GetNewMessagesEvent handler reposts the
 * runnable when the event asks to repeat.
 */
package com.dradaro.android.quitnow.usecase.community.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.CheckUtil;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.bean.MessageV4BePro;
import com.QuaraRio.dejaloYa.bean.MessageV4LoadMore;
import com.QuaraRio.dejaloYa.util.SpaceTokenizer;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.SharedPreferencesWrapper;
import com.dradaro.android.quitnow.base.customview.CustomMultiAutoCompleteTextView;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;
import com.dradaro.android.quitnow.base.dialogfragment.ErrorDialogFragment;
import com.dradaro.android.quitnow.base.exception.QuitNowAPIException;
import com.dradaro.android.quitnow.base.util.SlideInDownInmediateAnimator;
import com.dradaro.android.quitnow.base.util.SoftKeyboardUtil;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;
import com.dradaro.android.quitnow.usecase.community.adapter.ChatRecyclerAdapter;
import com.dradaro.android.quitnow.usecase.community.adapter.KnownNickAdapter;
import com.dradaro.android.quitnow.usecase.community.customview.TriangleShapeView;
import com.dradaro.android.quitnow.usecase.community.dialogfragment.AutomagicallyValidateUserDialogFragment;
import com.dradaro.android.quitnow.usecase.community.event.GetNewMessagesEvent;
import com.dradaro.android.quitnow.usecase.community.event.GetOldMessagesEvent;
import com.dradaro.android.quitnow.usecase.community.event.LanguageSelectedEvent;
import com.dradaro.android.quitnow.usecase.community.event.MentionEvent;
import com.dradaro.android.quitnow.usecase.community.event.NewIgnoredUserEvent;
import com.dradaro.android.quitnow.usecase.community.event.PostMessageEvent;
import com.dradaro.android.quitnow.usecase.community.knownnicks.KnownNicksDatabase;
import com.dradaro.android.quitnow.usecase.community.message.MessageIdGenerator;
import com.dradaro.android.quitnow.usecase.community.task.GetNewMessagesIntentService;
import com.dradaro.android.quitnow.usecase.community.task.PostMessageIntentService;
import com.rockerhieu.emojicon.EmojiconsFragment;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.UUID;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class ChatFragment extends BaseMessagesFragment {
    // Runnable stuff
    private static final int DELAY_REPEAT_WHILE_SENDING = 500;
    /**
     * Wait between the end of one polling download and the next. DELAY_REPEAT_WHILE_SENDING is the
     * shorter re-check interval used while a post is in flight or the list is scrolled away from
     * the newest message.
     */
    private int DELAY_DOWNLOAD = 2000;
    private Handler updateTask = new Handler();
    /**
     * One polling step. While a message is being sent it only re-checks every 500 ms. Otherwise it
     * downloads only if the fragment is in front and the newest message is visible, and re-checks
     * in 500 ms when scrolled up. When the fragment is not in front nothing is posted, so the
     * chain ends until onResume launches a download again.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isSendingMessage) {
                if (isScreenFocused) {
                    if (isListAtBottom()) {
                        // Passing true asks the result event to repeat, which is what keeps the
                        // chain going.
                        GetNewMessagesIntentService.launchService(applicationContext, presenter.getLocale(), getLastMessageId(), true, uuid);
                    } else {
                        updateTask.postDelayed(runnable, DELAY_REPEAT_WHILE_SENDING);
                    }
                }
            } else {
                updateTask.postDelayed(runnable, DELAY_REPEAT_WHILE_SENDING);
            }
        }
    };

    // Other fields
    private View rootView;
    /**
     * Random 64-bit tag sent with this fragment's requests and compared with event.callerUuid so
     * that only its own results are used.
     */
    private long uuid = UUID.randomUUID().getMostSignificantBits();
    private ChatPresenter presenter;
    private ChatRecyclerAdapter adapter;
    private String textFromIntent; // If not empty on resume, the chat is filled with this text
    private boolean isScreenFocused = true; // Controls if the Fragment is on the front
    private KnownNicksDatabase knownNicksDatabase;
    private Context applicationContext; // Useful for using outside the fragment, like in the Runnable or the IntentServices

    public CustomMultiAutoCompleteTextView editText = null;

    private boolean isSendingMessage = false;

    // EMOJICONS
    private FrameLayout emojiLayout; // holds Emojicons fragment
    private ImageView btnKeyboardEmoji; // emoji button

    /**
     * @return a new instance of fragment ChatFragment.
     */
    public static ChatFragment newInstance() {
        ChatFragment fragment = new ChatFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_community_chat, container, false);
        knownNicksDatabase = new KnownNicksDatabase(new SharedPreferencesWrapper(getActivity()));
        this.presenter = new ChatPresenter(getActivity().getApplicationContext());
        applicationContext = getActivity().getApplicationContext();
        // Registered here and unregistered in onDestroyView, so the onEventMainThread handlers run
        // only while the view exists.
        EventBus.getDefault().register(this);
        fab = rootView.findViewById(R.id.fab);
            // Here we'll handle the scrollDownFloatingButton
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToBottom(true);
            }
        });

        // Emojis
        emojiLayout = (FrameLayout) rootView.findViewById(R.id.l_emojicons);
        btnKeyboardEmoji = (ImageView) rootView.findViewById(R.id.btn_emoji);
        btnKeyboardEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the emoji panel and the soft keyboard. The button shows the
                // keyboard icon while the panel is open, so it always shows the mode it will
                // switch to.
                if (emojiLayout.getVisibility() == View.GONE) {
                    btnKeyboardEmoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard));
                    SoftKeyboardUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
                    emojiLayout.setVisibility(View.VISIBLE);
                } else {
                    emojiLayout.setVisibility(View.GONE);
                    SoftKeyboardUtil.showKeyboard(getActivity());
                    btnKeyboardEmoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji));
                }
            }
        });

        // Order matters: the adapter needs the presenter created above, and
        // detectReplyFromNotification writes into editText, which setEditTextListeners assigns.
        setRecyclerViewNeeds(rootView);
        setEditTextListeners(rootView);
        detectReplyFromNotification();
        setSendButtonListener(rootView);
        setEmojiconFragment(); // for emojicons
        return rootView;
    }

    private void setRecyclerViewNeeds(View rootView) {
        // LinerLayoutManager stuff
        adapter = new ChatRecyclerAdapter(getActivity(), this, this.presenter.getMessages(), uuid);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Reverse layout puts position 0, the newest message, at the bottom of the screen.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new SlideInUpAnimator());
        recyclerView.setAdapter(adapter);

        // Here we're handling the visibility of the scrollDownFloatingButton
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last scroll state seen, so onScrolled can tell a settling fling from a drag.
            private int lastStatus = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastStatus = newState;
                // Whenever scrolling stops, the button is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    changeFloatingButtonVisibility(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button is shown only while the list settles after a fling with positive dy;
                // a drag leaves it as it is.
                if (lastStatus == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (scrollingDown(dy)) {
                        changeFloatingButtonVisibility(true);
                    }
                }
            }

            private boolean scrollingDown(int dy) {
                return dy > 0;
            }
        });
    }

    private void setEditTextListeners(View rootView) {
        // Nicks autocomplete funcionality
        editText = (CustomMultiAutoCompleteTextView) rootView.findViewById(R.id.edit);

        final KnownNickAdapter nicksAdapter = new KnownNickAdapter(getActivity(), knownNicksDatabase.getKnownNicks());
        editText.setAdapter(nicksAdapter);
        // AutoCompleteTextView treats a threshold of 0 as 1, so nick suggestions start from the
        // first typed character.
        editText.setThreshold(0);
        // The tokenizer decides which part of the text is the word being completed against the
        // known nicks.
        editText.setTokenizer(new SpaceTokenizer());
        // Auto-text is on and automatic capitalization is off, so nicks stay as typed.
        editText.setKeyListener(TextKeyListener.getInstance(true, TextKeyListener.Capitalize.NONE));
        // Scroll down when the editText has focus
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollToBottom(true);
                }
            }
        });
        // for emojicons
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field while the emoji panel is open closes the panel and restores
                // the emoji icon.
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    btnKeyboardEmoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji));
                }
            }
        });
    }

    private void detectReplyFromNotification() {
        // Detect if we come from a notification asking for a response
        if (getArguments() != null && getArguments().getString("extraMentionedBy") != null) {
            if (!getArguments().getString("extraMentionedBy").equals("")) {
                editText.setText("@".concat(getArguments().getString("extraMentionedBy")).concat(" "));
                editText.setSelection(editText.getText().toString().length());
                // Removing the key keeps a later call, such as one from a recreated view, from
                // inserting the mention again.
                getArguments().remove("extraMentionedBy");
                ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(42);
            }
        }
    }

    /**
     * Answers the nick in the bundle's "extraMentionedBy", as a reply from a notification does.
     */
    public void showMention(Bundle mention) {
        // If the view does not exist yet, the arguments wait and onCreateView applies them.
        setArguments(mention);
        if (editText != null) {
            detectReplyFromNotification();
        }
    }

    private void setSendButtonListener(View rootView) {
        // Send button listener
        rootView.findViewById(R.id.bt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to the profile tab instead of posting; empty text is
                // ignored.
                if (PrefsManager.isLoggedIn()) {
                    String text = editText.getText().toString();
                    if (!text.isEmpty()) {
                        // Set before launching the post so the polling runnable stops downloading
                        // until the PostMessageEvent handler clears it. The field stays hidden
                        // until then as well.
                        isSendingMessage = true;
                        editText.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                        editText.setVisibility(View.INVISIBLE);
                        // The service gets the text, the current room, the newest message id and a
                        // new id for this message. Its result arrives as a PostMessageEvent.
                        PostMessageIntentService.launchService(getActivity(), editText.getText().toString(), PrefsManager.getCommunityRoom(), getLastMessageId(), MessageIdGenerator.nextId());
                        ChatFragment.this.scrollToBottom(true);
                    }
                } else {
                    SoftKeyboardUtil.hideKeyboard(getActivity(), editText);
                    // Runs after 500 ms, by which time the fragment may be detached, hence the
                    // null check. The cast expects CommunityActivityV2 as the host.
                    RippleDelayedRunner.runDelayed(500L, new Runnable() {
                        @Override
                        public void run() {
                            CommunityActivityV2 activity = (CommunityActivityV2) getActivity();
                            if (activity != null) {
                                activity.openProfileTab();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Load the flags of the fragment
        isScreenFocused = true;

        // The room is reread from preferences on every resume, so a change made while paused is
        // picked up.
        this.presenter.setLocale(PrefsManager.getCommunityRoom());

        // Restarts the polling chain with repeat set, since the runnable stops posting while the
        // fragment is not in front.
        GetNewMessagesIntentService.launchService(applicationContext, presenter.getLocale(), getLastMessageId(), true, uuid);

        // if has text from Intent
        if (!TextUtils.isEmpty(textFromIntent)) {
            editText.setText(textFromIntent);
            textFromIntent = null;
        }

        // If the user's nick isn't known, show a popup hint
        if (PrefsManager.getNick() == null || PrefsManager.getNick().equals("")) {
            final TriangleShapeView triangleShapeView = (TriangleShapeView) rootView.findViewById(R.id.arrow);
            final View popup = rootView.findViewById(R.id.popup_container);

            // Both animations have a 3000 ms start offset. The in animation runs after its delay,
            // and its end starts the out animation, which waits its own 3000 ms. When the out
            // animation ends, the popup and arrow are hidden.
            final int animationOffset = 3000;
            final Animation scaleOut = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_out);
            scaleOut.setStartOffset(animationOffset);
            final Animation overshootIn = AnimationUtils.loadAnimation(getActivity(), R.anim.overshoot_in);
            overshootIn.setStartOffset(animationOffset);

            overshootIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popup.startAnimation(scaleOut);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            scaleOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popup.setVisibility(View.GONE);
                    triangleShapeView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            popup.setVisibility(View.VISIBLE);
            triangleShapeView.setColor(getActivity().getResources().getColor(R.color.custom_toast_background));
            popup.startAnimation(overshootIn);
        }
    }

    @Override
    public void onPause() {
        // With the flag false, the next runnable run neither downloads nor reposts, unless a
        // message is still being sent.
        isScreenFocused = false;
        super.onPause();
    }

    /**
     * @return the id of the first message in the list, or 0 if it can't be read
     */
    public int getLastMessageId() {
        // Index 0 holds the newest message, since new messages are inserted there. Any exception,
        // such as one from an empty list, yields 0.
        try {
            MessageV4 message = (MessageV4) this.presenter.getMessages().get(0);
            return message.getI();
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(GetNewMessagesEvent event) {
        // Blocks the scroll button from fading in for 500 ms after every download result.
        cancelFabAutoFadeInForHalfOfASecond();

        // Results requested by another caller are ignored, including their repeat flag.
        if (event.callerUuid.equals(uuid)) {
            if (event.isOk()) {
                this.recyclerView.setItemAnimator(new SlideInUpAnimator());
                // Read before inserting, because the insertion moves the visible positions.
                boolean listWasAtBottom = isListAtBottom();
                RecyclerView.Adapter adapterTmp = this.recyclerView.getAdapter();
                List messages = this.presenter.getMessages();

                // Repeated messages are skipped, so the count can be smaller than the batch. All
                // added messages sit at the front, which matches the notified range starting at 0.
                int addedMessages = this.presenter.addNewMessages(event.messages);
                adapterTmp.notifyItemRangeInserted(0, addedMessages);

                // Add Pro ad here
                int newItemPosition = messages.size() - 1;
                if (newItemPosition >= 0) {
                    if (ProUtil.isPro(getActivity())) {
                        if (!(messages.get(newItemPosition) instanceof MessageV4LoadMore)) {
                            messages.add(new MessageV4LoadMore());
                            adapterTmp.notifyItemInserted(newItemPosition + 1);
                        }
                    } else {
                        if (!(messages.get(newItemPosition) instanceof MessageV4BePro)) {
                            messages.add(new MessageV4BePro());
                            adapterTmp.notifyItemInserted(newItemPosition + 1);
                        }
                    }
                }

                // After the server returns the latest messages, check if it needs to scroll down
                if (listWasAtBottom) {
                    scrollToBottom(true);
                }
            }

            // The runnable is reposted whenever the event asks, even after a failed download.
            if (event.repeatItAgain) {
                updateTask.postDelayed(runnable, DELAY_DOWNLOAD);
            }

        }
    }

    public void onEventMainThread(GetOldMessagesEvent event) {
        if (event.callerUuid.equals(uuid)) {
            if (event.isOk()) {
                // Older messages enter from the top of the screen, so a downward slide animator is
                // used.
                this.recyclerView.setItemAnimator(new SlideInDownInmediateAnimator());

                RecyclerView.Adapter tmpAdapter = this.recyclerView.getAdapter();
                List<MessageV4> newMessages = event.messages;
                List messages = this.presenter.getMessages();

                // if messages has LoadMoreMessages, remove it
                int position = 0;
                // CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop does
                // not throw.
                for (Object message : messages) {
                    if (message instanceof MessageV4LoadMore) {
                        messages.remove(position);
                        tmpAdapter.notifyItemRemoved(position);
                    }
                    position++;
                }

                // After the server returns the older messages, they are appended at the end
                for (MessageV4 eachNewMessage : newMessages) {
                    messages.add(eachNewMessage);
                    tmpAdapter.notifyItemInserted(messages.size()-1);
                }

                // If the last item is not a LoadMore one and the call to older messages wasn't empty, add a LoadMore item
                if (!(messages.get(messages.size()-1) instanceof MessageV4LoadMore) && !newMessages.isEmpty()) {
                    messages.add(new MessageV4LoadMore());
                    tmpAdapter.notifyItemInserted(messages.size()-1);
                }
            } else {
                ((ChatRecyclerAdapter) this.recyclerView.getAdapter()).retryOlderMessages();
            }
        }
    }

    public void onEventMainThread(final PostMessageEvent event) {
        // Any exception thrown inside, including one from the cast below, is logged, and the steps
        // after the block still run.
        try {
            if (event.isOk()) {
                editText.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                editText.setText("");
            } else {
                // A SocketTimeoutException gets a toast. Every other failure is read as a
                // QuitNowAPIException carrying an error code.
                if (event.exception instanceof SocketTimeoutException) {
                    String message = CheckUtil.getErrorMessage(getActivity(), -400);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                } else {
                    // Custom dialog for error #-14: User needs to validate their e-mail address
                    int errorCode = ((QuitNowAPIException) event.exception).errorCode;
                    if (errorCode == -14) {
                        AutomagicallyValidateUserDialogFragment.launch(getActivity());
                    } else {
                        // Custom dialog just like the validation mail
                        ErrorDialogFragment.launch(getActivity(), CheckUtil.getErrorMessage(getActivity(), errorCode));
                    }
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // These steps always run. The field comes back and sending ends, which lets the runnable
        // resume downloads, and one extra download without repeat fetches the user's new post.
        editText.setVisibility(View.VISIBLE);
        editText.requestFocus();
        isSendingMessage = false;
        GetNewMessagesIntentService.launchService(applicationContext, presenter.getLocale(), getLastMessageId(), false, uuid);
    }

    public void onEventMainThread(MentionEvent event) {
        // Change room if needed
        if (event.locale != null && !event.locale.equals(PrefsManager.getCommunityRoom())) {
            // Posting a LanguageSelectedEvent makes the room be reloaded before the mention is
            // written.
            PrefsManager.setLocale(event.locale);
            EventBus.getDefault().post(new LanguageSelectedEvent(event.locale));
        }
        // Fill the chat editText with the mentioned nick
        String oldMessage = editText.getText().toString();
        String addMessage = "@".concat(event.nick).concat(" ");
        // Nothing changes if "@nick " is already in the text.
        if (!oldMessage.contains("@".concat(event.nick).concat(" "))) {
            // Insert the mention at the cursor position
            int start = editText.getSelectionStart();
            int end = editText.length();
            String one = oldMessage.substring(0, start);
            String two = oldMessage.substring(start, end);
            // One must end with a space
            if (!one.endsWith(" ")) {
                addMessage = " ".concat(addMessage);
            }
            String newMessage = one.concat(addMessage).concat(two);

            // Drop a leading space and move the cursor accordingly
            if (newMessage.charAt(0) == ' ') {
                newMessage = newMessage.substring(1, newMessage.length());
                start--;
            }
            editText.setText(newMessage);
            editText.setSelection(start + addMessage.length());
        }
    }

    /**
     * If the user selects to see the messages of another language, the room will be changed
     */
    public void onEventMainThread(LanguageSelectedEvent event) {
        this.presenter.setLocale(event.locale);
        // clearMessages replaces the list object, so the adapter built on the old list is
        // recreated below. The new room is then downloaded from id 0 without repeat.
        this.presenter.clearMessages();
        // Non-Pro users get the BePro item in the new, empty list.
        this.presenter.addBeProMessageIfNeeded();
        // Recreate the adapter with the new view
        adapter = new ChatRecyclerAdapter(getActivity(), this, this.presenter.getMessages(), uuid);
        recyclerView.setAdapter(adapter);

        // Download the messages of the new room asynchronously
        GetNewMessagesIntentService.launchService(getActivity(), event.locale, 0, false, uuid);
    }

    /**
     * If a new user has been ignored, the room must be forced to refresh and change all the new nick's message with "ignored messages"
     */
    public void onEventMainThread(NewIgnoredUserEvent event) {
        // We just magically simulate a LanguageSelectedEvent, the same would be needed
        EventBus.getDefault().post(new LanguageSelectedEvent(this.presenter.getLocale()));
    }

    // set the text from intent
    public void setChatEditTextContent(String textFromIntent) {
        // Before the view exists the text is stored untrimmed and set in onResume.
        if (editText != null) {
            editText.setText(textFromIntent.trim());
        } else {
            this.textFromIntent = textFromIntent;
        }
    }

    private void setEmojiconFragment() {
        // The transaction needs an attached activity. It replaces the contents of the emoji
        // container through the activity's fragment manager.
        if (isAdded()) {
            int backgroundColor = ContextCompat.getColor(getActivity(), R.color.emojicons_google_keyboard_item_tertiary);
            int tabUnselectedColor = ContextCompat.getColor(getActivity(), R.color.community_emoji_selected_tab);
            EmojiconsFragment emojiFragment = EmojiconsFragment.newInstance(false, backgroundColor, tabUnselectedColor);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.l_emojicons, emojiFragment).commit();
        }
    }

    public void hideEmojiFragment() {
        // Needs emojiLayout, which onCreateView sets.
        emojiLayout.setVisibility(View.GONE);
    }

    /**
     * @return true if the emoji panel is shown
     */
    public boolean isEmojiFragmentVisible() {
        return emojiLayout != null && emojiLayout.getVisibility() == View.VISIBLE;
    }
}
