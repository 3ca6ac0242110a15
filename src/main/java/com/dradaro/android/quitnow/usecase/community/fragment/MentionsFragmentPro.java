/*
 * Shows the user's mentions and keeps them current by polling a background service. The list
 * starts from the mentions stored in preferences. Each GetMentionsEvent adds its unseen mentions
 * one by one and schedules the next service launch five seconds later. That launch happens only
 * while the fragment is resumed, and onResume restarts the chain. Event bus registration happens
 * in resetAdapter and ends in onDestroyView.
 */
package com.dradaro.android.quitnow.usecase.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.usecase.community.adapter.MentionRecyclerAdapter;
import com.dradaro.android.quitnow.usecase.community.bean.Mention;
import com.dradaro.android.quitnow.usecase.community.bean.MentionList;
import com.dradaro.android.quitnow.usecase.community.event.GcmPushMentionEvent;
import com.dradaro.android.quitnow.usecase.community.event.GetMentionsEvent;
import com.dradaro.android.quitnow.usecase.community.event.NewIgnoredUserEvent;
import com.dradaro.android.quitnow.usecase.community.task.GetMentionsIntentService;

import de.greenrobot.event.EventBus;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class MentionsFragmentPro extends BaseMessagesFragment {

    /**
     * Milliseconds between handling a mentions result and the next service launch.
     */
    private static final int DELAY_DOWNLOAD = 5000;

    private MentionRecyclerAdapter adapter;
    private Context applicationContext;
    private boolean aSecondAfterFirstLoad = false;

    private Handler updateTask = new Handler();

    private MentionList mentions = null;
    /**
     * When false, the polling runnable skips its launch, which ends the polling chain while
     * paused.
     */
    private boolean isScreenFocused = true;

    public static MentionsFragmentPro newInstance() {
        MentionsFragmentPro fragment = new MentionsFragmentPro();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_community_mentions_pro, container, false);

        this.applicationContext = getActivity().getApplicationContext();
        // Reverse layout draws index 0 at the bottom, so mentions inserted at index 0 appear at
        // the bottom.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new SlideInUpAnimator());

        recyclerView.setHasFixedSize(true);
        // Must run after recyclerView is assigned, because it sets the adapter on it.
        resetAdapter();

        return rootView;
    }

    protected void resetAdapter() {
        // The adapter wraps this same list object, so each later change to mentions needs a
        // matching notify call.
        mentions = PrefsManager.getMentions();
        adapter = new MentionRecyclerAdapter(getActivity(), this, mentions);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        scrollToBottom(true);
        // resetAdapter is also called on events, when the fragment is already registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isScreenFocused = true;
        GetMentionsIntentService.launchService(applicationContext);
    }

    @Override
    public void onPause() {
        isScreenFocused = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in resetAdapter; a recreated view registers again through
        // onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(final GetMentionsEvent event) {
        if (event.isOk()) {
            // An empty list means nothing is shown yet, so the stored mentions are loaded whole
            // with one range insert.
            final boolean firstContentLoad = mentions.isEmpty();

            final MentionList newMentions = event.mentions;

            if (firstContentLoad) {
                mentions.clear();
                mentions.addAll(PrefsManager.getMentions());
                adapter.notifyItemRangeInserted(0, mentions.size());
            }

            // Read before inserting, so the list follows new items only if the user was already at
            // the bottom.
            boolean listWasAtBottom = isListAtBottom();
            // Each mention goes to index 0 with its own notify, so the animator slides each one
            // in. The last mention ends up at index 0. The stored mentions loaded above already
            // hold the new ones (the service stores before it tells), so those are not added twice.
            for (Mention m : newMentions) {
                if (mentions.contains(m)) {
                    continue;
                }
                mentions.add(0, m);
                adapter.notifyItemInserted(0);
            }
            if (listWasAtBottom) {
                scrollToBottom(true);
            }

            // Results that arrive before the flag turns true each post another delayed set, which
            // only sets it to true again.
            if (!aSecondAfterFirstLoad) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        aSecondAfterFirstLoad= true;
                    }
                }, 1000);
            }
        }
        // Runs even when the result is not ok, so a failed fetch still schedules the next attempt.
        updateTask.postDelayed(runnable, DELAY_DOWNLOAD);
    }

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isScreenFocused) {
                // The application context lets the delayed launch run without the fragment's
                // activity.
                GetMentionsIntentService.launchService(applicationContext);
            }
        }
    };

    /* **************************************************
     *  Events
     ****************************************************/
    public void onEventMainThread(final NewIgnoredUserEvent event) {
        // Rebuilds the list from stored mentions, then asks for a fresh fetch.
        resetAdapter();
        GetMentionsIntentService.launchService(getActivity());
    }

    public void onEventMainThread(final GcmPushMentionEvent event) {
        // A push about a mention only starts a fetch; its result comes back as a GetMentionsEvent.
        GetMentionsIntentService.launchService(getActivity());
    }
}
