package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseBooleanArray;

import com.dradaro.quitnow.auto.CourseMediaService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Exposes a course's pills as a playlist on the main looper. Entries in mediaItems line up by
 * index with course.pills, and buildPlayerState relies on that.
 */
public final class CoursePlayer extends PlayerHandler {
    
    public final CourseMediaService service;
    public final CourseData2 course;
    public final ResolverContext speaker;
    public final PlaybackListener callbacks;
    public final PrefsStore prefs;
    public final String lockedLabel;
    public final ExoPlayerWrapper player;

    public final ArrayList mediaItems;
    public final ArrayList segments;
    public int currentIndex;
    public boolean loading;
    public boolean started;
    public boolean readFailed;
    public boolean playWhenReady;
    public long positionMs;
    public final PlaybackListener completionCallback;
    
    /**
     * Built once from fixed type sets. lockedParameters holds a subset of the defaultParameters
     * entries, so a locked pill offers fewer of them.
     */
    public static final TrackParams defaultParameters;
    public static final TrackParams lockedParameters;
    
    static {
        final SparseBooleanArray types1 = new SparseBooleanArray();

        for (final int type : new int[] {1, 2, 3, 32, 4, 5, 9, 8, 7, 6, 10, 11, 12, 13, 31, 20, 16, 18,
            21}) {
            Checks.checkState(!false);
            types1.append(type, true);
        }

        final Object default_ = TrackParams.DEFAULT;
        Checks.checkState(!false);
        final BooleanSetWrapper types = new BooleanSetWrapper(types1);
        TrackParams params = new TrackParams(types);
        defaultParameters = params;
    }
    
    static {
        final SparseBooleanArray types1 = new SparseBooleanArray();

        for (final int type : new int[] {3, 32, 31, 20, 10, 9, 8, 7, 6, 16, 18, 21}) {
            Checks.checkState(!false);
            types1.append(type, true);
        }

        Checks.checkState(!false);
        final BooleanSetWrapper types = new BooleanSetWrapper(types1);

        TrackParams params = new TrackParams(types);
        lockedParameters = params;
    }

