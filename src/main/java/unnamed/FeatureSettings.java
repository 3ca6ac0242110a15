/*
 * Immutable value describing a camera feature request: mode, maximum bit depth, video capture,
 * stabilization, Ultra HDR, high speed, two feature-combination flags, a target fps range and
 * whether that range is strict. The constructor and copyWith$default both reject a null
 * stabilization mode or fps range before storing anything. copyWith$default can change only the
 * combination-query flag and, optionally, the fps range. equals, hashCode and toString each cover
 * all ten fields, so two instances built from the same arguments are interchangeable as keys.
 */
package unnamed;

import android.util.Range;

public final class FeatureSettings {
    public final int cameraMode;
    public final int requiredMaxBitDepth;
    public final boolean hasVideoCapture;
    public final StabilizationMode videoStabilization;
    public final boolean isUltraHdrOn;
    public final boolean isHighSpeedOn;
    public final boolean isFeatureComboInvocation;
    public final boolean requiresFeatureComboQuery;
    public final Range targetFpsRange;
    public final boolean isStrictFpsRequired;

    public FeatureSettings(int cameraMode, int requiredMaxBitDepth, boolean hasVideoCapture, StabilizationMode videoStabilization, boolean isUltraHdrOn, boolean isHighSpeedOn, boolean isFeatureComboInvocation, boolean requiresFeatureComboQuery, Range targetFpsRange, boolean isStrictFpsRequired) {
        // Calling getClass() on a null reference throws NullPointerException, so a null
        // stabilization mode or fps range fails here rather than later in equals or hashCode.
        videoStabilization.getClass();
        targetFpsRange.getClass();
        this.cameraMode = cameraMode;
        this.requiredMaxBitDepth = requiredMaxBitDepth;
        this.hasVideoCapture = hasVideoCapture;
        this.videoStabilization = videoStabilization;
        this.isUltraHdrOn = isUltraHdrOn;
        this.isHighSpeedOn = isHighSpeedOn;
        this.isFeatureComboInvocation = isFeatureComboInvocation;
        this.requiresFeatureComboQuery = requiresFeatureComboQuery;
        this.targetFpsRange = targetFpsRange;
        this.isStrictFpsRequired = isStrictFpsRequired;
    }

    /**
     * Every field is copied from featureSettings except requiresFeatureComboQuery, which always
     * takes requiresQuery whatever the mask holds, and the fps range, which depends on the mask.
     */
    public static FeatureSettings copyWith$default(FeatureSettings featureSettings, boolean requiresQuery, Range range, int mask) {
        int cameraMode = featureSettings.cameraMode;
        int requiredMaxBitDepth = featureSettings.requiredMaxBitDepth;
        boolean hasVideoCapture = featureSettings.hasVideoCapture;
        StabilizationMode videoStabilization = featureSettings.videoStabilization;
        boolean isUltraHdrOn = featureSettings.isUltraHdrOn;
        boolean isHighSpeedOn = featureSettings.isHighSpeedOn;
        boolean isFeatureComboInvocation = featureSettings.isFeatureComboInvocation;
        // Only bit 256 of mask is read: mask 256 keeps the source's range and ignores range, while
        // mask 0 takes range, which then must be non-null or the check below throws.
        Range targetFpsRange = (mask & 256) != 0 ? featureSettings.targetFpsRange : range;
        boolean isStrictFpsRequired = featureSettings.isStrictFpsRequired;
        videoStabilization.getClass();
        targetFpsRange.getClass();
        return new FeatureSettings(cameraMode, requiredMaxBitDepth, hasVideoCapture, videoStabilization, isUltraHdrOn, isHighSpeedOn, isFeatureComboInvocation, requiresQuery, targetFpsRange, isStrictFpsRequired);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FeatureSettings) {
                FeatureSettings featureSettings = (FeatureSettings) obj;
                // Stabilization modes are compared with == and so must be the same instance, while
                // the fps ranges go through Equality.areEqual.
                if (this.cameraMode == featureSettings.cameraMode && this.requiredMaxBitDepth == featureSettings.requiredMaxBitDepth && this.hasVideoCapture == featureSettings.hasVideoCapture && this.videoStabilization == featureSettings.videoStabilization && this.isUltraHdrOn == featureSettings.isUltraHdrOn && this.isHighSpeedOn == featureSettings.isHighSpeedOn && this.isFeatureComboInvocation == featureSettings.isFeatureComboInvocation && this.requiresFeatureComboQuery == featureSettings.requiresFeatureComboQuery && Equality.areEqual(this.targetFpsRange, featureSettings.targetFpsRange) && this.isStrictFpsRequired == featureSettings.isStrictFpsRequired) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields are folded in declaration order with a multiplier of 31 between steps, and
        // the last field is added without a final multiplication; it hashes the same ten fields
        // that equals compares.
        int hash = Integer.hashCode(this.cameraMode) * 31;
        int withCapture = ModelSupport.hashWithBoolean(LogFormatter.hashWithInt(this.requiredMaxBitDepth, hash, 31), 31, this.hasVideoCapture);
        int withFlags = ModelSupport.hashWithBoolean(ModelSupport.hashWithBoolean(ModelSupport.hashWithBoolean(ModelSupport.hashWithBoolean((this.videoStabilization.hashCode() + withCapture) * 31, 31, this.isUltraHdrOn), 31, this.isHighSpeedOn), 31, this.isFeatureComboInvocation), 31, this.requiresFeatureComboQuery);
        int withRange = (this.targetFpsRange.hashCode() + withFlags) * 31;
        return Boolean.hashCode(this.isStrictFpsRequired) + withRange;
    }

    @Override
    public final String toString() {
        // The last field and the closing ')' are passed to ModelSupport.finishWithBoolean instead
        // of being appended in this chain.
        return ModelSupport.finishWithBoolean(new StringBuilder("FeatureSettings(cameraMode=").append(this.cameraMode).append(", requiredMaxBitDepth=")
                .append(this.requiredMaxBitDepth).append(", hasVideoCapture=").append(this.hasVideoCapture).append(", videoStabilization=").append(this.videoStabilization)
                .append(", isUltraHdrOn=").append(this.isUltraHdrOn).append(", isHighSpeedOn=").append(this.isHighSpeedOn)
                .append(", isFeatureComboInvocation=").append(this.isFeatureComboInvocation).append(", requiresFeatureComboQuery=").append(this.requiresFeatureComboQuery)
                .append(", targetFpsRange=").append(this.targetFpsRange).append(", isStrictFpsRequired="), this.isStrictFpsRequired, ')');
    }
}
