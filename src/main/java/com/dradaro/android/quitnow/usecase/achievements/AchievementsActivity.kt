/*
 * Shows all achievements in a staggered grid and keeps the unlocked/total counters current.
 * onCreate orders AchievementManager.allAchievements with sortAchievements, binds them to an
 * AchievementsAdapter and scrolls near the last unlocked entry. When edge-to-edge is on, it also
 * adds navigation-bar spacing to the list. Each onResume refreshes the manager, shows pending
 * achievement notifications, rewrites the counters and handles a one-shot intent extra that opens
 * the purchase screen.
 */
package com.dradaro.android.quitnow.usecase.achievements

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.QuaraRio.dejaloYa.R
import com.QuaraRio.dejaloYa.ViewIds
import com.QuaraRio.dejaloYa.activities.BaseActivity
import com.QuaraRio.dejaloYa.notifications.achievements.AchievementNotifier
import com.dradaro.android.quitnow.base.customview.CustomFontTextView
import com.dradaro.android.quitnow.base.util.HealthTracker
import com.dradaro.android.quitnow.base.util.NavigationBarHelper
import com.dradaro.android.quitnow.base.util.SpacingItemDecoration
import com.dradaro.android.quitnow.usecase.achievements.adapter.AchievementsAdapter
import com.dradaro.android.quitnow.usecase.achievements.manager.AchievementManager

class AchievementsActivity : BaseActivity() {
    override val titleRes: Int
        get() = R.string.mainscreen_achievements

    override fun titleColor(): Int = R.color.title_achievements

    override fun titleColorDark(): Int = R.color.title_achievements_dark

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_achievements_v2)

        setupToolbar()

        val achievements = AchievementManager.allAchievements
        AchievementManager.sortAchievements(achievements)

        // Goes two places before the last unlocked achievement in the sorted list, so a last
        // unlocked index of 5 gives scroll position 3.
        var indexFirstLocked = AchievementManager.getIndexOfLastUnlocked(achievements) - 2

        // Any value of 0 or less, such as the -1 from a last unlocked index of 1, becomes position
        // 0, so scrollToPosition never gets a negative index.
        if (indexFirstLocked <= 0)
            indexFirstLocked = 0

        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)!!
        recyclerView.setHasFixedSize(true)
        // The column count comes from a resource, so it can vary by device configuration.
        val columnCount = recyclerView.getResources().getInteger(R.integer.achievements_columns)
        recyclerView.setLayoutManager(StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL))
        recyclerView.setAdapter(AchievementsAdapter(this, achievements))
        (recyclerView.getLayoutManager() as StaggeredGridLayoutManager).scrollToPosition(indexFirstLocked)
        // A SpacingItemDecoration built from the navigation bar height is added only when
        // edge-to-edge is on and that height is above 0.
        if (isEdgeToEdgeEnabled()) {
            HealthTracker().applyEdgeToEdge(this, findViewById<ConstraintLayout>(ViewIds.root), getWindow())
            val navBarHeight = NavigationBarHelper(this).getNavigationBarHeight()
            if (navBarHeight > 0) {
                (findViewById<RecyclerView>(ViewIds.recyclerView))!!.addItemDecoration(SpacingItemDecoration(0, navBarHeight))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // refresh runs before updateCounts, which reads unlockedAchievements and allAchievements
        // from the manager.
        AchievementManager.refresh()
        AchievementNotifier().showPending(this)
        updateCounts()
        handleNotificationExtra()
    }

    /**
     * For example, 7 unlocked of 40 is written as "7" and "/40" in two separate views.
     */
    private fun updateCounts() {
        val unlockedCount = AchievementManager.unlockedAchievements.size
        val totalCount = AchievementManager.allAchievements.size

        val tvCount = findViewById<CustomFontTextView>(ViewIds.tv_achievements_count)!!
        tvCount.setText(unlockedCount.toString())

        val tvTotal = findViewById<CustomFontTextView>(ViewIds.tv_total_achievements)!!
        tvTotal.setText("/" + totalCount)
    }

    private fun handleNotificationExtra() {
        // Either notification variant opens the purchase screen. The extra is removed afterwards
        // so that later onResume calls on the same intent don't open it again.
        val extraFrom = getIntent().getExtras()?.getString("extraFrom")
        if (extraFrom == "fromMoreAchievementsNotification" || extraFrom == "fromMoreAchievementsNotificationBuyButton") {
            HealthTracker.prepare()
            HealthTracker.trackEvent("Notification: Get more achievements")

            showPurchaseScreen()
        }
        getIntent().removeExtra("extraFrom")
    }

    companion object {
        @JvmStatic
        fun isEdgeToEdgeEnabled(): Boolean {
            return BaseActivity.edgeToEdgeEnabled
        }
    }
}
