/*
 * Shared base for several unrelated helpers that all keep their backing object in the single value
 * field. Each constructor stores one kind of object, and each method casts value back to the kind
 * it needs, so a method works only on an instance built with the matching constructor and
 * otherwise fails with ClassCastException. The largest group implements player controls on
 * abstract hooks such as getTimeline, getCurrentItemIndex and performSeek, and reuses a
 * TimelineWindow in value as scratch space. Other groups cover listener dispatch through
 * executors, bundle forwarding, a create-once cache, null-checked holders, and abstract writer and
 * layout hooks.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public abstract class AbstractHolder implements MediaPlayer, HasAnnotations, TypedReceiver, BundleCallbacks, ServiceProvider {
    /**
     * Created by getMd5Digest and shared by all instances; stays null until a lookup succeeds.
     */
    public static MessageDigest md5Digest;
    /**
     * Backing object whose runtime type depends on the constructor used; each method casts it to
     * the type it expects.
     */
    public Object value;

    // Each variant stores a different kind of backing value.
    public AbstractHolder(final int kind) {
        // Picks the backing object by kind: 10 a FutureCompleter read back by getFuture, 11 a
        // plain Object that getMd5Digest locks on, 14 a ValueStore, 16 a ConcurrentHashMap used by
        // getOrCreate, and any other kind a TimelineWindow that the player methods fill as
        // scratch.
        switch (kind) {
            case 10:
                this.value = new FutureCompleter(22, this);
                return;
            case 11:
                this.value = new Object();
                return;
            case 14:
                this.value = new ValueStore();
                return;
            case 16:
                this.value = new ConcurrentHashMap<>();
                return;
            default:
                this.value = new TimelineWindow();
                return;
        }
    }

    /**
     * Always throws. Codes 1 and 2 report a null return with IllegalStateException, naming getType
     * or getOriginal and formatting two arguments. Any other code reports a null receiverType
     * argument of the constructor with IllegalArgumentException and formats three arguments.
     */
    public static void throwReceiverValueNull(final int n) {
        final String string = (n != 1 && n != 2) ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
        final Object[] array = new Object[(n != 1 && n != 2) ? 3 : 2];
        if (n != 1 && n != 2) {
            array[0] = "receiverType";
        } else {
            array[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
        }
        if (n != 1) {
            if (n != 2) {
                array[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
            } else {
                array[1] = "getOriginal";
            }
        } else {
            array[1] = "getType";
        }
        if (n != 1 && n != 2) {
            array[2] = "<init>";
        }
        final String message = String.format(string, array);
        throw (n != 1 && n != 2) ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    /**
     * Same scheme with a single return case: code 1 gives IllegalStateException naming
     * getAnnotations, and any other code gives IllegalArgumentException about the annotations
     * constructor argument.
     */
    public static void throwAnnotatedNull(final int n) {
        final String string = (n != 1) ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
        final Object[] array = new Object[(n != 1) ? 3 : 2];
        if (n != 1) {
            array[0] = "annotations";
        } else {
            array[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        }
        if (n != 1) {
            array[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        } else {
            array[1] = "getAnnotations";
        }
        if (n != 1) {
            array[2] = "<init>";
        }
        final String message = String.format(string, array);
        throw (n != 1) ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    /**
     * Only 0 and 1 are accepted and passed through to LayoutOrientationHelper. Any other value is
     * reported as invalid and null is returned, so callers must handle null.
     */
    public static AbstractHolder createOrientationHelper(final LayoutHost layoutHost, final int n) {
        if (n == 0) {
            return new LayoutOrientationHelper(layoutHost, 0);
        }
        if (n != 1) {
            Diagnostics.reportInvalidArgument("invalid orientation");
            return null;
        }
        return new LayoutOrientationHelper(layoutHost, 1);
    }

    /**
     * Counts the base-128 groups needed for the value read as unsigned 32 bits. 0 gives (352 -
     * 32*9) >>> 6 = 1, 127 gives 1, and 128 gives (352 - 24*9) >>> 6 = 2. Any negative int has no
     * leading zeros and gives 352 >>> 6 = 5.
     */
    public static int computeVarint32Size(final int i) {
        return 352 - Integer.numberOfLeadingZeros(i) * 9 >>> 6;
    }

    /**
     * 64-bit form of the same count: 0 gives (640 - 64*9) >>> 6 = 1, and any negative long gives
     * 640 >>> 6 = 10.
     */
    public static int computeVarint64Size(final long i) {
        return 640 - Long.numberOfLeadingZeros(i) * 9 >>> 6;
    }

    @Override
    public Context getContext() {
        // throw null raises NullPointerException, so this accessor yields a value only where a
        // subclass overrides it; the same holds for getTimeSource, getSettings, getLogger and
        // getScheduler.
        throw null;
    }

    @Override
    public void removeItem(final int n) {
        // Removes the single item at n as the half-open range [n, n+1).
        this.removeItems(n, n + 1);
    }

    @Override
    public TimeSource getTimeSource() {
        throw null;
    }

    @Override
    public void setSpeed(final float n) {
        // Only the speed changes; the current pitch is carried into the new PlaybackSettings.
        final PlaybackSettings n2 = this.getPlaybackSettings();
        this.setPlaybackSettings(new PlaybackSettings(n, n2.pitch));
    }

    @Override
    public int getBufferedPercentage() {
        final long bufferedPosition = this.getBufferedPosition();
        final long duration = this.getDuration();
        // -9223372036854775807L (Long.MIN_VALUE + 1) is the unset-time value used throughout this
        // class. If either the position or the duration is unset, the result is 0.
        if (bufferedPosition != -9223372036854775807L && duration != -9223372036854775807L) {
            // A zero-length item counts as fully buffered instead of forming a ratio with a zero
            // divisor.
            if (duration == 0L) {
                return 100;
            }
            // The result of percentOf is clamped, so anything above 100 becomes 100 and anything
            // below 0 becomes 0.
            return StringConstants.constrain(StringConstants.percentOf(bufferedPosition, duration), 0, 100);
        }
        return 0;
    }

    @Override
    public void seekToPosition(final long n) {
        // Stays in the current item and seeks to position n with code 5.
        this.performSeek(this.getCurrentItemIndex(), 5, n, false);
    }

    @Override
    public void seekToNext() {
        // An empty timeline or an ad in progress turns the request into ignoreSeek. Code 9 is used
        // on every path through this method.
        if (this.getTimeline().isEmpty() || this.isPlayingAd()) {
            this.ignoreSeek(9);
            return;
        }
        if (this.hasNextItem()) {
            final MediaTimeline timeline = this.getTimeline();
            int n;
            if (timeline.isEmpty()) {
                n = -1;
            }
            else {
                final int currentIndex = this.getCurrentItemIndex();
                final int repeatMode = this.getRepeatMode();
                // Repeat mode 1 is passed to getNextIndex as 0, while other modes pass through
                // unchanged; hasNextItem and seekToNextItem use the same lookup.
                n = timeline.getNextIndex(currentIndex, repeatMode == 1 ? 0 : repeatMode, this.isShuffleEnabled());
            }
            if (n == -1) {
                this.ignoreSeek(9);
                return;
            }
            // When the next index is the current item, the seek restarts that item with the last
            // flag true.
            if (n == this.getCurrentItemIndex()) {
                this.performSeek(this.getCurrentItemIndex(), 9, -9223372036854775807L, true);
                return;
            }
            this.performSeek(n, 9, -9223372036854775807L, false);
            return;
        }
        else {
            // Without a next item, only a current item that is both live and dynamic is sought to
            // its default position; anything else is ignored.
            if (!this.isCurrentItemLive() || !this.isCurrentItemDynamic()) {
                this.ignoreSeek(9);
                return;
            }
            this.performSeek(this.getCurrentItemIndex(), 9, -9223372036854775807L, false);
            return;
        }
    }

    @Override
    public Settings getSettings() {
        throw null;
    }

    @Override
    public void play() {
        this.setPlayWhenReady(true);
    }

    @Override
    public void seekForward() {
        // The target is the position plus the increment, capped at the duration when it is known
        // and floored at 0. For example, position 58000, increment 15000 and duration 60000 give
        // 60000.
        final long n = this.getSeekForwardIncrement() + this.getCurrentPosition();
        final long duration = this.getDuration();
        long min = n;
        if (duration != -9223372036854775807L) {
            min = Math.min(n, duration);
        }
        this.performSeek(this.getCurrentItemIndex(), 12, Math.max(min, 0L), false);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        ((BundleDelegate)this.value).onCreate(bundle);
    }

    @Override
    public long getContentDuration() {
        final MediaTimeline timeline = this.getTimeline();
        long r;
        if (timeline.isEmpty()) {
            r = -9223372036854775807L;
        }
        else {
            // Reads durationUs from the current window and converts it with usToMs; an empty
            // timeline yields the unset-time value instead.
            r = StringConstants.usToMs(timeline.getWindow(this.getCurrentItemIndex(), (TimelineWindow)this.value, 0L).durationUs);
        }
        return r;
    }

    @Override
    public void seekBack() {
        // Mirror of seekForward. Position 3000 with increment 5000 gives -2000, which the floor
        // turns into 0; the cap at the duration also applies.
        final long n = -this.getSeekBackIncrement() + this.getCurrentPosition();
        final long duration = this.getDuration();
        long min = n;
        if (duration != -9223372036854775807L) {
            min = Math.min(n, duration);
        }
        this.performSeek(this.getCurrentItemIndex(), 11, Math.max(min, 0L), false);
    }

    @Override
    public void onSaveState(final Bundle bundle) {
        ((BundleDelegate)this.value).onSaveState(bundle);
    }

    @Override
    public boolean isCommandAvailable(final int n) {
        // Looks n up in the set returned by getAvailableCommands.
        return this.getAvailableCommands().contains(n);
    }

    @Override
    public void seekToPreviousItem() {
        this.seekToPreviousItemWithCommand(6);
    }

    @Override
    public void seekToPrevious() {
        // Same guard as seekToNext, using code 7.
        if (this.getTimeline().isEmpty() || this.isPlayingAd()) {
            this.ignoreSeek(7);
            return;
        }
        final boolean hasPrevious = this.hasPreviousItem();
        // A live item that cannot be sought inside moves to the previous item if one exists;
        // otherwise the request is ignored.
        if (this.isCurrentItemLive() && !this.isCurrentItemSeekable()) {
            if (hasPrevious) {
                this.seekToPreviousItemWithCommand(7);
                return;
            }
            this.ignoreSeek(7);
        }
        else if (hasPrevious && this.getCurrentPosition() <= this.getMaxSeekToPreviousPosition()) {
            this.seekToPreviousItemWithCommand(7);
        }
        else {
            this.performSeek(this.getCurrentItemIndex(), 7, 0L, false);
        }
    }

    /**
     * Registers o with the executor its events run on. A second call with an equal key replaces
     * the earlier executor. Like dispatchEvent, it is synchronized on this.
     */
    public synchronized void addListener(final Object o, final Executor executor) {
        ((HashMap)this.value).put(o, executor);
    }

    @Override
    public void seekToDefaultPosition() {
        this.performSeek(this.getCurrentItemIndex(), 4, -9223372036854775807L, false);
    }

    public synchronized void dispatchEvent(final ListenerEvent event) {
        // Posts one DispatchRunnable per registered listener to that listener's own executor, so
        // the thread and timing of delivery depend on each executor. Holding the lock keeps
        // addListener from changing the map during the loop.
        for (final Map.Entry entry : (Set<Map.Entry>)((HashMap)this.value).entrySet()) {
            final Object key = entry.getKey();
            ((Executor)entry.getValue()).execute(new DispatchRunnable(17, event, key));
        }
    }

    @Override
    public Logger getLogger() {
        throw null;
    }

    @Override
    public void onRestoreState(final Bundle bundle) {
        ((BundleDelegate)this.value).onRestoreState(bundle);
    }

    @Override
    public long getCurrentLiveOffset() {
        // getWindow overwrites this shared scratch TimelineWindow with the current item's window,
        // so each call replaces the fields left by the previous one.
        final TimelineWindow window = (TimelineWindow)this.value;
        final MediaTimeline timeline = this.getTimeline();
        // Unset when the timeline is empty or the window has no start time.
        if (timeline.isEmpty() || timeline.getWindow(this.getCurrentItemIndex(), window, 0L).windowStartTimeMs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        final long e = window.realtimeOffsetMs;
        long n;
        // The current time comes from realtimeOffsetMs plus elapsedRealtime when the window
        // supplies an offset, and from the wall clock otherwise.
        if (e == -9223372036854775807L) {
            n = System.currentTimeMillis();
        }
        else {
            n = e + SystemClock.elapsedRealtime();
        }
        // For example, a current time of 100000, a window start of 40000 and a content position of
        // 50000 give an offset of 10000.
        return n - window.windowStartTimeMs - this.getContentPosition();
    }

    @Override
    public boolean isCurrentItemLive() {
        // isCurrentItemLive, isCurrentItemDynamic and isCurrentItemSeekable all return false on an
        // empty timeline. Otherwise they read the current window into the scratch TimelineWindow.
        final MediaTimeline timeline = this.getTimeline();
        return !timeline.isEmpty() && timeline.getWindow(this.getCurrentItemIndex(), (TimelineWindow)this.value, 0L).isLive();
    }

    @Override
    public void seekToItemDefault(final int n) {
        // Uses code 10 with the unset time; seekToItemPosition uses the same code with an explicit
        // position.
        this.performSeek(n, 10, -9223372036854775807L, false);
    }

    @Override
    public void setItem(final MediaEntry item) {
        // Delegates to setItems with a one-element list.
        this.setItems(ItemLists.singleton(item));
    }

    @Override
    public void seekToItemPosition(final int n, final long n2) {
        this.performSeek(n, 10, n2, false);
    }

    @Override
    public void moveItem(final int n, final int n2) {
        // Moving an item onto its own index does nothing; otherwise the range [n, n+1) moves to
        // n2.
        if (n != n2) {
            this.moveItems(n, n + 1, n2);
        }
    }

    @Override
    public AnnotationSet getAnnotations() {
        // A null value raises IllegalStateException through throwAnnotatedNull(1). The helper
        // always throws, and the throw null after it only ends the method under Java's
        // reachability rules.
        final AnnotationSet annotations = (AnnotationSet)this.value;
        if (annotations == null) {
            throwAnnotatedNull(1);
            throw null;
        }
        return annotations;
    }

    @Override
    public TypeRef getType() {
        // Same null check, reported through throwReceiverValueNull(1).
        final TypeRef type = (TypeRef)this.value;
        if (type == null) {
            throwReceiverValueNull(1);
            throw null;
        }
        return type;
    }

    public void checkSchedulerThread() {
        // value must be a ServiceHub. Its scheduler is checked for initialization before the
        // calling thread is checked.
        final Scheduler scheduler = ((ServiceHub)this.value).scheduler;
        ServiceHub.checkInitialized(scheduler);
        scheduler.checkThread();
    }

    @Override
    public boolean isCurrentItemDynamic() {
        final MediaTimeline timeline = this.getTimeline();
        return !timeline.isEmpty() && timeline.getWindow(this.getCurrentItemIndex(), (TimelineWindow)this.value, 0L).dynamic;
    }

    /**
     * True when a next index exists under the current repeat and shuffle settings; an empty
     * timeline gives false.
     */
    public boolean hasNextItem() {
        final MediaTimeline timeline = this.getTimeline();
        int n;
        if (timeline.isEmpty()) {
            n = -1;
        }
        else {
            final int currentIndex = this.getCurrentItemIndex();
            final int repeatMode = this.getRepeatMode();
            n = timeline.getNextIndex(currentIndex, repeatMode == 1 ? 0 : repeatMode, this.isShuffleEnabled());
        }
        return n != -1;
    }

    /**
     * Previous-index counterpart of hasNextItem, using the same repeat-mode mapping.
     */
    public boolean hasPreviousItem() {
        final MediaTimeline timeline = this.getTimeline();
        int n;
        if (timeline.isEmpty()) {
            n = -1;
        }
        else {
            final int currentIndex = this.getCurrentItemIndex();
            final int repeatMode = this.getRepeatMode();
            n = timeline.getPreviousIndex(currentIndex, repeatMode == 1 ? 0 : repeatMode, this.isShuffleEnabled());
        }
        return n != -1;
    }

    @Override
    public void addItems(final List list) {
        // Passes Integer.MAX_VALUE as the insertion index, so the items go after any existing
        // ones.
        this.addItemsAt(Integer.MAX_VALUE, list);
    }

    public void ignoreSeek(final int n) {
        // Calls performSeek with index -1 and the unset time instead of a real target, while
        // keeping the caller's command code.
        this.performSeek(-1, n, -9223372036854775807L, false);
    }

    public boolean isVisibilityConsistent() {
        // value must be a FragmentOperation, and a fragment with no view counts as a null state.
        // The states agree unless they differ and one of them is VISIBLE: null against VISIBLE
        // gives false, while two different non-visible states give true.
        final FragmentOperation operation = (FragmentOperation)this.value;
        final View mView = operation.fragment.mView;
        ViewState current;
        if (mView != null) {
            current = ViewStates.fromView(mView);
        }
        else {
            current = null;
        }
        final ViewState target = operation.targetState;
        if (current != target) {
            final ViewState visible = ViewState.VISIBLE;
            if (current == visible || target == visible) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isCurrentItemSeekable() {
        final MediaTimeline timeline = this.getTimeline();
        return !timeline.isEmpty() && timeline.getWindow(this.getCurrentItemIndex(), (TimelineWindow)this.value, 0L).seekable;
    }

    @Override
    public void pause() {
        this.setPlayWhenReady(false);
    }

    /**
     * Shared by seekToPreviousItem (code 6) and seekToPrevious (code 7). With no previous index
     * the request is ignored. A previous index equal to the current one restarts that item with
     * the flag true, and any other index is sought at its default position.
     */
    public void seekToPreviousItemWithCommand(final int n) {
        final MediaTimeline timeline = this.getTimeline();
        int n2;
        if (timeline.isEmpty()) {
            n2 = -1;
        }
        else {
            final int currentIndex = this.getCurrentItemIndex();
            final int repeatMode = this.getRepeatMode();
            n2 = timeline.getPreviousIndex(currentIndex, repeatMode == 1 ? 0 : repeatMode, this.isShuffleEnabled());
        }
        if (n2 == -1) {
            this.ignoreSeek(n);
            return;
        }
        if (n2 == this.getCurrentItemIndex()) {
            this.performSeek(this.getCurrentItemIndex(), n, -9223372036854775807L, true);
            return;
        }
        this.performSeek(n2, n, -9223372036854775807L, false);
    }

    @Override
    public void setItemAtPosition(final MediaEntry item, final long n) {
        this.setItemsAtPosition(ItemLists.singleton(item), 0, n);
    }

    @Override
    public void seekToNextItem() {
        // Same flow as seekToPreviousItemWithCommand but moving forward, with code 8.
        final MediaTimeline timeline = this.getTimeline();
        int n;
        if (timeline.isEmpty()) {
            n = -1;
        }
        else {
            final int currentIndex = this.getCurrentItemIndex();
            final int repeatMode = this.getRepeatMode();
            n = timeline.getNextIndex(currentIndex, repeatMode == 1 ? 0 : repeatMode, this.isShuffleEnabled());
        }
        if (n == -1) {
            this.ignoreSeek(8);
            return;
        }
        if (n == this.getCurrentItemIndex()) {
            this.performSeek(this.getCurrentItemIndex(), 8, -9223372036854775807L, true);
            return;
        }
        this.performSeek(n, 8, -9223372036854775807L, false);
    }

    public void checkNoSpaceLeft() {
        // getSpaceLeft is read twice. A positive value means data is still owed, a negative value
        // means an overrun, and exactly 0 reports nothing.
        if (this.getSpaceLeft() > 0) {
            Diagnostics.reportInvalidState("Did not write as much data as expected.");
            return;
        }
        if (this.getSpaceLeft() < 0) {
            Diagnostics.reportInvalidState("Wrote more data than expected.");
        }
    }

    @Override
    public void replaceItem(final int n, final MediaEntry item) {
        // Replaces the range [n, n+1) with the single new entry.
        this.replaceItems(n, n + 1, ItemLists.singleton(item));
    }

    public ListenableFuture getFuture() {
        // value must be the FutureCompleter stored by constructor kind 10.
        return FutureAdapter.INSTANCE.toFuture((FutureCompleter)this.value);
    }

    @Override
    public void clearItems() {
        // The range 0 to Integer.MAX_VALUE covers every item, whatever the list size.
        this.removeItems(0, Integer.MAX_VALUE);
    }

    public Object getOrCreate(final CacheKey key, final ElementList elements) {
        final ConcurrentHashMap cache = (ConcurrentHashMap)this.value;
        // The fast path returns an existing entry without calling createValue.
        final Object existing = cache.get(key);
        if (existing != null) {
            return existing;
        }
        final Object created = this.createValue();
        // putIfAbsent settles races. Only the caller whose value was stored consumes the cache
        // markers in elements and returns its own value. A caller that loses the race returns the
        // stored value and drops the one it created.
        final Object previous = cache.putIfAbsent(key, created);
        if (previous == null) {
            final int size = elements.size();
            for (int i = 0; i < size; i++) {
                if (Markers.CACHE_MARKER.equals(elements.get(i))) {
                    elements.consume(i);
                }
            }
            return created;
        }
        return previous;
    }

    @Override
    public MediaEntry getCurrentItem() {
        final MediaTimeline timeline = this.getTimeline();
        // Null on an empty timeline; otherwise the item of the current window.
        if (timeline.isEmpty()) {
            return null;
        }
        return timeline.getWindow(this.getCurrentItemIndex(), (TimelineWindow)this.value, 0L).item;
    }

    public MessageDigest getMd5Digest() {
        MessageDigest digest;
        // Locks on value, which must not be null, such as the Object stored by constructor kind
        // 11.
        synchronized (this.value) {
            digest = AbstractHolder.md5Digest;
            if (digest == null) {
                // Two getInstance attempts are made. An exception leaves the field as it was, so
                // null is returned when both attempts fail.
                for (int i = 0; i < 2; i++) {
                    try {
                        AbstractHolder.md5Digest = MessageDigest.getInstance("MD5");
                    } catch (final NoSuchAlgorithmException e) {
                        // Left unset; null is returned if no attempt succeeds.
                    }
                }
                return AbstractHolder.md5Digest;
            }
        }
        return digest;
    }

    @Override
    public boolean isPlaying() {
        // True only when the playback state is 3, play-when-ready is set and the suppression
        // reason is 0.
        return this.getPlaybackState() == 3 && this.getPlayWhenReady() && this.getSuppressionReason() == 0;
    }

    @Override
    public Scheduler getScheduler() {
        throw null;
    }

    public AbstractHolder(final View view) {
        // Holds the view through a WeakReference, so this object does not keep the view from being
        // garbage collected.
        this.value = new WeakReference<>(view);
    }

    public AbstractHolder(final Set set) {
        // Listeners are registered through the same addListener used later, under the instance
        // lock.
        this.value = new HashMap<>();
        synchronized (this) {
            for (final ListenerEntry entry : (Set<ListenerEntry>)set) {
                synchronized (this) {
                    this.addListener(entry.listener, entry.executor);
                }
            }
        }
    }

    public AbstractHolder(final ServiceHub hub) {
        // Rejects a null hub before storing it.
        Checks.checkNotNull(hub);
        this.value = hub;
    }

    public AbstractHolder(final AnnotationSet annotations) {
        // A null argument is reported through throwAnnotatedNull(0) as an
        // IllegalArgumentException.
        if (annotations == null) {
            throwAnnotatedNull(0);
            throw null;
        }
        this.value = annotations;
    }

    public AbstractHolder(final TypeRef type) {
        // A null argument is reported through throwReceiverValueNull(0) as an
        // IllegalArgumentException.
        if (type == null) {
            throwReceiverValueNull(0);
            throw null;
        }
        this.value = type;
    }

    public AbstractHolder(final Object o) {
        this.value = o;
    }

    public AbstractHolder(final FragmentOperation operation) {
        this.value = operation;
    }

    /**
     * Abstract writer hooks. The tagged forms take an int together with a value, and the NoTag
     * forms take only the value; the encoding is left to implementations.
     */
    public abstract void writeInt32(final int p0, final int p1);

    public abstract void writeUInt64(final int p0, final long p1);

    public abstract void writeUInt32(final int p0, final int p1);

    public abstract void writeFixed32(final int p0, final int p1);

    public abstract void writeFixed64(final int p0, final long p1);

    public abstract void writeInt64(final int p0, final long p1);

    public abstract int getTotalBytesWritten();

    public abstract void writeBool(final int p0, final boolean p1);

    public abstract int getBufferPosition();

    public abstract void writeString(final int p0, final String p1);

    public abstract void writeBytes(final int p0, final ByteSequence p1);

    public abstract void writeBytesNoTag(final ByteSequence p0);

    public abstract boolean isBuffered();

    public abstract void writeByteArray(final byte[] p0, final int p1);

    public abstract void flushBuffer();

    public abstract void writeMessageNoTag(final MessageValue p0);

    public abstract void writeByte(final byte p0);

    public abstract OutputState getOutputState();

    public abstract void writeInt32NoTag(final int p0);

    public abstract void writeUInt32NoTag(final int p0);

    public abstract int getLimit();

    public abstract void writeFixed32NoTag(final int p0);

    public abstract void writeUInt64NoTag(final long p0);

    public abstract void writeFixed64NoTag(final long p0);

    public abstract void writeStringNoTag(final String p0);

    /**
     * Layout measurement hooks, implemented by subclasses such as the LayoutOrientationHelper
     * returned from createOrientationHelper.
     */
    public abstract int getDecoratedStart(final View p0);

    public abstract int getDecoratedEnd(final View p0);

    public abstract int getEnd();

    public abstract int getStartAfterPadding();

    public abstract int getTotalSpace();

    public abstract void complete();

    /**
     * Target of every seek method. It receives an item index or -1, a command code, a position or
     * the unset time, and a flag that is true only when the target equals the current item.
     */
    public abstract void performSeek(final int p0, final int p1, final long p2, final boolean p3);

    /**
     * Produces the fresh value that getOrCreate tries to store.
     */
    public abstract Object createValue();

    /**
     * Read by checkNoSpaceLeft, where zero means the expected amount was written exactly.
     */
    public abstract int getSpaceLeft();

    public abstract void flush();

    public abstract void write(final byte[] p0, final int p1, final int p2);

    public abstract void writeTag(final int p0, final int p1);

    public AbstractHolder() {
    }
}
