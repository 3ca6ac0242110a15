/*
 * Runnable that releases the owner's EngineInstance; the case chosen at construction decides only
 * whether a log line and a result signal come first. Each branch clears owner.nativeAd after
 * destroying it, so a later run finds null and does nothing.
 */
package unnamed;

public final class EngineDestroyTask implements Runnable {
    public final int switchCase;
    public final AdEngine owner;

    public EngineDestroyTask(final AdEngine owner, final int n) {
        this.switchCase = n;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.switchCase) {
            default: {
                // Any case other than 0 or 1 logs and emits "/result" with Signals.RESULT before
                // destroying, so the emit happens ahead of the release.
                AdLogger.error("maybeDestroy > Destroying engine.");
                this.owner.emit("/result", Signals.RESULT);
                final AdEngine owner3 = this.owner;
                final EngineInstance nativeAd3 = owner3.nativeAd;
                if (nativeAd3 != null) {
                    nativeAd3.destroy();
                    owner3.nativeAd = null;
                }
                return;
            }
            case 0: {
                final AdEngine owner = this.owner;
                final EngineInstance nativeAd = owner.nativeAd;
                if (nativeAd != null) {
                    nativeAd.destroy();
                    owner.nativeAd = null;
                }
                return;
            }
            case 1: {
                final AdEngine owner2 = this.owner;
                final EngineInstance nativeAd2 = owner2.nativeAd;
                if (nativeAd2 != null) {
                    nativeAd2.destroy();
                    owner2.nativeAd = null;
                }
                return;
            }
        }
    }
}
