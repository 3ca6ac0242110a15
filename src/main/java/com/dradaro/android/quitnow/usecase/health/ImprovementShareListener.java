/*
 * Builds the share sentence by formatting the health_share_text string with the improvement's
 * description, resolved through the context given at construction.
 */
package com.dradaro.android.quitnow.usecase.health;

import android.content.Context;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.share.SameShareTextProvider;
import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;

/**
 * The text that goes with a shared health improvement: the same sentence for every destination.
 */
public class ImprovementShareListener extends SameShareTextProvider {

    private final Context context;
    private final HealthImprovement improvement;

    public ImprovementShareListener(Context context, HealthImprovement improvement) {
        this.context = context;
        this.improvement = improvement;
    }

    @Override
    public String shareDefault() {
        // getDescription returns a string resource id, so it is resolved to text first and then
        // passed in as the format argument.
        return context.getString(R.string.health_share_text, context.getString(improvement.getDescription()));
    }
}
