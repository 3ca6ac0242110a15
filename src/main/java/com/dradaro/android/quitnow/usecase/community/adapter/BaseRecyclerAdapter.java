/*
 * Shared base for community list adapters, holding the activity, its resources, an event tracker
 * and a TimeAgo formatter. Subclasses get helpers to fill a relative timestamp, load an avatar
 * only when its URL changes, and style message text. Styling goes through MentionDetector:
 * mentions of the current user's nick are coloured, detected sequences are bolded, and web links
 * are linkified when the text has a known URL fragment. Two reusable click listeners carry row
 * data set at bind time; one opens a profile dialog and one posts a reply event on the default
 * EventBus.
 */
package com.dradaro.android.quitnow.usecase.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import androidx.fragment.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.PicassoFactory;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;
import com.dradaro.android.quitnow.base.util.EventTracker;
import com.dradaro.android.quitnow.base.util.TimeAgo;
import com.dradaro.android.quitnow.usecase.community.dialogfragment.UserProfileDialogFragment;
import com.dradaro.android.quitnow.usecase.community.event.MentionEvent;
import com.dradaro.mentiondetector.Mention;
import com.dradaro.mentiondetector.MentionDetector;
import com.dradaro.mentiondetector.Sequence;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    protected Activity activity;
    protected Resources resources;
    protected EventTracker tracker;

    /**
     * Matched as plain substrings of the lowercased text, so a word like "awww" counts as having
     * links; Linkify then only marks real URLs.
     */
    private static final String[] KNOWN_URL_PARTS = {"http", "https", "www", ".com", "youtu.be"};
    /**
     * -1 means not loaded yet; the colour is read from resources on the first updateText call and
     * then shared by every adapter in the process.
     */
    private static int mentionColor = -1;
    private TimeAgo timeAgo;

    public BaseRecyclerAdapter(Activity activity) {
        this.activity = activity;
        this.resources = activity.getResources();
        this.tracker = new EventTracker();
        this.timeAgo = new TimeAgo(resources);
    }

    /**
     * A null value or any formatting exception hides the label with INVISIBLE, which keeps its
     * space in the row; a later non-null value shows it again.
     */
    protected void updateWhen(final TextView when, final Long seconds) {
        if (seconds != null) {
            try {
                if (when.getVisibility() == View.INVISIBLE) {
                    when.setVisibility(View.VISIBLE);
                }
                CharSequence ago = timeAgo.getTimeAgo(seconds);
                when.setText(ago);
            } catch (Exception e) {
                when.setVisibility(View.INVISIBLE);
            }
        } else {
            when.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An empty or null key shows the placeholder and clears the tag, so the next real URL for this
     * recycled view always starts a load.
     */
    protected void updateAvatar(ImageView avatar, String avatarS3) {
        if (!TextUtils.isEmpty(avatarS3)) {
            final String avatarURL = ApiClient.AVATAR_URL_PREFIX + avatarS3;
            loadImageToImageView(avatarURL, avatar);
        } else {
            avatar.setTag(null);
            PicassoFactory.load(activity, R.drawable.emptyavatar, avatar);
        }
    }

    /**
     * The view's tag remembers the last URL requested for it; rebinding a recycled view to the
     * same URL skips a repeated request.
     */
    private void loadImageToImageView(String avatarURL, final ImageView avatar) {
        String lastURL = (String) avatar.getTag();
        if (lastURL == null || !lastURL.equals(avatarURL)) {
            avatar.setTag(avatarURL);
            PicassoFactory.loadAvatar(activity, avatarURL, avatar);
        }
    }

    /**
     * Mentions of the current user's nick (compared case-insensitively, without the @) get the
     * mention colour and every detected sequence is bolded. When there are no sequences, the plain
     * text is set and mentions are not coloured either.
     */
    public static void updateText(Context c, final TextView messageTV, String message) {
        // Colors
        if (mentionColor == -1) {
            mentionColor = c.getResources().getColor(R.color.community_mention);
        }

        try {
            MentionDetector mentionDetector = new MentionDetector(message);
            List<Mention> mentions = mentionDetector.getMentions();
            List<Sequence> sequences = mentionDetector.getSequences();

            if (sequences.isEmpty()) {
                messageTV.setText(message);
            } else {
                String myNick = PrefsManager.getNick();
                SpannableStringBuilder spannable = new SpannableStringBuilder(message);
                for (Mention mention : mentions) {
                    if (mention.usernameWithoutAtSymbol().equalsIgnoreCase(myNick)) {
                        spannable.setSpan(new ForegroundColorSpan(mentionColor), mention.start(), mention.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }

                for (Sequence sequence : sequences) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), sequence.start(), sequence.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                messageTV.setText(spannable);
            }
        } catch (Exception e) { // Last chance. If any problem updating the mentions, simply display the text
            // The message text is logged before the exception so both reach the crash report
            // together.
            Crashlytics.log(Log.ERROR, "MentionDetector", "Text was: " + message);
            Crashlytics.logException(e);
            messageTV.setText(message);
        }

        // After the message has been displayed, linkify it if needed
        addLinksIfNecessary(messageTV, message);
    }

    private static void addLinksIfNecessary(TextView messageTV, String message) {
        // Only act when the message contains links
        if (hasLinks(message)) {
            // Linkify works on the text already set on the view, so the colour and bold spans set
            // above stay in place.
            Linkify.addLinks(messageTV, Linkify.WEB_URLS);
        }
    }

    public static boolean hasLinks(String message) {
        boolean result = false;
        if (message != null) {
            // Locale.US keeps lowercasing the same on every device locale, so the ASCII fragments
            // still match.
            message = message.toLowerCase(Locale.US);
            for (String knownUrl : KNOWN_URL_PARTS) {
                if (message.contains(knownUrl)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * One instance lives in each row holder; setData must run on each bind before a click, or the
     * dialog opens with null or stale values.
     */
    public static class UserProfileListener implements View.OnClickListener {

        private FragmentManager fragmentManager;
        private String nick;
        private String avatarS3;
        private boolean isFromProUser;

        public void setData(FragmentManager fragmentManager, String nick, String avatarS3, boolean isFromProUser) {
            this.fragmentManager = fragmentManager;
            this.nick = nick;
            this.avatarS3 = avatarS3;
            this.isFromProUser = isFromProUser;
        }

        @Override
        public void onClick(View view) {
            RippleDelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    UserProfileDialogFragment.launch(fragmentManager, nick, avatarS3, isFromProUser);
                }
            });
        }

    }

    /**
     * Tracks the tap, then posts a MentionEvent with the nick and locale from the last setData
     * call to the default EventBus.
     */
    public static class AnswerButtonClickListener implements View.OnClickListener {
        private String nick = null;
        private String locale = null;

        public void setData(String nick, String locale) {
            this.nick = nick;
            this.locale = locale;
        }

        @Override
        public void onClick(View v) {
            new EventTracker().trackReplyButtonTapped();
            EventBus.getDefault().post(new MentionEvent(nick, locale));
        }
    }
}