    public CoursePlayer(
            CourseMediaService service,
            CourseData2 course,
            ResolverContext speaker,
            PlaybackListener callbacks,
            PrefsStore prefs,
            String lockedLabel) {
        // The getClass() calls below throw NullPointerException early for a null course, speaker,
        // callbacks or prefs.
        super(Looper.getMainLooper());
        course.getClass();
        speaker.getClass();
        callbacks.getClass();
        prefs.getClass();
        this.service = service;
        this.course = course;
        this.speaker = speaker;
        this.callbacks = callbacks;
        this.prefs = prefs;
        this.lockedLabel = lockedLabel;

        final PlayerBuilder builder = new PlayerBuilder(service);
        // A PlayerBuilder may build only once, so the flag is checked and then set before the
        // wrapper is created.
        Checks.checkState(!builder.built);
        builder.built = true;
        this.player = new ExoPlayerWrapper(builder);

        final ArrayList pills = (ArrayList) course.pills;
        final ArrayList mediaItems = new ArrayList(Lists.capacityFor(pills, 10));

        Iterator pill_iter = (Iterator)(pills.iterator());

        while(pill_iter.hasNext()){
            final PillData pill = (PillData)pill_iter.next();

            boolean locked_pill = pill.locked;
            final String code = pill.code;
            String title;
            // A locked pill shows lockedLabel rather than its code in every visible title field,
            // while albumTitle keeps the code.
            if (locked_pill) {
                title = this.lockedLabel;
            } else {
                title = code;
            }

            MediaMetadataBuilder metadata = new MediaMetadataBuilder();

            metadata.title = pill.label;
            metadata.displayTitle = title;
            metadata.artist = title;
            metadata.albumTitle = code;
            metadata.subtitle = title;

            final Context context = this.service;
            final boolean locked = pill.locked;
            context.getClass();
            String artworkName = locked ? "course_artwork_locked" : "course_artwork";

            final Uri artworkUri = Uri.parse(new StringBuilder("android.resource://")
                    .append(context.getPackageName())
                    .append("/drawable/")
                    .append(artworkName)
                    .toString());

            artworkUri.getClass();

            metadata.artworkUri = artworkUri;
            metadata.isBrowsable = Boolean.FALSE;
            metadata.isPlayable = Boolean.TRUE;
            metadata.mediaType = 2;
            final TrackMetadata mediaItem = new TrackMetadata(metadata);
            final SampleSource sampleSource = new SampleSource();

            ListCursor tracks = ImmutableLists.EMPTY;
            final ArrayImmutableList emptyPlaylist = ArrayImmutableList.EMPTY;
            final List emptyItems = Collections.EMPTY_LIST;
            final StateSource stateSource = new StateSource();
            final ItemState state = ItemState.EMPTY;
            CourseRange range = pill.range;
            final PillMediaSource mediaSource =
                    new PillMediaSource(
                            LogFormatter.format("pill/", "/", range.courseId, range.pillId),
                            /*sampleSourceFactory=*/ new SampleSourceFactory(sampleSource),
                            null,
                            /*stateSourceFactory=*/ new StateSourceFactory(stateSource),
                            mediaItem, state);
            // Added in pill order, which keeps index i here matched to pill i in course.pills.
            mediaItems.add(mediaSource);
        }

        this.mediaItems = mediaItems;
        this.segments = new ArrayList();
        this.completionCallback = new PlaybackListener(22, this);
        this.player.setConfig(new PlaybackConfig(1, 0, 1, 1, 0, false), true);

        // Captured before initialize(), but the flags are read afterwards, so the checks below see
        // whatever initialize() left.
        final PendingAction untilFirstItemTransition = player.resumeAction;
        final PendingAction untilNextItemTransition = player.pauseAction;

        player.initialize();

        // Posts only when not already scheduled, so this task is never queued twice.
        if(!untilNextItemTransition.scheduled){
            untilNextItemTransition.scheduled = true;
            final boolean value = untilNextItemTransition.value;
            final TaskRunner handler = (TaskRunner) untilNextItemTransition.handler;
            handler.post(new PendingTask(0, untilNextItemTransition, true, value));
        }

        if(untilFirstItemTransition.scheduled){
            untilFirstItemTransition.scheduled = false;
            final boolean value = untilFirstItemTransition.value;
            final TaskRunner handler = (TaskRunner) untilFirstItemTransition.handler;
            handler.post(new PendingTask(1, untilFirstItemTransition, false, value));
        }

        // Registered last, so nothing raised synchronously during the setup above reaches
        // CourseListener.
        player.listeners.add(new CourseListener(this));
    }
    
    /**
     * Returns segment durations in segment order. With no segments the list is empty.
     */
    public final ArrayList getSegmentDurations() {
        final ArrayList segs = this.segments;
        final ArrayList durations = new ArrayList(Lists.capacityFor(segs, 10));

        Iterator durationsIterator = (Iterator)(segs.iterator());
        while(durationsIterator.hasNext()){
            Segment segment = (Segment)(durationsIterator.next());
            durations.add(Long.valueOf(segment.durationMs));
        }
        return durations;
    }
    
