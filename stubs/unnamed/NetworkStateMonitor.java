// Stand-in for the media player's internals (bandwidth meter), merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import android.content.Context;

/** Bandwidth estimate per network type. */
public class NetworkStateMonitor {
    public Context context;
    public int networkType;
    public boolean resetOnNetworkTypeChange;
    public String countryCode;
    public long bitrateEstimate;
    public int activeTransfers;
    public long sampleStartMs;
    public long sampleBytes;
    public long totalBytes;
    public long totalElapsedMs;
    public final SlidingPercentile samples = new SlidingPercentile();
    public long lastReportedBitrate;

    /** A starting estimate: 1 Mbit/s, 10 on Wi-Fi (type 2) and Ethernet (type 7). */
    public long initialBitrateFor(int networkType) {
        return networkType == 2 || networkType == 7 ? 10_000_000L : 1_000_000L;
    }

    public void notifyBandwidthSample(int elapsedMs, long bytes, long bitrate) {
        lastReportedBitrate = bitrate;
    }
}
