/*
 * Exposes a course of pills as a Media3 player playlist, reading each unlocked pill aloud through
 * a speech synthesizer and playing the resulting clips on an inner ExoPlayer. The constructor
 * turns every pill into a MediaItem once; getState then rebuilds the public state from the fields
 * on each invalidation, mapping the clip player's state and the clip durations onto one item per
 * pill. Requests arrive through the handle overrides, which call loadCurrentPill, switchToPill or
 * seekToPosition. Progress is saved to shared preferences as the last pill key and a position in
 * milliseconds. Positions are per pill: clip offsets are summed into one timeline and split back
 * when seeking.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.ExoPlayer;

import com.dradaro.quitnow.auto.CourseMediaService;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class CoursePlayer extends SimpleBasePlayer {
    
    public final CourseMediaService service;
    public final CourseCatalog course;
    public final SpeechSynthesizer synthesizer;
    public final CourseProgressStore progressStore;
    /**
     * Holds the SharedPreferences that savePlaybackState writes to.
     */
    public final ListeningProgressStore prefs;
    /**
     * Shown in place of a locked pill's title in its metadata.
     */
    public final String lockedLabel;
    /**
     * Plays the clips of the current pill as separate media items, so its current item index is
     * the clip index.
     */
    public final ExoPlayer player;

    /**
     * One MediaItem per pill, in course.pills order, so a pill index is also an index here; built
     * only in the constructor, from the lock state at that time.
     */
    public final ArrayList mediaItems;
    /**
     * Clips of the current pill, each with a durationMs. Empty until a read produces them, and
     * cleared by switchToPill and handleStop; whether it is empty decides whether positions come
     * from positionMs or from the clip player.
     */
    public final ArrayList segments;
    /**
     * Index into course.pills; lookups use getOrNull, so an out-of-range value yields no pill
     * rather than an exception.
     */
    public int currentIndex;
    /**
     * Set when a read starts and cleared by switchToPill and handleStop; while set,
     * loadCurrentPill does nothing, so repeated play or prepare calls start only one read.
     */
    public boolean loading;
    /**
     * While false, getState gives the current pill no duration, marks it unseekable and reports
     * isLoading during a load.
     */
    public boolean started;
    /**
     * Makes getState report STATE_IDLE with a playback error for an unlocked pill; switchToPill
     * clears it.
     */
    public boolean readFailed;
    /**
     * The last requested play-when-ready, reported as false while the current pill is locked.
     */
    public boolean playWhenReady;
    // Every clip of the current pill has been read out.
    public boolean spoken;
    /**
     * Position in the pill used while no clips exist, such as the requested start position before
     * the read finishes.
     */
    public long positionMs;
    /**
     * Passed to each speech request as its completion callback.
     */
    public final PlaybackListener completionCallback;
    
    /**
     * Built once from fixed type sets. lockedCommands holds a subset of the defaultCommands
     * entries, so a locked pill offers fewer of them.
     */
    public static final Player.Commands defaultCommands;
    public static final Player.Commands lockedCommands;
    
    static {
        final Player.Commands.Builder builder = new Player.Commands.Builder();

        for (final int type : new int[] {Player.COMMAND_PLAY_PAUSE, Player.COMMAND_PREPARE,
            Player.COMMAND_STOP, Player.COMMAND_RELEASE, Player.COMMAND_SEEK_TO_DEFAULT_POSITION,
            Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, Player.COMMAND_SEEK_TO_NEXT,
            Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM, Player.COMMAND_SEEK_TO_PREVIOUS,
            Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, Player.COMMAND_SEEK_TO_MEDIA_ITEM,
            Player.COMMAND_SEEK_BACK, Player.COMMAND_SEEK_FORWARD, Player.COMMAND_SET_SPEED_AND_PITCH,
            Player.COMMAND_SET_MEDIA_ITEM, Player.COMMAND_CHANGE_MEDIA_ITEMS,
            Player.COMMAND_GET_CURRENT_MEDIA_ITEM, Player.COMMAND_GET_METADATA,
            Player.COMMAND_GET_AUDIO_ATTRIBUTES}) {
            builder.add(type);
        }

        defaultCommands = builder.build();
    }
    
    static {
        final Player.Commands.Builder builder = new Player.Commands.Builder();

        // Leaves out play/pause, prepare, seeking inside the item, seek back and forward, and
        // speed, so a locked pill can only be stopped or left for another pill.
        for (final int type : new int[] {Player.COMMAND_STOP, Player.COMMAND_RELEASE,
            Player.COMMAND_SET_MEDIA_ITEM, Player.COMMAND_CHANGE_MEDIA_ITEMS,
            Player.COMMAND_SEEK_TO_MEDIA_ITEM, Player.COMMAND_SEEK_TO_NEXT,
            Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM, Player.COMMAND_SEEK_TO_PREVIOUS,
            Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, Player.COMMAND_GET_CURRENT_MEDIA_ITEM,
            Player.COMMAND_GET_METADATA, Player.COMMAND_GET_AUDIO_ATTRIBUTES}) {
            builder.add(type);
        }

        lockedCommands = builder.build();
    }

    /**
     * Builds the inner ExoPlayer and the per-pill media items; the course must already hold all
     * its pills, since mediaItems is filled only here.
     */
    public CoursePlayer(
            CourseMediaService service,
            CourseCatalog course,
            SpeechSynthesizer synthesizer,
            CourseProgressStore progressStore,
            ListeningProgressStore prefs,
            String lockedLabel) {
        // The getClass() calls below throw NullPointerException early for a null course, synthesizer,
        // progressStore or prefs.
        super(Looper.getMainLooper());
        course.getClass();
        synthesizer.getClass();
        progressStore.getClass();
        prefs.getClass();
        this.service = service;
        this.course = course;
        this.synthesizer = synthesizer;
        this.progressStore = progressStore;
        this.prefs = prefs;
        this.lockedLabel = lockedLabel;

        final ExoPlayer.Builder builder = new ExoPlayer.Builder(service);
        this.player = builder.build();

        final ArrayList<CatalogLesson> pills = course.pills;
        final ArrayList mediaItems = new ArrayList(Lists.capacityFor(pills, 10));

        Iterator<CatalogLesson> pill_iter = pills.iterator();

        while(pill_iter.hasNext()){
            final CatalogLesson pill = pill_iter.next();

            boolean locked_pill = pill.locked;
            final String lessonTitle = pill.title;
            String title;
            // A locked pill shows lockedLabel rather than its title in every visible title field,
            // while albumTitle keeps the title.
            if (locked_pill) {
                title = this.lockedLabel;
            } else {
                title = lessonTitle;
            }

            MediaMetadata.Builder metadata = new MediaMetadata.Builder();

            metadata.setTitle(title);
            metadata.setDisplayTitle(title);
            metadata.setArtist(title);
            metadata.setAlbumTitle(lessonTitle);
            metadata.setSubtitle(title);

            String artworkName = locked_pill ? "course_artwork_locked" : "course_artwork";

            final Uri artworkUri = Uri.parse(new StringBuilder("android.resource://")
                    .append(this.service.getPackageName())
                    .append("/drawable/")
                    .append(artworkName)
                    .toString());

            artworkUri.getClass();

            metadata.setArtworkUri(artworkUri);
            metadata.setIsBrowsable(Boolean.FALSE);
            metadata.setIsPlayable(Boolean.TRUE);
            metadata.setMediaType(MediaMetadata.MEDIA_TYPE_AUDIO_BOOK_CHAPTER);
            final MediaMetadata mediaMetadata = metadata.build();

            LessonIndex lessonIndex = pill.globalIndex;
            // The media ID has the form pill/<module>/<lesson>; handleSetMediaItems hands it to
            // LessonIndex.parse to find the pill again.
            final MediaItem mediaItem =
                    new MediaItem.Builder()
                            .setMediaId("pill/" + lessonIndex.module + "/" + lessonIndex.lesson)
                            .setMediaMetadata(mediaMetadata).build();
            mediaItems.add(mediaItem);
        }

        this.mediaItems = mediaItems;
        this.segments = new ArrayList();
        this.completionCallback = new PlaybackListener(22, this);
        // Marks the output as speech; the true argument lets ExoPlayer handle audio focus.
        this.player.setAudioAttributes(new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build(), true);

        // Keeps the device awake while reading, without a Wi-Fi lock.
        player.setWakeMode(C.WAKE_MODE_LOCAL);

        player.addListener(new CourseListener(this));
    }
    
    /**
     * Returns the clip durations in milliseconds, in clip order, one Long per segment, as a new
     * list the caller may keep.
     */
    public final ArrayList getSegmentDurations() {
        final ArrayList segs = this.segments;
        final ArrayList durations = new ArrayList(Lists.capacityFor(segs, 10));

        Iterator durationsIterator = segs.iterator();
        while(durationsIterator.hasNext()){
            Segment segment = (Segment)(durationsIterator.next());
            durations.add(Long.valueOf(segment.durationMs));
        }
        return durations;
    }
    
    /** Passes a change of the course or of the clip player on as a new player state. */
    public final void notifyStateChanged() {
        this.invalidateState();
    }

    @Override
    protected final State getState() {
        final CourseCatalog course = this.course;
        ArrayList<CatalogLesson> pills = course.pills;

        // When currentIndex names no pill, nothing is current and the state is built as for an
        // unlocked pill.
        final CatalogLesson current_pill = CollectionsKt.getOrNull(pills, this.currentIndex);

        final boolean locked = current_pill != null ? current_pill.locked : false;

        final ExoPlayer player = this.player;

        // Order matters. A locked pill reports STATE_READY even after a read failure. A failed read
        // reports STATE_IDLE before any loading state is considered.
        int playerState;
        if(locked){
            playerState = Player.STATE_READY;
        } else if(this.readFailed){
            playerState = Player.STATE_IDLE;
        } else if(this.loading){
            // No clips yet means the read is still running, so the clip player's state is not
            // consulted.
            if(this.segments.isEmpty()){
                playerState = Player.STATE_BUFFERING;
            } else {
                playerState = player.getPlaybackState();
                // While loading, STATE_IDLE, or STATE_ENDED before playback has started, is
                // reported as STATE_BUFFERING.
                if(playerState == Player.STATE_ENDED && !this.started || playerState == Player.STATE_IDLE){
                    playerState = Player.STATE_BUFFERING;
                }
            }
        } else {
            playerState = Player.STATE_READY;
        }

        final State.Builder playerStateBuilder = new State.Builder();

        final Player.Commands commands = locked ? lockedCommands : defaultCommands;

        playerStateBuilder.setAvailableCommands(commands);
        playerStateBuilder.setPlaybackState(playerState);
        // A locked pill never reports play-when-ready, whatever was requested.
        playerStateBuilder.setPlayWhenReady(locked ? false : this.playWhenReady, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);

        final ArrayList mediaItemDataList = new ArrayList(Lists.capacityFor(pills, 10));

        Iterator<CatalogLesson> pillsIterator = pills.iterator();

        /*
            For each pill in the course
         */
        int index = 0;
        // Builds one MediaItemData per pill, using the pill's globalIndex as its UID.
        while(pillsIterator.hasNext()){
            int nextIndex = index + 1;
            if(index < 0){
                Lists.throwIndexOverflow();
                throw null;
            }

            final CatalogLesson currentPill = pillsIterator.next();

            boolean isCurrentPill = false;
            if(index == this.currentIndex){
                // A pill counts as current only once playback has started, so a pill that is still
                // loading gets no duration.
                isCurrentPill = this.started;
            }

            final MediaItemData.Builder mediaItemDataBuilder = new MediaItemData.Builder(currentPill.globalIndex);

            final ArrayList mediaItems = this.mediaItems;
            mediaItemDataBuilder.setMediaItem((MediaItem)mediaItems.get(index));

            // Only the current, started pill gets a duration: the sum of its clip durations in
            // microseconds, so clips of 4000, 3000 and 5000 ms give 12,000,000 us; every other
            // pill reports C.TIME_UNSET.
            final long durationUs;
            if(isCurrentPill){
                durationUs = CollectionsKt.sumOfLong(getSegmentDurations()) * 1000L;
            } else {
                durationUs = C.TIME_UNSET;
            }

            // The sum is non-negative as long as each clip duration is, so this check fails only
            // on a negative clip duration.
            Assertions.checkArgument((durationUs == C.TIME_UNSET) || durationUs >= 0L);
            mediaItemDataBuilder.setDurationUs(durationUs);
            mediaItemDataBuilder.setIsSeekable(isCurrentPill);
            mediaItemDataBuilder.setIsPlaceholder(false);
            mediaItemDataList.add(mediaItemDataBuilder.build());
            index = nextIndex;
        }

        // Two pills sharing a globalIndex would give equal UIDs and make this check throw
        // IllegalArgumentException, so global indexes must be unique within the course.
        final HashSet uids = new HashSet();
        for (int j = 0; j < mediaItemDataList.size(); j++) {
            Assertions.checkArgument(uids.add(((MediaItemData) mediaItemDataList.get(j)).uid),
                    "Duplicate MediaItemData UID in playlist");
        }
        playerStateBuilder.setPlaylist(mediaItemDataList);

        playerStateBuilder.setCurrentMediaItemIndex(this.currentIndex);

        // Positions are given as suppliers that SimpleBasePlayer queries when asked, so they
        // follow the clip player between state rebuilds.
        final TimeSupplier contentPosition = new TimeSupplier(this, 0);
        playerStateBuilder.setContentPositionMs(contentPosition);
        playerStateBuilder.setContentBufferedPositionMs(new TimeSupplier(this, 1));
        playerStateBuilder.setPlaybackParameters(player.getPlaybackParameters());
        // Reports loading only between the start of a load and the start of playback, and never in
        // STATE_IDLE.
        playerStateBuilder.setIsLoading(playerState != Player.STATE_IDLE && this.loading && !this.started);
        // Seek back steps 10 s and seek forward 30 s; SimpleBasePlayer turns both into handleSeek
        // calls with an absolute position.
        playerStateBuilder.setSeekBackIncrementMs(10000L);
        playerStateBuilder.setSeekForwardIncrementMs(30000L);

        // The error is set only alongside the STATE_IDLE chosen above for an unlocked pill.
        if ((!locked) && this.readFailed) {
            final PlaybackException error = new PlaybackException("The course could not be read out loud", null,
                    PlaybackException.ERROR_CODE_IO_UNSPECIFIED, Bundle.EMPTY);
            playerStateBuilder.setPlayerError(error);
        }

        return playerStateBuilder.build();
    }

    /**
     * Treats a set-media-items request as a jump to the pill named by the chosen item's media ID;
     * the playlist stays the course's pills.
     */
    @Override
    protected final ListenableFuture<?> handleSetMediaItems(List<MediaItem> items, int index, long positionMs) {
        items.getClass();

        final MediaItem item;

        // C.INDEX_UNSET selects the first item; an index past the end of the list gives null, and
        // the request is ignored.
        if (index == C.INDEX_UNSET) {
            item = (MediaItem)CollectionsKt.getOrNull(items, 0);
        } else {
            item = (MediaItem)CollectionsKt.getOrNull(items, index);
        }

        if (item == null) {
            return Futures.immediateVoidFuture();
        }

        final String mediaId = item.mediaId;
        mediaId.getClass();
        // A mediaId that does not parse, or a lesson that is not in this course, leaves playback
        // unchanged.
        final LessonIndex lessonIndex = LessonIndex.parse(mediaId);
        if (lessonIndex == null) {
            return Futures.immediateVoidFuture();
        }

        final int targetIndex = this.course.indexOf(lessonIndex);
        if (targetIndex < 0) {
            return Futures.immediateVoidFuture();
        }

        // An unset start position means the start of the pill.
        final long ms = positionMs == C.TIME_UNSET ? 0L : positionMs;
        this.switchToPill(targetIndex, ms);
        return Futures.immediateVoidFuture();
    }
    
    /**
     * Returns the position in the current pill in milliseconds: the stored positionMs before any
     * clip exists, otherwise the durations of all clips before the clip player's current item plus
     * its position in that item.
     */
    public final long getPositionMs() {
        if (this.segments.isEmpty()) {
            return this.positionMs;
        } else {
            final ArrayList durations = this.getSegmentDurations();
            final ExoPlayer player = this.player;
            final int itemIndex = player.getCurrentMediaItemIndex();
            long itemPositionMs = player.getCurrentPosition();
            if (durations.isEmpty()) {
                return 0L;
            } else {
                // With clips of 4000, 3000 and 5000 ms, item 1 at 1200 ms gives 4000 + 1200 =
                // 5200. The item index is clamped to the clip range, so an index of 5 is treated
                // as 2 and counts 7000 ms before the item position.
                long pos = CollectionsKt.sumOfLong(CollectionsKt.take(durations, RangesKt.coerceIn(itemIndex, 0, durations.size() - 1)));
                // A negative item position is ignored rather than subtracted.
                if (itemPositionMs >= 0L) {
                    pos += itemPositionMs;
                }

                return pos;
            }
        }
    }
    
    /**
     * Writes the current pill's key and position under last_pill and last_position_ms; does
     * nothing when currentIndex names no pill. apply() updates the in-memory preferences at once
     * and writes to disk in the background.
     */
    public final void savePlaybackState() {
        final ArrayList<CatalogLesson> pills = this.course.pills;
        final CatalogLesson pill = CollectionsKt.getOrNull(pills, this.currentIndex);
        if (pill == null) {
            return;
        }

        final LessonIndex lessonIndex = pill.globalIndex;
        final long pos = this.getPositionMs();
        final ListeningProgressStore prefs = this.prefs;
        prefs.getClass();
        final SharedPreferences preferences = prefs.preferences;
        final SharedPreferences.Editor edit = preferences.edit();

        SharedPreferences.Editor value = edit.putString("last_pill", lessonIndex.getKey());
        value = value.putLong("last_position_ms", pos);
        value.apply();
    }
    
    /**
     * Seeks within the current pill; before any clip exists, only the stored positionMs changes.
     */
    public final void seekToPosition(long positionMs){
        if(this.segments.isEmpty()){
            this.positionMs = positionMs;
            this.notifyStateChanged();
        } else {
            final List durations = this.getSegmentDurations();
            final SegmentPosition segmentPosition;

            if(durations.isEmpty()){
                segmentPosition = new SegmentPosition(0, 0L);
            } else {
                // The target is clamped to the pill's total length and then walked clip by clip:
                // each whole clip it passes is subtracted, and the last clip takes whatever
                // remains.
                final long clamped = RangesKt.coerceIn(positionMs, 0L, CollectionsKt.sumOfLong(durations));
                int countPosition;
                long remaining;

                remaining = clamped;
                countPosition = 0;

                long durationSegment;
                // With clips of 4000, 3000 and 5000 ms, 8500 ms passes clip 0 (4500 left) and clip
                // 1 (1500 left) and stops at clip 2, offset 1500. A target of exactly 4000 lands
                // at clip 1, offset 0, because a boundary belongs to the following clip.
                while (true) {
                    if (countPosition >= durations.size() - 1) {
                        break;
                    }

                    durationSegment = ((Number)durations.get(countPosition)).longValue();
                    if (remaining < durationSegment) {
                        break;
                    }

                    remaining -= ((Number) durations.get(countPosition)).longValue();
                    ++countPosition;
                }

                durationSegment = ((Number)durations.get(countPosition)).longValue();
                if (remaining > durationSegment) {
                    remaining = durationSegment;
                }

                segmentPosition = new SegmentPosition(countPosition, remaining);
            }

            int segmentIndex = segmentPosition.index;
            long segmentTimeMs = segmentPosition.offsetMs;

            // Clip index and offset go straight to the clip player, whose items are the clips in
            // order.
            this.player.seekTo(segmentIndex, segmentTimeMs);
            this.notifyStateChanged();
        }
    }

    /**
     * Starts reading the current pill aloud unless a read is already under way, the index names no
     * pill or the pill is locked.
     */
    public final void loadCurrentPill() {
        if(!this.loading) {
            final ArrayList<CatalogLesson> pills = this.course.pills;
            final CatalogLesson currentPill = CollectionsKt.getOrNull(pills, this.currentIndex);
            if (currentPill != null && !currentPill.locked) {
                this.loading = true;
                final String languageTag = this.course.languageTag;
                final SpeechSynthesizer synthesizer = this.synthesizer;

                synthesizer.getClass();
                final PlaybackListener completion = this.completionCallback;
                completion.getClass();

                // Cancel current
                synthesizer.cancel();

                // Prepare to enqueue
                PendingSpeechRequest task = new PendingSpeechRequest(synthesizer, languageTag, currentPill, completion);
                synthesizer.pendingRequest = task;

                // Enqueue
                final ExecutorService dispatcher = synthesizer.executor;
                dispatcher.execute(new TaskDispatcher(28, task));
            }
        }
    }
    
    // Complete switch to Pill
    public final void switchToPill(int targetIndex, long positionMs){
        // Saves the old pill's position while currentIndex and segments still describe it. After
        // the reset, segments are empty, so the second save stores the new pill with the requested
        // positionMs.
        this.savePlaybackState();
        this.synthesizer.cancel();
        this.currentIndex = targetIndex;
        this.segments.clear();
        this.loading = false;
        this.started = false;
        this.spoken = false;
        this.readFailed = false;
        // positionMs becomes the stored position while segments are empty.
        this.positionMs = positionMs;
        // Stopping and clearing the clip player drops the old pill's clips, so none of them play
        // under the new index.
        this.player.stop();
        this.player.clearMediaItems();
        // A new read starts at once, even while playback is paused.
        this.loadCurrentPill();
        this.savePlaybackState();
        this.notifyStateChanged();
    }
    

    @Override
    protected final ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        // Playing starts a read if none is under way; pausing saves progress. The flag also goes
        // to the clip player, so clips that are already loaded resume or pause directly.
        this.playWhenReady = playWhenReady;
        this.player.setPlayWhenReady(playWhenReady);
        if (playWhenReady) {
            this.loadCurrentPill();
        } else {
            this.savePlaybackState();
        }
        return Futures.immediateVoidFuture();
    }

    @Override
    protected final ListenableFuture<?> handlePrepare() {
        this.loadCurrentPill();
        return Futures.immediateVoidFuture();
    }

    /** Stops reading and playing; the pill and its position stay, saved. */
    @Override
    protected final ListenableFuture<?> handleStop() {
        // The position is taken before the clips are cleared, because afterwards getPositionMs
        // would return the old stored positionMs.
        final long pos = this.getPositionMs();
        this.savePlaybackState();
        this.synthesizer.cancel();
        this.segments.clear();
        this.loading = false;
        this.started = false;
        this.spoken = false;
        this.positionMs = pos;
        this.player.stop();
        this.player.clearMediaItems();
        return Futures.immediateVoidFuture();
    }

    @Override
    protected final ListenableFuture<?> handleRelease() {
        this.savePlaybackState();
        return Futures.immediateVoidFuture();
    }

    @Override
    protected final ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs, int seekCommand) {
        final long ms = positionMs == C.TIME_UNSET ? 0L : positionMs;
        // A different, non-negative item index switches pills, while the current index or
        // C.INDEX_UNSET seeks inside the current pill; seeking to item 3 at 0 ms from pill 1 calls
        // switchToPill(3, 0).
        if (mediaItemIndex != this.currentIndex && mediaItemIndex >= 0) {
            this.switchToPill(mediaItemIndex, ms);
        } else {
            this.seekToPosition(ms);
        }
        return Futures.immediateVoidFuture();
    }

    @Override
    protected final ListenableFuture<?> handleSetPlaybackParameters(PlaybackParameters playbackParameters) {
        // Speed and pitch apply to the clip player, and getState reads them back from it.
        this.player.setPlaybackParameters(playbackParameters);
        return Futures.immediateVoidFuture();
    }
}