    @Override
    public final PlayerState buildPlayerState() {
        final CourseData2 course = this.course;
        ArrayList pills = (ArrayList) course.pills;

        final PillData current_pill = (PillData)ListJoiner.getOrNull(this.currentIndex, pills);

        final boolean locked = current_pill != null ? current_pill.locked : false;

        final ExoPlayerWrapper player = this.player;

        // Order matters. A locked pill reports 3 even after a read failure. A failed read reports
        // 1 before any loading state is considered.
        int playerState;
        if(locked){
            playerState = 3;
        } else if(this.readFailed){
            playerState = 1;
        } else if(this.loading){
            if(this.segments.isEmpty()){
                playerState = 2;
            } else {
                playerState = player.getPlaybackState();
                // While loading, a player state of 1, or 4 before playback has started, is
                // reported as 2.
                if(playerState == 4 && !this.started || playerState == 1){
                    playerState = 2;
                }
            }
        } else {
            playerState = 3;
        }

        // These are baseline values. Several of them, including trackParams, playbackState and the
        // seek steps, are overwritten further down.
        final PlayerStateBuilder playerStateBuilder = new PlayerStateBuilder();
        playerStateBuilder.trackParams = TrackParams.DEFAULT;
        playerStateBuilder.playWhenReady = false;
        playerStateBuilder.repeatMode = 1;
        playerStateBuilder.playbackState = 1;
        playerStateBuilder.error = null;
        playerStateBuilder.isLoading = false;
        playerStateBuilder.seekBackMs = 5000L;
        playerStateBuilder.seekForwardMs = 15000L;
        playerStateBuilder.maxSeekToPreviousMs = 3000L;
        playerStateBuilder.trackSelectionParameters = PlaybackParams.DEFAULT;
        playerStateBuilder.trackOptions = TrackOptions.DEFAULT;
        playerStateBuilder.playbackConfig = PlaybackConfig.DEFAULT;
        playerStateBuilder.volume = 1.0F;
        playerStateBuilder.videoSize = VideoDimensions.UNKNOWN;
        playerStateBuilder.captions = Captions.EMPTY;
        playerStateBuilder.deviceInfo = DeviceDetails.UNKNOWN;
        playerStateBuilder.deviceVolume = 0;
        playerStateBuilder.surfaceSize = SurfaceDimensions.UNKNOWN;
        playerStateBuilder.timedMetadata =
                new TimedMetadata(-9223372036854775807L, new TimedMetadataEntry[0]);
        playerStateBuilder.timeline = ArrayImmutableList.EMPTY;
        playerStateBuilder.playlist = MediaTimeline.EMPTY;
        playerStateBuilder.sessionToken = null;
        playerStateBuilder.playerFactory = null;
        playerStateBuilder.playlistMetadata = TrackMetadata.EMPTY;
        playerStateBuilder.currentIndex = -1;
        playerStateBuilder.adGroupIndex = -1;
        playerStateBuilder.adIndex = -1;
        playerStateBuilder.seekTarget = null;
        playerStateBuilder.currentTime = new FixedPosition(-9223372036854775807L);
        final FixedPosition zeroPosition = PositionSource.ZERO;
        playerStateBuilder.adPosition = zeroPosition;
        playerStateBuilder.totalTime = new FixedPosition(-9223372036854775807L);
        playerStateBuilder.adBufferedPosition = zeroPosition;
        playerStateBuilder.totalBufferedDuration = zeroPosition;
        playerStateBuilder.discontinuityReason = 5;

        final TrackParams trackParams = locked ? lockedParameters : defaultParameters;

        playerStateBuilder.trackParams = trackParams;
        playerStateBuilder.playbackState = playerState;
        playerStateBuilder.playWhenReady = locked ? false : this.playWhenReady;
        playerStateBuilder.repeatMode = 1;

        ArrayList pills1 = (ArrayList) course.pills;
        final ArrayList mediaItemDataList = new ArrayList(Lists.capacityFor(pills1, 10));

        Iterator pillsIterator = (Iterator)pills1.iterator();

        /*
            For each pill in the course
         */
        int rangeIndex = 0;
        while(pillsIterator.hasNext()){
            // An int index that has wrapped negative means more than Integer.MAX_VALUE pills, and
            // that throws.
            int index = rangeIndex + 1;
            if(rangeIndex < 0){
                Lists.throwIndexOverflow();
                throw null;
            }

            final PillData currentPill = (PillData)pillsIterator.next();

            boolean isCurrentPill = false;
            if(rangeIndex == this.currentIndex){
                // A pill counts as current only once playback has started, so a pill that is still
                // loading gets no start position.
                isCurrentPill = this.started;
            }

            final MediaItemDataBuilder mediaItemDataBuilder = new MediaItemDataBuilder(currentPill.range);

            final ArrayList mediaIds = this.mediaItems;
            mediaItemDataBuilder.item = (PillMediaSource)mediaIds.get(rangeIndex);
            mediaItemDataBuilder.state = ((PillMediaSource)mediaIds.get(rangeIndex)).state;

            final long startPositionMs;
            if(isCurrentPill){
                // The segment total is multiplied by 1000. For example, segments of 1200 and 800
                // give 2,000,000.
                startPositionMs = ListJoiner.sum(getSegmentDurations()) * 1000L;
            } else {
                startPositionMs = -9223372036854775807L;
            }

            Checks.checkArgument((startPositionMs == -9223372036854775807L) || startPositionMs >= 0L);
            mediaItemDataBuilder.startPositionMs = startPositionMs;
            mediaItemDataBuilder.current = isCurrentPill;
            mediaItemDataBuilder.placeholder = false;
            mediaItemDataList.add(new PlaylistItem(mediaItemDataBuilder));
            rangeIndex = index;
        }

        final HashSet mediaItems = new HashSet();
        for (int j = 0; j < mediaItemDataList.size(); j++) {
            // Every pill must produce a distinct uid, or building the state fails with an
            // exception.
            Checks.checkArgument("Duplicate MediaItemData UID in playlist",
                    mediaItems.add(((PlaylistItem) mediaItemDataList.get(j)).uid));
        }
        playerStateBuilder.timeline = ImmutableLists.copyOf(mediaItemDataList);
        playerStateBuilder.playlist = new PlaylistSource(playerStateBuilder.timeline);

        playerStateBuilder.sessionToken = null;
        playerStateBuilder.playerFactory = null;
        playerStateBuilder.currentIndex = this.currentIndex;

        final TimeSupplier contentPosition = new TimeSupplier(this, 0);
        playerStateBuilder.seekTarget = null;
        playerStateBuilder.currentTime = contentPosition;
        playerStateBuilder.totalTime = new TimeSupplier(this, 1);
        playerStateBuilder.trackSelectionParameters = player.getPlaybackParameters();
        // Reports loading only between the start of a load and the start of playback, and never in
        // state 1.
        playerStateBuilder.isLoading = playerState != 1 && this.loading && !this.started;
        playerStateBuilder.seekBackMs = 10000L;
        playerStateBuilder.seekForwardMs = 30000L;

        // The error is never attached for a locked pill, which matches the state priority above.
        if ((!locked) && this.readFailed) {
            final PlayerError error = new PlayerError("The course could not be read out loud", null,
                    2000, Bundle.EMPTY,
                    SystemClock.elapsedRealtime());
            playerStateBuilder.error = error;
        }

        return new PlayerState(playerStateBuilder);
    }

