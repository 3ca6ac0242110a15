/*
 * Feeds a RecyclerView with two kinds of row: improvement rows with a progress wheel and a
 * percentage, and a row for any BasedInWhoRow item that opens WHO_URL in a viewer app.
 * getItemViewType picks the kind from the item's class, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it in. Progress comes from each improvement's seconds to
 * complete and Quitter's seconds since the last cigarette. During the first second after
 * construction, wheel fills are posted with delays that grow with position, so rows fill one after
 * another, while later binds fill at once.
 */
package com.dradaro.android.quitnow.usecase.health.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.dradaro.android.quitnow.base.customview.ProgressWheel;
import com.dradaro.android.quitnow.usecase.health.HealthImprovementDetailActivity;
import com.dradaro.android.quitnow.usecase.health.bean.BasedInWhoRow;
import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;

import java.util.List;

public class HealthRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Stagger step for the opening animation: the row at position p starts filling after (p+1)*200
     * ms, so position 2 waits 600 ms.
     */
    public static final int DELAY_MILLIS = 200;
    public static final String WHO_URL = "http://www.who.int/tobacco/quitting/benefits";

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_WHO = 2;

    /**
     * Raw list that mixes BasedInWhoRow items with HealthImprovement items; every item that is not
     * a BasedInWhoRow is cast to HealthImprovement when bound.
     */
    private List items;
    private FragmentActivity activity;
    /**
     * Taken once at construction; isAdapterJustCreated measures elapsed time from this value.
     */
    long creationTime = System.currentTimeMillis();
    int progressWheelCompletedColor;
    int progressWheelInProgressColor;
    int textPrimaryColor;
    int textSecondaryColor;


    public HealthRecyclerAdapter(FragmentActivity activity, List itemList) {
        this.items = itemList;
        this.activity = activity;
        // Colors are resolved once here and reused by every bind in both the completed and the
        // in-progress branch.
        this.progressWheelCompletedColor = activity.getResources().getColor(R.color.health_progress_wheel_completed);
        this.progressWheelInProgressColor = activity.getResources().getColor(R.color.health_progress_wheel_in_progress);
        this.textPrimaryColor = activity.getResources().getColor(R.color.text_primary);
        this.textSecondaryColor = activity.getResources().getColor(R.color.text_secondary);
    }

    public static class ViewHolderNormal extends RecyclerView.ViewHolder {
        public ProgressWheel progressWheel;
        public TextView percentageProgress;
        public TextView description;
        public View root;

        public ViewHolderNormal(View v) {
            super(v);
            progressWheel = (ProgressWheel) v.findViewById(R.id.progressWheel);
            percentageProgress = (TextView) v.findViewById(R.id.percentage_progress);
            description = (TextView) v.findViewById(R.id.tv_banner_body);
            root = v;
        }
    }

    public static class ViewHolderWho extends RecyclerView.ViewHolder {
        public View root;

        public ViewHolderWho(View v) {
            super(v);
            root = v;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_NORMAL gets the WHO layout and holder.
        return viewType == TYPE_NORMAL
                ?
                new ViewHolderNormal(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_health_improvement, parent, false))

                :
                new ViewHolderWho(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_health_who, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The view type decides which holder cast and which item cast below are valid.
        if (getItemViewType(position) == TYPE_NORMAL) {

            final ViewHolderNormal h = (ViewHolderNormal) holder;
            final HealthImprovement healthImprovement = (HealthImprovement) items.get(position);
            h.description.setText(healthImprovement.getDescription());
            h.progressWheel.setRimColor(activity.getResources().getColor(R.color.progress_wheel_leftover));

            // A percentage of 100 or more counts as done: the text is fixed at "100%" whatever the
            // overshoot, and the wheel is set to full (1f).
            if (healthImprovement.getCompletedPercentage(healthImprovement.getSecondsToComplete(activity), Quitter.getSecondsSinceLastCig()) >= 100) {
                h.percentageProgress.setText("100%");
                h.progressWheel.setBarColor(progressWheelCompletedColor);
                h.percentageProgress.setTextColor(progressWheelCompletedColor);
                h.description.setTextColor(textPrimaryColor);

                // The delayed fill applies only within the first second after construction; rows
                // bound later, for example while scrolling, fill immediately.
                if (isAdapterJustCreated()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            h.progressWheel.setProgress(1f);
                        }
                    }, (position + 1) * DELAY_MILLIS);
                } else {
                    h.progressWheel.setProgress(1f);
                }
            } else {
                // The cast binds before the concatenation, so the percentage is truncated, not
                // rounded: 42.9 shows as "42%".
                h.percentageProgress.setText(String.valueOf((int) healthImprovement.getCompletedPercentage(healthImprovement.getSecondsToComplete(activity), Quitter.getSecondsSinceLastCig()) + "%"));
                h.progressWheel.setBarColor(progressWheelInProgressColor);
                h.percentageProgress.setTextColor(progressWheelInProgressColor);
                h.description.setTextColor(textSecondaryColor);

                if (isAdapterJustCreated()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The percentage is recomputed when the runnable fires, so it reflects
                            // the time of firing; dividing by 100 maps it onto the wheel's 0..1
                            // scale, so 42.9 becomes 0.429.
                            h.progressWheel.setProgress((float) healthImprovement.getCompletedPercentage(healthImprovement.getSecondsToComplete(activity), Quitter.getSecondsSinceLastCig()) / 100);
                        }
                    }, (position + 1) * DELAY_MILLIS);
                } else {
                    h.progressWheel.setProgress((float) healthImprovement.getCompletedPercentage(healthImprovement.getSecondsToComplete(activity), Quitter.getSecondsSinceLastCig()) / 100);
                }


            }

            h.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, HealthImprovementDetailActivity.class);
                    // The adapter position is passed to the detail screen as the "position" extra.
                    intent.putExtra("position", position);
                    activity.startActivity(intent);
                }
            });
        } else {

            ViewHolderWho h = (ViewHolderWho) holder;
            h.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An implicit ACTION_VIEW intent, so whichever installed app handles web URIs
                    // opens the page.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(WHO_URL));
                    activity.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Uses a 1000 ms window measured from creationTime; onBindViewHolder consults it to choose
     * between a staggered and an immediate fill.
     */
    private boolean isAdapterJustCreated() {
        //True if the adapter has been created less than 1 second ago
        return (System.currentTimeMillis() - creationTime) < 1000;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind depends only on the item's class, so rows of both kinds can appear in any
        // order in the list.
        return (items.get(position) instanceof BasedInWhoRow ? TYPE_WHO : TYPE_NORMAL);
    }
}
