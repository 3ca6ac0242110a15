/*
 * On creation, reads the last-cigarette time and smoking habits from preferences and derives time
 * smoke-free, cigarettes not smoked, money saved and time saved. It then marks as unlocked each
 * day, cigarette, money and time achievement whose target is reached and that is not yet unlocked.
 * New unlocks raise the not-seen counter and trigger one notification for the last achievement
 * unlocked. Badges are then refreshed and the service stops itself; onBind returns null, so it
 * only runs when started.
 */
package com.QuaraRio.dejaloYa.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.Utils;
import com.QuaraRio.dejaloYa.util.NotificationUtils;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementCigarettes;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementDays;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementMoney;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementTimeSaved;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;

import java.util.Calendar;
import java.util.List;

public class AchievementService extends Service {
	
	private List<AchievementDays> achievementsDays;
	private List<AchievementCigarettes> achievementsCigarettes;
	private List<AchievementMoney> achievementsMoney;
	private List<AchievementTimeSaved> achievementsTimeSaved;
    private Achievement lastUnlockedAchievement;
	
	/**
	 * The date parts and habit values are filled by loadPreferences before onCreate uses them;
	 * unlockedAchievements counts the unlocks made in this run.
	 */
	private int diaDF, mesDF, anoDF, horaDF, minutoDF, cigarrosAlDia, cigarrosPorPaquete, unlockedAchievements = 0;
	private double precioPaquete;
	
	  /**
     * Method invoked on a service when is created.
     */
	@Override
	public void onCreate() {
		// Must run first, because every computation below reads the fields it sets.
		loadPreferences();
		
		Calendar calAra = Calendar.getInstance();
		Calendar calDF = Calendar.getInstance();
		// Only these five fields are set, so seconds and milliseconds keep the current time's
		// values.
		calDF.set(anoDF, mesDF, diaDF, horaDF, minutoDF);
		final long milisegonsSenseFumar = calAra.getTime().getTime() - calDF.getTime().getTime();
		final int diasSinFumar = Utils.millisToDays(milisegonsSenseFumar);
		
		//Days achievements
		achievementsDays = AchievementUtils.getAchievementsDays(this);
		for (int i = 0; i < achievementsDays.size(); i++) {
			// Already unlocked achievements are skipped, so each unlock is counted and notified
			// only once across runs.
			if (!AchievementUtils.isUnlocked(achievementsDays.get(i).getId(), this) && diasSinFumar >= achievementsDays.get(i).getTarget()) {
				AchievementUtils.setUnlocked(achievementsDays.get(i).getId(), this);
				lastUnlockedAchievement = achievementsDays.get(i);
				++unlockedAchievements;
			}
		}
		
		//Cigarettes achievements
		final double notSmokedCigarettes = cigarrosAlDia * (milisegonsSenseFumar / 86400000.0);
		achievementsCigarettes = AchievementUtils.getAchievementsCigarettes(this);
		for (int i = 0; i < achievementsCigarettes.size(); i++) {
			if (!AchievementUtils.isUnlocked(achievementsCigarettes.get(i).getId(), this) && notSmokedCigarettes >= achievementsCigarettes.get(i).getTarget()) {
				AchievementUtils.setUnlocked(achievementsCigarettes.get(i).getId(), this);
				lastUnlockedAchievement = achievementsCigarettes.get(i);
				++unlockedAchievements;
			}
		}
		
		//Money achievements
		final int moneySaved = (int) (precioPaquete * notSmokedCigarettes / cigarrosPorPaquete);
		achievementsMoney = AchievementUtils.getAchievementsMoney(this);
		for (int i = 0; i < achievementsMoney.size(); i++) {
			if (!AchievementUtils.isUnlocked(achievementsMoney.get(i).getId(), this) && moneySaved >= achievementsMoney.get(i).getTarget()) {
				AchievementUtils.setUnlocked(achievementsMoney.get(i).getId(), this);
				lastUnlockedAchievement = achievementsMoney.get(i);
				++unlockedAchievements;
			}
		}
		
		//Time saved achievements
		final long savedMillis = (long)(6 * 60 * 1000.0 * notSmokedCigarettes); // 1 cigarette = 6 minutes
		// Integer division by 60000 drops leftover milliseconds before the value becomes a double,
		// e.g. 30 cigarettes give 10,800,000 ms, 180 minutes, 3 hours and 0.125 days.
		final double savedMinutes = savedMillis / (1000 * 60);
		final double savedHours = savedMinutes / 60.0;
		final double savedDays = savedHours / 24.0;
		achievementsTimeSaved = AchievementUtils.getAchievementsTimeSaved(this);
		for (int i = 0; i < achievementsTimeSaved.size(); i++) {
			if (!AchievementUtils.isUnlocked(achievementsTimeSaved.get(i).getId(), this) && savedDays >= achievementsTimeSaved.get(i).getTarget()) {
				AchievementUtils.setUnlocked(achievementsTimeSaved.get(i).getId(), this);
				lastUnlockedAchievement = achievementsTimeSaved.get(i);
				++unlockedAchievements;
			}
		}
		
		// The counter grows by the total, but only the last unlock in the order days, cigarettes,
		// money, time is shown.
		if (unlockedAchievements > 0) {
			final int notSeenCounter = AchievementUtils.getNotSeenAchievementsCounter(this) + unlockedAchievements;
			AchievementUtils.setNotSeenAchievementsCounter(notSeenCounter, this);
			NotificationUtils.showAchievementsNotification(this, lastUnlockedAchievement);
		}
		// Badges are refreshed even when nothing was unlocked.
		NotificationUtils.updateBadges(this);
		// All work runs synchronously in onCreate, so the service stops as soon as it is done.
		stopSelf();
	}

    /**
     * Implementation of the 'onBind()' method (not implemented).
     */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

    /**
     * Loads the values of the needed preferences.
     */
	private void loadPreferences() {
		// Needs at least five entries; by the Calendar.set call they are day of month, month,
		// year, hour and minute, in that order.
		final int lastCig[] = PrefsManager.getLastSmokedCig();
		
		diaDF = lastCig[0];
		mesDF = lastCig[1];
		anoDF = lastCig[2];
		horaDF = lastCig[3];
		minutoDF = lastCig[4];
		
		cigarrosAlDia = PrefsManager.getCigDays();
		cigarrosPorPaquete = PrefsManager.getCigsByPack();
		precioPaquete = PrefsManager.getPackPrice();
	}

}
