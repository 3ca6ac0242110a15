/*
 * Binds a fixed list of achievements to grid cells inflated from single_achievement_grid. Each
 * cell's views are looked up once, in its holder. Every bind asks AchievementUtils whether the
 * achievement is unlocked and ProUtil whether the user is pro. A cell shows the state as it was at
 * bind time and must be rebound to change. A tap starts AchievementDetailActivity with the
 * achievement's id under that activity's KEY_ID.
 */
package com.dradaro.android.quitnow.usecase.achievements.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.QuaraRio.dejaloYa.ProUtil
import com.QuaraRio.dejaloYa.R
import com.dradaro.android.quitnow.usecase.achievements.AchievementDetailActivity
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils

/**
 * The achievements grid: each cell in its kind's colour when unlocked and the locked colour
 * otherwise. A pending one shows the time left to pro users (the countdown is a pro feature);
 * a tap opens the detail.
 */
class AchievementsAdapter(val activity: Activity, val list: List<Achievement>) : RecyclerView.Adapter<AchievementsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_achievement_grid, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val achievement = list[position]
        val unlocked = AchievementUtils.isUnlocked(achievement, activity)

        holder.title.text = achievement.getTitle(activity)
        holder.description.text = achievement.getDetail(activity)
        holder.icon.setImageResource(achievement.icon)
        // A backgroundColorLocked of 0 means no locked colour resource, so the kind's colour is
        // used even while locked.
        val background = if (unlocked || achievement.backgroundColorLocked == 0) achievement.backgroundColor else achievement.backgroundColorLocked
        holder.layout.setBackgroundColor(ContextCompat.getColor(activity, background))

        // The order decides the text: unlocked comes before pro, so a pro user sees the countdown
        // only while the achievement is still locked.
        holder.status.text = when {
            unlocked -> activity.getString(R.string.achievement_status_unlocked)
            ProUtil.isPro(activity) -> remaining(achievement.secondsToComplete)
            else -> activity.getString(R.string.achievement_status_locked)
        }

        holder.layout.setOnClickListener {
            val intent = Intent(activity, AchievementDetailActivity::class.java)
            intent.putExtra(AchievementDetailActivity.KEY_ID, achievement.id)
            activity.startActivity(intent)
        }
    }

    /**
     * Splits the seconds into days, hours and minutes and drops leftover seconds; a negative count
     * shows as zero. For example, 93,784 s gives 1 day (86,400), 2 h (7,200) and 3 min (180), with
     * 4 s dropped.
     */
    private fun remaining(seconds: Long): String {
        val left = Math.max(seconds, 0)
        return activity.getString(R.string.achievement_remaining,
                (left / 86400).toInt(), (left % 86400 / 3600).toInt(), (left % 3600 / 60).toInt())
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * The !! makes a layout without one of these ids fail when the holder is created, not
         * later during a bind.
         */
        val layout: View = v.findViewById<View>(R.id.l_achievement)!!
        val icon: ImageView = v.findViewById<ImageView>(R.id.achievement_icon)!!
        val title: TextView = v.findViewById<TextView>(R.id.achievement_title)!!
        val description: TextView = v.findViewById<TextView>(R.id.achievement_description)!!
        val status: TextView = v.findViewById<TextView>(R.id.achievement_status)!!
    }
}
