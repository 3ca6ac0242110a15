package unnamed;

import androidx.media3.common.SimpleBasePlayer;

/** The course player's position (kind 0) or how far its lesson is read out (kind 1), in ms. */
public final class TimeSupplier implements SimpleBasePlayer.PositionSupplier {
    public final CoursePlayer player;
    public final int kind;

    public TimeSupplier(CoursePlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public long get() {
        long positionMs = player.getPositionMs();
        if (kind == 0) {
            return positionMs;
        }
        long spokenMs = 0L;
        for (Object duration : player.getSegmentDurations()) {
            spokenMs += (Long) duration;
        }
        return Math.max(positionMs, spokenMs);
    }
}