    @Override
    public final PlaybackResult playFromMediaItems(List items, int index, long positionMs) {
        items.getClass();

        final PillMediaSource item;

        if (index == -1) {
            item = (PillMediaSource)ListJoiner.getOrNull(0, items);
        } else {
            item = (PillMediaSource)ListJoiner.getOrNull(index, items);
        }

        if (item == null) {
            return PlaybackResult.NOOP;
        }

        final String mediaId = item.mediaId;
        mediaId.getClass();
        // A mediaId that does not parse, or a range that is not in this course, leaves playback
        // unchanged.
        final CourseRange range = CourseRangeParser.parseRange(mediaId);
        if (range == null) {
            return PlaybackResult.NOOP;
        }

        final int targetIndex = this.course.indexOf(range);
        if (targetIndex < 0) {
            return PlaybackResult.NOOP;
        }

        // An unset position starts the pill at 0.
        final long ms = positionMs == -9223372036854775807L ? 0L : positionMs;
        this.switchToPill(targetIndex, ms);
        return PlaybackResult.NOOP;
    }
    
    /**
     * Without segments, this returns the stored position. Otherwise it adds the lengths of earlier
     * segments to the player's offset. For example, with [3000, 5000, 2000] and item 2 at 700, the
     * result is 8000 + 700 = 8700.
     */
    public final long getPositionMs() {
        if (this.segments.isEmpty()) {
            return this.positionMs;
        } else {
            final ArrayList durations = this.getSegmentDurations();
            final ExoPlayerWrapper player = this.player;
            final int itemIndex = player.getCurrentIndex();
            long itemPositionMs = player.getCurrentPosition();
            long pos = 0;
            if (durations.isEmpty()) {
                pos = 0;
                return pos;
            } else {
                pos = ListJoiner.sum(ListJoiner.prefixOf(MathUtil.clamp(itemIndex, 0, durations.size() - 1), durations));
                // A negative player position is ignored, leaving only the sum of earlier segments.
                if (itemPositionMs >= 0L) {
                    pos += itemPositionMs;
                }

                return pos;
            }
        }
    }
    
