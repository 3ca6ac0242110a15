package com.dradaro.android.quitnow.usecase.health;

import android.content.Context;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.bean.TimeAgoData;
import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;
import com.dradaro.android.quitnow.usecase.health.repository.HealthImprovementRepository;

/**
 * One health improvement, picked by its position in the list, and how far the quitter is from it
 * right now.
 */
public class ImprovementProgress {

    private final Context context;
    private final HealthImprovement improvement;

    public ImprovementProgress(Context context, int position) {
        this.context = context;
        this.improvement = HealthImprovementRepository.getAll().get(position);
    }

    public HealthImprovement getImprovement() {
        return improvement;
    }

    public boolean isCompleted() {
        return improvement.isCompleted(context);
    }

    public int getTitleResId() {
        return improvement.getDescription();
    }

    public int getIconResId() {
        return R.drawable.ic_notification_health;
    }

    /**
     * The time left until the improvement is reached.
     */
    public TimeAgoData getTimeAgoData() {
        long seconds = Math.max(improvement.getSecondsToComplete(context), 0);
        return new TimeAgoData((int) (seconds / 86400), (int) (seconds % 86400 / 3600),
                (int) (seconds % 3600 / 60), (int) (seconds % 60));
    }

    /**
     * The whole percentage, as the list shows it: "54%".
     */
    public String getProgressText() {
        return (int) getPercentage() + "%";
    }

    /**
     * From 0 to 1, for the progress wheel.
     */
    public float getProgress() {
        return (float) getPercentage() / 100;
    }

    private double getPercentage() {
        return improvement.getCompletedPercentage(improvement.getSecondsToComplete(context), Quitter.getSecondsSinceLastCig());
    }
}
