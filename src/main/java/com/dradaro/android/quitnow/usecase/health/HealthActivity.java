/*
 * Lists every health improvement plus a final "based in WHO" row in a RecyclerView, scrolled to
 * the current improvement. onCreate builds the rows, wires the list and applies window styling to
 * the root layout. Each onResume refreshes the improvement repository and dismisses the health
 * notification. findCachedViewById memoises view lookups per id for the lifetime of the activity.
 */
package com.dradaro.android.quitnow.usecase.health;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.ViewIds;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.util.notification.HealthNotifier;
import com.dradaro.android.quitnow.base.customview.DividerItemDecoration;
import com.dradaro.android.quitnow.base.util.WindowStyler;
import com.dradaro.android.quitnow.usecase.health.bean.BasedInWhoRow;
import com.dradaro.android.quitnow.usecase.health.adapter.HealthRecyclerAdapter;
import com.dradaro.android.quitnow.usecase.health.repository.HealthImprovementRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HealthActivity extends BaseActivity {

    /**
     * A map from view id to its looked-up View, created on first use by findCachedViewById.
     */
    private HashMap viewCache;

    @Override
    protected int titleResId() {
        return R.string.mainscreen_health;
    }
    @Override
    protected int titleColorResId() {
        return R.color.title_health;
    }
    @Override
    protected int titleColorDarkResId() {
        return R.color.title_health_dark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_health_v2);

        setupToolbar();

        // The rows are all repository improvements followed by exactly one BasedInWhoRow, so the
        // adapter sees getAll().size() + 1 items. Because the extra row is last, the index of each
        // improvement equals its adapter position.
        List allRows = new ArrayList<>();
        allRows.addAll(HealthImprovementRepository.getAll());
        allRows.add(new BasedInWhoRow());

        RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), R.drawable.divider_recyclerview));
        recyclerView.setAdapter(new HealthRecyclerAdapter(this, allRows));

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // The scroll target is an improvement index. It is valid as an adapter position only
            // because BasedInWhoRow is appended after the improvements rather than before them.
            layoutManager.scrollToPosition(HealthImprovementRepository.getCurrentPosition());
        }

        ConstraintLayout root = (ConstraintLayout) this.findCachedViewById(ViewIds.root);
        Window window = this.getWindow();
        (new WindowStyler()).apply(this, root, window);
    }

    protected void onResume() {
        super.onResume();

        // The repository is refreshed on every resume, not only at creation, and the pending
        // health notification is cleared while this screen is visible.
        HealthImprovementRepository.refresh(this);
        (new HealthNotifier()).dismiss(this);
    }

    public View findCachedViewById(int viewId) {
        // The map is created on the first lookup, so views are never cached before setContentView
        // has run in onCreate.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        // A null result is also stored, but get returns null for it as well, so the lookup is
        // retried on the next call. Cached views are never cleared, so this is valid only while
        // the content view stays the same.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