    /**
     * Does nothing when currentIndex has no pill. apply() writes asynchronously, and the key names
     * must match whatever reads them back.
     */
    public final void savePlaybackState() {
        final ArrayList pills_ = (ArrayList) this.course.pills;
        final PillData pill = (PillData)ListJoiner.getOrNull(this.currentIndex, pills_);
        if (pill == null) {
            return;
        }

        final CourseRange range = pill.range;
        final long pos = this.getPositionMs();
        final PrefsStore prefs = this.prefs;
        prefs.getClass();
        final SharedPreferences preferences = (SharedPreferences) prefs.preferences;
        final SharedPreferences.Editor edit = preferences.edit();

        SharedPreferences.Editor value = edit.putString("last_pill", range.key);
        value = value.putLong("last_position_ms", pos);
        value.apply();
    }
    
    /**
     * Without segments, the target is only stored. Otherwise it is clamped to [0, total] and
     * mapped to a segment index and offset.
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
                final long clamped = MathUtil.clamp(positionMs, 0L, ListJoiner.sum(durations));
                int countPosition;
                long remaining;

                remaining = clamped;
                countPosition = 0;

                long durationSegment;
                while (true) {
                    // Never moves past the last segment, so any remainder stays within it.
                    if (countPosition >= durations.size() - 1) {
                        break;
                    }

                    durationSegment = ((Number)durations.get(countPosition)).longValue();
                    // An exact boundary goes to the next segment. For example, with [3000, 5000,
                    // 2000], 3000 maps to (1, 0) and 9000 maps to (2, 1000).
                    if (remaining < durationSegment) {
                        break;
                    }

                    remaining -= ((Number) durations.get(countPosition)).longValue();
                    ++countPosition;
                }

                durationSegment = ((Number)durations.get(countPosition)).longValue();
                // Caps the offset at the length of the final segment. Clamping to the total keeps
                // this from exceeding it.
                if (remaining > durationSegment) {
                    remaining = durationSegment;
                }

                segmentPosition = new SegmentPosition(countPosition, remaining);
            }

            int segmentIndex = segmentPosition.index;
            long segmentTimeMs = segmentPosition.offsetMs;

            this.player.seekTo(segmentIndex, segmentTimeMs);
            this.notifyStateChanged();
        }
    }

    public final void loadCurrentPill() {
        // Does nothing when already loading, when there is no pill at currentIndex, or when the
        // pill is locked.
        if(!this.loading) {
            final ArrayList pill_list = (ArrayList) this.course.pills;
            final PillData currentPill = (PillData)ListJoiner.getOrNull(this.currentIndex, pill_list);
            if (currentPill != null && !currentPill.locked) {
                // Set before the asynchronous request, so a repeated call cannot enqueue a second
                // one.
                this.loading = true;
                final String courseId = (String)this.course.courseId;
                final ResolverContext speaker = this.speaker;

                speaker.getClass();
                final PlaybackListener completion = this.completionCallback;
                completion.getClass();

                // Cancel current
                speaker.cancel();

                // Prepare to enqueue
                SpeechTask task = new SpeechTask(speaker, courseId, currentPill, completion);
                // Replaced only after cancel(), so the earlier request is dropped before the new
                // one takes its place.
                speaker.pendingRequest = task;

                // Enqueue
                final ExecutorService dispatcher = (ExecutorService) speaker.executor;
                dispatcher.execute(new TaskDispatcher(28, task));
            }
        }
    }
    
    // Complete switch to Pill
    public final void switchToPill(int targetIndex, long elapsedRealtimeMs){
        // Saves the old pill's position before currentIndex changes.
        this.savePlaybackState();
        this.speaker.cancel();
        this.currentIndex = targetIndex;
        this.segments.clear();
        this.loading = false;
        this.started = false;
        this.readFailed = false;
        // elapsedRealtimeMs becomes the stored position while segments are empty.
        this.positionMs = elapsedRealtimeMs;
        this.player.reset();
        this.loadCurrentPill();
        // Saved again after the switch. The segments are now empty, so this records the new pill
        // together with the position it was given.
        this.savePlaybackState();
        this.notifyStateChanged();
    }
    
}
