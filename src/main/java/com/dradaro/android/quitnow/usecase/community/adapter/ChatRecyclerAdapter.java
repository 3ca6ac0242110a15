/*
 * Turns a caller-owned list of chat messages into rows of four kinds by item type: a pro upsell
 * banner, a load-more spinner, a bot notice and a normal message. Binding the load-more row is
 * what starts GetOldMessagesIntentService. A one-second grace after construction and
 * requestedBeforeId keep it to one request per page until retryOlderMessages resets it. Normal
 * rows use the base helpers for time, avatar and mention-styled text, and set badges from the pro
 * flag and the staff check. The list is kept by reference, so callers that change it must notify
 * the adapter.
 */
package com.dradaro.android.quitnow.usecase.community.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.bean.MessageV4BePro;
import com.QuaraRio.dejaloYa.bean.MessageV4LoadMore;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;
import com.dradaro.android.quitnow.usecase.community.task.GetOldMessagesIntentService;
import com.dradaro.android.quitnow.usecase.community.util.AdminUtils;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.ProFeaturesBoardingActivity;

import java.util.List;

public class ChatRecyclerAdapter extends BaseRecyclerAdapter {

    /**
     * Row kinds returned by getItemViewType and switched on when creating and binding; any other
     * value makes onCreateViewHolder return null.
     */
    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_LOAD_MORE = 2;
    private static final int TYPE_BE_PRO = 3;
    private static final int TYPE_BOT_BAN = 4;
    /**
     * Compared with case-sensitive equals, so only this exact nick makes a TYPE_BOT_BAN row.
     */
    private static final String QUITNOWBOT_NICKNAME = "QuitNowBot";
    private static final int A_SECOND_IN_MILLIS = 1000;

    private Animation rotatingAnimation;

    private FragmentManager fragmentManager;
    private List<MessageV4> messages;
    /**
     * Holds the construction time in millis; load-more binds within A_SECOND_IN_MILLIS of it
     * request nothing.
     */
    private long creationDate = -1;
    /**
     * Sent unchanged with every older-messages request.
     */
    private long parentUuid;
    /** The page of older messages asked for, so binding the load-more row again doesn't ask twice. */
    private int requestedBeforeId = Integer.MIN_VALUE;

    /** Lets the next bind of the load-more row ask for the same page again, as after a failure. */
    public void retryOlderMessages() {
        // Integer.MIN_VALUE serves as the nothing-requested marker, so the next beforeId seen
        // differs and triggers a launch.
        requestedBeforeId = Integer.MIN_VALUE;
    }

    public ChatRecyclerAdapter(Activity activity, Fragment parentFragment, List<MessageV4> messages, long parentUuid) {
        super(activity);
        this.fragmentManager = parentFragment.getFragmentManager();
        this.messages = messages;
        // One Animation instance is shared by every load-more spinner this adapter binds.
        rotatingAnimation = AnimationUtils.loadAnimation(activity, R.anim.loadingrotation);
        creationDate = System.currentTimeMillis();
        this.parentUuid = parentUuid;
    }

