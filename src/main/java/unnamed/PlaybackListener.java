package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaItem;

import java.io.File;

/** Takes the current lesson's spoken clips into the player (kind 22, target the CoursePlayer). */
public final class PlaybackListener {
    public final int kind;
    public final Object target;

    public PlaybackListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Queues the clip; the first one starts the lesson at its stored position. */
    public void onUtterance(File wavFile, long durationMs) {
        CoursePlayer player = (CoursePlayer) target;
        boolean first = player.segments.isEmpty();
        long startMs = player.positionMs;
        player.segments.add(new Segment(durationMs));
        player.player.addMediaItem(MediaItem.fromUri(Uri.fromFile(wavFile)));
        if (first) {
            player.player.prepare();
            player.started = true;
            player.seekToPosition(startMs);
            player.player.setPlayWhenReady(player.playWhenReady);
        }
        player.notifyStateChanged();
    }

    /** Every clip of the lesson is queued. */
    public void onSpoken() {
        CoursePlayer player = (CoursePlayer) target;
        player.spoken = true;
        player.notifyStateChanged();
    }

    public void onFailed(String reason) {
        CoursePlayer player = (CoursePlayer) target;
        player.readFailed = true;
        player.notifyStateChanged();
    }
}
