package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

/**
 * Follows the clip player: a lesson heard to the end is marked completed and the next one starts,
 * unless it is locked; any change is passed on as a new player state.
 */
public final class CourseListener implements Player.Listener {
    public final CoursePlayer player;

    public CourseListener(CoursePlayer player) {
        this.player = player;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        CatalogLesson pill = kotlin.collections.CollectionsKt.getOrNull(player.course.pills, player.currentIndex);
        if (playbackState == Player.STATE_ENDED && player.spoken && pill != null) {
            player.progressStore.markCompleted(pill.globalIndex.getKey());
            CatalogLesson next = kotlin.collections.CollectionsKt.getOrNull(player.course.pills, player.currentIndex + 1);
            if (next != null && !next.locked) {
                player.switchToPill(player.currentIndex + 1, 0L);
                return;
            }
        }
        player.notifyStateChanged();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        player.readFailed = true;
        player.notifyStateChanged();
    }

    @Override
    public void onEvents(Player exoPlayer, Player.Events events) {
        player.notifyStateChanged();
    }
}
