/*
 * Binds a MentionList to message rows in a RecyclerView. Each row shows the nick, the text, a
 * relative time, the avatar, a language label, and a pro or staff badge. Each ViewHolder creates
 * its click listeners once, and onBindViewHolder only updates their data, so a recycled row always
 * acts on the mention currently bound. Answer and profile taps go through listeners from
 * BaseRecyclerAdapter. Tapping the language label stores that language as the locale and posts a
 * LanguageSelectedEvent on the default EventBus. Item ids come from the mention ids.
 */
package com.dradaro.android.quitnow.usecase.community.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.QuitNowGlobals;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Language;
import com.dradaro.android.quitnow.usecase.community.bean.Mention;
import com.dradaro.android.quitnow.usecase.community.bean.MentionList;
import com.dradaro.android.quitnow.usecase.community.event.LanguageSelectedEvent;
import com.dradaro.android.quitnow.usecase.community.util.AdminUtils;

import de.greenrobot.event.EventBus;

public class MentionRecyclerAdapter extends BaseRecyclerAdapter {
    /**
     * Read once in the constructor and passed to every row's profile listener on each bind.
     */
    private FragmentManager fragmentManager;
    /**
     * Indexed directly by adapter position in onBindViewHolder and getItemId, so its order and
     * size define the list.
     */
    private MentionList mentions;

    public MentionRecyclerAdapter(Activity activity, Fragment fragment, MentionList mentions) {
        super(activity);
        this.mentions = mentions;
        fragmentManager = fragment.getFragmentManager();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public BaseRecyclerAdapter.AnswerButtonClickListener answerButtonClickListener;
        public View answerButton;
        public ImageView avatar;
        public View clickableAvatar;
        public View crownBadge;
        public TextView message;
        public TextView nick;
        public TextView when;
        public View staffBadge;
        public BaseRecyclerAdapter.UserProfileListener userProfileListener;

        /**
         * One listener per holder; onBindViewHolder repoints it through setLocale at the bound
         * mention's language.
         */
        public MentionLanguageClickListener mentionListener = new MentionLanguageClickListener();
        public TextView mentionLanguageTV;

        public ViewHolder(View v, Context context) {
            super(v);
            nick = (TextView) v.findViewById(R.id.tv_nick);
            message = (TextView) v.findViewById(R.id.tv_message);
            when = (TextView) v.findViewById(R.id.tv_when);
            avatar = (ImageView) v.findViewById(R.id.iv_avatar);
            clickableAvatar = v.findViewById(R.id.fl_avatar);
            answerButton = v.findViewById(R.id.bt_answer);
            crownBadge = v.findViewById(R.id.tv_crown);
            staffBadge = v.findViewById(R.id.tv_staff);
            answerButtonClickListener = new BaseRecyclerAdapter.AnswerButtonClickListener();
            // Listeners are attached here once per holder; binding only changes the data they act
            // on, so no listener is recreated when a row is recycled.
            answerButton.setOnClickListener(answerButtonClickListener);
            userProfileListener = new BaseRecyclerAdapter.UserProfileListener();
            clickableAvatar.setOnClickListener(userProfileListener);
            nick.setOnClickListener(userProfileListener);
            mentionLanguageTV = (TextView) v.findViewById(R.id.tv_language);
            // Forced visible whatever the inflated layout declares, so every mention row shows its
            // language.
            mentionLanguageTV.setVisibility(View.VISIBLE);
            mentionLanguageTV.setOnClickListener(mentionListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_message_v2_message, parent, false);
        // Holders receive the adapter's activity rather than the parent's context.
        return new ViewHolder(v, activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Mention mention = mentions.get(position);
        final ViewHolder h = (ViewHolder) holder;
        h.nick.setText(mention.getNick());
        h.message.setText(mention.getMessage());
        updateWhen(h.when, mention.getSecondsAgo());
        updateAvatar(h.avatar, mention.getAvatarS3());
        h.answerButtonClickListener.setData(mention.getNick(), mention.locale);
        h.userProfileListener.setData(fragmentManager, mention.getNick(), mention.getFinalAvatarS3(), mention.isFromProUser());
        // This runs after the plain setText above, so whatever the base class applies to the
        // message text is what the row finally shows.
        updateText(activity, h.message, mention.getMessage());

        // The mention's locale picks the Language whose name becomes the label and whose code a
        // tap will apply.
        Language language = QuitNowGlobals.getLanguage(mention.locale);
        h.mentionLanguageTV.setText(language.name);
        h.mentionListener.setLocale(language);

        updateBadgesVisibility(h, mention);
    }

    @Override
    public int getItemCount() {
        return mentions.size();
    }

    /**
     * The crown follows the pro flag, but a staff nick then hides the crown and shows the staff
     * badge, so at most one badge is visible. For example, a pro user who is also staff shows only
     * the staff badge. Both views are set on every bind because holders are recycled.
     */
    private void updateBadgesVisibility(ViewHolder h, Mention mention) {
        if (mention.isFromProUser())
            h.crownBadge.setVisibility(View.VISIBLE);
        else
            h.crownBadge.setVisibility(View.GONE);

        if (AdminUtils.isStaffMember(mention.getNick())) {
            h.staffBadge.setVisibility(View.VISIBLE);
            h.crownBadge.setVisibility(View.GONE);
        } else
            h.staffBadge.setVisibility(View.GONE);
    }

    @Override
    public long getItemId(int position) {
        Mention mention = mentions.get(position);
        return mention.getId().intValue();
    }

    /**
     * Static, so it holds no reference to the adapter. setLocale must run before the first click,
     * since onClick reads language.code.
     */
    private static class MentionLanguageClickListener implements View.OnClickListener {
        Language language;

        @Override
        public void onClick(View v) {
            PrefsManager.setLocale(language.code);
            EventBus.getDefault().post(new LanguageSelectedEvent(language.code));
        }

        public void setLocale(Language locale) {
            this.language = locale;
        }
    }


}
