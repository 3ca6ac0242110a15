/*
 * Inflates the completed-achievements layout, asks AchievementUtils for the achievements the user
 * sees as unlocked and hands that list to an AchievementRecyclerAdapter in a vertical
 * RecyclerView. Exactly one of the list and the empty-state view is then shown, depending on
 * whether the list is empty. Only a non-empty list is sorted, in reverse of
 * AchievementComparator's order, and given the fixed size, item animator and divider. The sort
 * works in place on the same list object the adapter was given.
 */
package com.dradaro.android.quitnow.usecase.achievements.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.components.BaseFragment;
import com.dradaro.android.quitnow.base.customview.DividerItemDecoration;
import com.dradaro.android.quitnow.usecase.achievements.adapter.AchievementRecyclerAdapter;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementComparator;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;

import java.util.Collections;
import java.util.List;

/**
 * All unlocked achievements, the counterpart of PendingAchievementsFragment: a list of them, or an
 * empty state while there are none yet.
 */
public class CompletedAchievementsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned by BaseFragment is discarded; the layout inflated below is the one
        // returned.
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_achievements_completed, container, false);
        // AchievementUtils builds a new list on each call, so sorting it below does not reorder
        // the shared catalogue.
        List<Achievement> achievements = AchievementUtils.getUnlockedAchievements(getActivity());

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new AchievementRecyclerAdapter(this.getActivity(), achievements));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        if (achievements.isEmpty()) {
            rootView.findViewById(R.id.emptyState).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.emptyState).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The most recently reached first: the least negative time left.
            Collections.sort(achievements, Collections.reverseOrder(new AchievementComparator(getActivity())));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider_recyclerview)));
        }
        return rootView;
    }
}
