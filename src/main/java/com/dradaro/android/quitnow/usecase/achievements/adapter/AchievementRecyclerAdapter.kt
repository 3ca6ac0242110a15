/*
 * Shows achievements in a RecyclerView, one single_achievement row per item, with the title,
 * description, icon and background taken from each Achievement. Icons load through Picasso at a
 * fixed square size. Locked achievements get the locked background color and a grayscale icon.
 * Tapping a row opens AchievementDetailActivity with the achievement id as an extra.
 */
package com.dradaro.android.quitnow.usecase.achievements.adapter

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.QuaraRio.dejaloYa.R
import com.dradaro.android.quitnow.usecase.achievements.AchievementDetailActivity
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.GrayscaleTransformation

import org.jetbrains.anko.startActivity

class AchievementRecyclerAdapter(val activity: FragmentActivity, val list: List<Achievement>) : RecyclerView.Adapter<AchievementRecyclerAdapter.ViewHolder>() {

    /**
     * The dimension is read as float pixels and truncated to Int. It serves as both the width and
     * the height of every icon.
     */
    val achievementIconSize: Int = activity.resources.getDimension(R.dimen.achievement_icon).toInt()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementRecyclerAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_achievement, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val achievement = list[position]

        holder.tvAchTitle.text = achievement.getTitle(activity)
        holder.tvAchDesc.text = achievement.getDetail(activity)
        // This runs on every bind, so a recycled row gets the new item's background and icon
        // instead of keeping the old ones.
        updateAchievementBackgroundColor(achievement, holder.ivIcon, holder.layoutAch)

        // The listener is replaced on each bind so that it captures this row's achievement.
        holder.layoutAch.setOnClickListener {
            activity.startActivity<AchievementDetailActivity>(AchievementDetailActivity.KEY_ID to achievement.id)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateAchievementBackgroundColor(achievement: Achievement, imageView: ImageView, container: View) {
        var requestCreator = Picasso.with(container.context).load(achievement.getIcon())
                .resize(achievementIconSize, achievementIconSize)
        // The unlocked state picks the background color resource and decides whether the grayscale
        // transform is added.
        if (AchievementUtils.isUnlocked(achievement, activity)) {
            container.setBackgroundColor(ContextCompat.getColor(activity, achievement.getBackgroundColor()))
        } else {
            container.setBackgroundColor(ContextCompat.getColor(activity, achievement.getBackgroundColorLocked()))
            requestCreator = requestCreator.transform(GrayscaleTransformation())
        }
        // The image load starts only here, after any transform has been attached.
        requestCreator.into(imageView)
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * The !! throws while the holder is created if the id is missing from the row layout.
         */
        val tvAchTitle: TextView = v.findViewById<TextView>(R.id.achievement_title)!!
        val tvAchDesc: TextView = v.findViewById<TextView>(R.id.achievement_description)!!
        val ivIcon: ImageView = v.findViewById<ImageView>(R.id.achievement_icon)!!
        val layoutAch: View = v.findViewById<View>(R.id.l_achievement)!!
    }
}
