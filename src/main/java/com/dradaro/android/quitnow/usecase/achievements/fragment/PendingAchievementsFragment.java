/*
 * Lists the locked achievements in a vertical RecyclerView, or shows an empty state when none
 * remain. The list is fetched and the views are set up once per view creation in onCreateView. In
 * the empty state, users who are not pro also see an upgrade text and a button that tracks the tap
 * and opens the pro store page. The non-empty branch sorts the list and adds the list styling.
 */
package com.dradaro.android.quitnow.usecase.achievements.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.GooglePlayLauncher;
import com.dradaro.android.quitnow.base.components.BaseFragment;
import com.dradaro.android.quitnow.base.customview.DividerItemDecoration;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;
import com.dradaro.android.quitnow.usecase.achievements.adapter.AchievementRecyclerAdapter;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementComparator;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;

import java.util.Collections;
import java.util.List;

/**
 * All locked achievements, the ones that are yet to be achieved. Contains a recyclerview displaying all achievements yet to be achieved,
 * or an empty state if there are none left.
 */
public class PendingAchievementsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_achievements_pending, container, false);
        // The adapter receives this list before it is sorted below. Collections.sort reorders this
        // same list object in place.
        List<Achievement> achievements = AchievementUtils.getPendingAchievements(getActivity());

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new AchievementRecyclerAdapter(this.getActivity(), achievements));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        // Both branches toggle both views explicitly, so the visibility never depends on the
        // layout's defaults.
        if (achievements.isEmpty()) { // Happy path, all achievements unlocked

            rootView.findViewById(R.id.emptyState).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            View beProButton = rootView.findViewById(R.id.bt_bepro);

            // Pro users get only the empty-state message; the upgrade text and button are hidden
            // and no click listener is set.
            if (ProUtil.isPro(getActivity())) {
                rootView.findViewById(R.id.tv_all_achievements_unlocked_become_pro).setVisibility(View.GONE);
                beProButton.setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.tv_all_achievements_unlocked_become_pro).setVisibility(View.VISIBLE);
                beProButton.setVisibility(View.VISIBLE);
                beProButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tracking and store launch are passed as a Runnable to
                        // RippleDelayedRunner.runDelayed, not run directly in onClick.
                        RippleDelayedRunner.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tracker.trackBePro("Achievements pending zero case");
                                GooglePlayLauncher.launchQuitNowProIntent(getActivity(), "Pending Achivements");
                            }
                        });

                    }
                });
            }
        } else {
            rootView.findViewById(R.id.emptyState).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Ordering comes from AchievementComparator, built with the activity context.
            Collections.sort(achievements, new AchievementComparator(getActivity()));
            // Tells RecyclerView that adapter changes do not alter its own size, which skips
            // re-layout of the list container on item changes.
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The divider is added only in this branch, so the empty state never carries a
            // decoration.
            recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider_recyclerview)));
        }
        return rootView;
    }
}
