package com.dradaro.android.quitnow.usecase.achievements.manager

import com.QuaraRio.dejaloYa.PrefsManager
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementUnlockTimeComparator
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils
import java.util.Collections

/**
 * The achievements as the newer screens see them, over AchievementUtils' catalogue and stored
 * state, with the application context PrefsManager.init was given. Every list is a new copy the
 * caller may sort.
 */
object AchievementManager {

    /**
     * The whole catalogue; pro-only ones are there too, shown locked to free users.
     */
    @JvmStatic
    val allAchievements: MutableList<Achievement>
        get() = AchievementUtils.getAllAchievements(PrefsManager.getContext())

    /**
     * Unlocked as the user sees them (see AchievementUtils.isUnlocked(Achievement, Context)).
     */
    @JvmStatic
    val unlockedAchievements: MutableList<Achievement>
        get() = AchievementUtils.getUnlockedAchievements(PrefsManager.getContext())

    @JvmStatic
    fun getAll(): MutableList<Achievement> = allAchievements

    @JvmStatic
    fun getAchievements(): MutableList<Achievement> = allAchievements

    /**
     * Unlocked since the user last looked at the achievements screen.
     */
    @JvmStatic
    fun getNewCount(): Int = AchievementUtils.getNotSeenAchievementsCounter(PrefsManager.getContext())

    /**
     * Stores as unlocked each achievement whose target is passed (pro-only ones too, as the older
     * screens do, so they show once pro is bought). Called by the achievements screen, so the user
     * sees them all now: the new count goes back to 0.
     */
    @JvmStatic
    fun refresh() {
        val context = PrefsManager.getContext()
        AchievementUtils.resetCache()
        for (achievement in allAchievements) {
            if (!AchievementUtils.isUnlocked(achievement.id, context) && achievement.secondsToComplete < 0) {
                AchievementUtils.setUnlocked(achievement.id, context)
            }
        }
        AchievementUtils.resetNotSeenAchievementsCounter(context)
    }

    /**
     * Sorts in place by time left, the reached ones (most negative first) before the pending ones.
     */
    @JvmStatic
    fun sortAchievements(achievements: MutableList<Achievement>) {
        Collections.sort(achievements, AchievementUnlockTimeComparator())
    }

    /**
     * Index of the last unlocked achievement in the list, or -1 when none is.
     */
    @JvmStatic
    fun getIndexOfLastUnlocked(achievements: List<Achievement>): Int {
        val context = PrefsManager.getContext()
        return achievements.indexOfLast { AchievementUtils.isUnlocked(it, context) }
    }
}