    /**
     * Each type inflates its own layout with attachToRoot false so RecyclerView attaches the row
     * itself; only message rows need the activity, to read the first-day label.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder result;
        if (viewType == TYPE_MESSAGE) {
            result = new ViewHolderMessage(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_message_v2_message, parent, false), activity);
        } else if (viewType == TYPE_LOAD_MORE) {
            result = new ViewHolderLoadMore(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_message_v2_loadmore, parent, false));
        } else if (viewType == TYPE_BE_PRO) {
            result = new ViewHolderBePro(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_message_v2_bepro, parent, false));
        } else if (viewType == TYPE_BOT_BAN) {
            result = new ViewHolderBot(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_message_v2_bot, parent, false));
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Dispatches on the row type again, and each cast relies on onCreateViewHolder having built
     * the matching holder for that type.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_BE_PRO) {
            final ViewHolderBePro h = (ViewHolderBePro) holder;
            h.titleTV.setText(activity.getString(R.string.banner_get_pro_version_1));
            h.bodyTV.setText(activity.getString(R.string.banner_get_pro_community_see_more_row));
            // A new listener is set on every bind, replacing the one from the row's previous use.
            h.bannerFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RippleDelayedRunner.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                tracker.trackOpenProFeaturesBoarding("Load previous messages");
                                ProFeaturesBoardingActivity.launch(activity);
                            } catch (ActivityNotFoundException e) {
                                // If the boarding screen cannot be started, the app's store page
                                // is opened through a VIEW intent instead.
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=net.eagin.software.android.dejaloYa"));
                                activity.startActivity(i);
                            }
                        }
                    });
                }
            });
        } else if (getItemViewType(position) == TYPE_LOAD_MORE) {
            // Binding the load-more row is what fetches older messages. Binds in the first second,
            // such as the initial layout, do nothing, and a later bind launches the service once
            // for each page.
            if (System.currentTimeMillis() - creationDate > A_SECOND_IN_MILLIS) {
                // The list must hold at least two items with load-more last. Example: [a (i=40), b
                // (i=41), loadMore] has size 3, so index 1 gives beforeId 41.
                int beforeId = messages.get(messages.size() - 2).getI();
                // Rebinding with the same page is skipped; once older messages change the
                // second-to-last item, the new id starts one more request.
                if (beforeId != requestedBeforeId) {
                    requestedBeforeId = beforeId;
                    GetOldMessagesIntentService.launchService(
                            activity,
                            PrefsManager.getCommunityRoom(),
                            beforeId,
                            parentUuid
                    );
                }
            }
            final ViewHolderLoadMore h = (ViewHolderLoadMore) holder;
            h.loading.startAnimation(rotatingAnimation);
        } else if (getItemViewType(position) == TYPE_MESSAGE) {
            // position indexes the list directly, since banner and load-more rows are entries of
            // the same list.
            final MessageV4 message = messages.get(position);
            final ViewHolderMessage h = (ViewHolderMessage) holder;
            h.nick.setText(message.getN());
            // The plain text set here is replaced below by updateText with the styled, linkified
            // version.
            h.message.setText(message.getT());
            // Chat replies carry only the nick; locale stays null here.
            h.answerButtonClickListener.setData(message.getN(), null);
            // A null pro flag counts as not pro.
            h.userProfileListener.setData(fragmentManager, message.getN(), message.getA(), message.getP() != null ? message.getP() : false);
            // The first-day label uses INVISIBLE and keeps its space, while the badges below use
            // GONE and collapse.
            if (message.getF() != null && message.getF()) {
                h.firstDay.setVisibility(View.VISIBLE);
            } else {
                h.firstDay.setVisibility(View.INVISIBLE);
            }

            updateBadgesVisibility(h, message);
            updateWhen(h.when, message.getS());
            updateAvatar(h.avatar, message.getA());
            updateText(activity, h.message, message.getT());
        } else if (getItemViewType(position) == TYPE_BOT_BAN) {
            final MessageV4 message = messages.get(position);
            final ViewHolderBot h = (ViewHolderBot) holder;
            h.messageTV.setText(message.getT());
        }
    }

    /**
     * Staff wins over pro: a staff member who is also pro ends with only the staff badge, because
     * the crown shown first is set GONE again.
     */
    private void updateBadgesVisibility(ViewHolderMessage h, MessageV4 message) {
        // Pro person
        if (message.getP() != null && message.getP()) {
            h.crownBadge.setVisibility(View.VISIBLE);
        } else {
            h.crownBadge.setVisibility(View.GONE);
        }

        // Staff
        if (AdminUtils.isStaffMember(message.getN())) {
            h.staffBadge.setVisibility(View.VISIBLE);
            h.crownBadge.setVisibility(View.GONE); // Do not display the crown badge next to the admin badge
        } else {
            h.staffBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every list entry, including the banner and load-more rows.
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The marker subclasses are checked first; a plain message must have a non-null nick for
        // the bot comparison.
        final MessageV4 message = messages.get(position);
        final int result;
        if (message instanceof MessageV4BePro) {
            result = TYPE_BE_PRO;
        } else if (message instanceof MessageV4LoadMore) {
            result = TYPE_LOAD_MORE;
        } else {
            if (message.getN().equals(QUITNOWBOT_NICKNAME)) {
                result = TYPE_BOT_BAN;
            } else {
                result = TYPE_MESSAGE;
            }
        }
        return result;
    }

    /**
     * Built once per holder along with its two listeners, which each bind refills through setData
     * instead of allocating new ones.
     */
    public static class ViewHolderMessage extends RecyclerView.ViewHolder {
        public TextView when;
        public TextView nick;
        public TextView message;
        public ImageView avatar;
        public View clickableAvatar;
        public View answerButton;
        public View crownBadge;
        public View staffBadge;
        public TextView firstDay;
        public AnswerButtonClickListener answerButtonClickListener;
        public UserProfileListener userProfileListener;

        public ViewHolderMessage(View v, Context c) {
            super(v);
            nick = (TextView) v.findViewById(R.id.tv_nick);
            message = (TextView) v.findViewById(R.id.tv_message);
            when = (TextView) v.findViewById(R.id.tv_when);
            avatar = (ImageView) v.findViewById(R.id.iv_avatar);
            clickableAvatar = v.findViewById(R.id.fl_avatar);
            answerButton = v.findViewById(R.id.bt_answer);
            crownBadge = v.findViewById(R.id.tv_crown);
            staffBadge = v.findViewById(R.id.tv_staff);

            // The view with id tv_language serves as the first-day label; its text is fixed here,
            // and binds only change its visibility.
            firstDay = (TextView) v.findViewById(R.id.tv_language);
            firstDay.setText(c.getString(R.string.community_user_firstday));

            answerButtonClickListener = new AnswerButtonClickListener();
            answerButton.setOnClickListener(answerButtonClickListener);

            userProfileListener = new UserProfileListener();
            clickableAvatar.setOnClickListener(userProfileListener);
            // Avatar and nick share one listener, so either one opens the same profile.
            nick.setOnClickListener(userProfileListener);
        }
    }

    public static class ViewHolderLoadMore extends RecyclerView.ViewHolder {
        public View loading;

        public ViewHolderLoadMore(View v) {
            super(v);
            loading = v.findViewById(R.id.loading);
        }
    }

    public static class ViewHolderBePro extends RecyclerView.ViewHolder {
        public TextView titleTV;
        public TextView bodyTV;
        public View bannerFragment;

        public ViewHolderBePro(View v) {
            super(v);
            titleTV = (TextView) v.findViewById(R.id.tv_banner_title);
            bodyTV = (TextView) v.findViewById(R.id.tv_banner_body);
            bannerFragment = v.findViewById(R.id.banner_fragment);
        }
    }

    /**
     * Bot rows show only the message text, with no nick, avatar or time bound.
     */
    public static class ViewHolderBot extends RecyclerView.ViewHolder {
        public TextView messageTV;

        public ViewHolderBot(View itemView) {
            super(itemView);
            messageTV = (TextView) itemView.findViewById(R.id.tv_message);
        }
    }
}
