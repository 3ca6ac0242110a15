/*
 * A single class that plays many unrelated roles, selected by the kind tag fixed at construction,
 * with each role's state kept in the untyped value field. Every role-specific method casts value
 * to the type its role needs. Calling a method meant for another role therefore fails with
 * ClassCastException, or with NullPointerException when value is null. The roles include a media
 * library session callback that browses a lesson catalog, preference and keyset accessors, a
 * cached settings file reader, task and connection callbacks, and several listener methods that do
 * nothing. A process-wide Context-based instance is created lazily under the class lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.dradaro.quitnow.auto.CourseMediaService;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileInputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.json.JSONObject;

public class TaggedHolder implements EventSink, BindingFinder, ResponseReceiver, HandlerResolver, MediaViewListener, ContextProvider, ScopeLinker, BindingHandler, ElementVisitor, ConnectionResultListener, TaskCompleteListener, MediaLibraryService.MediaLibrarySession.Callback {
    public static final Object LOCK = new Object();
    /**
     * Shared instance for the Context-based role, read and written only inside getInstance's block
     * synchronized on the class.
     */
    public static TaggedHolder instance;
    // Selects which of the roles below this instance plays.
    public final int kind;
    /**
     * Role state; its runtime type depends on the kind and on which constructor ran.
     */
    public Object value;

    public TaggedHolder(int i) {
        this.kind = i;
        // Kinds 4, 13, 14 and 17 get fixed starting values, and kind 28 leaves value null. Every
        // other kind gets a callback wrapping this instance, picked by whether the platform is API
        // 26 or later.
        switch (i) {
            case 4:
                this.value = new ArrayList();
                return;
            case 13:
                this.value = null;
                return;
            case 14:
                this.value = new CapacityBuffer(10);
                return;
            case 17:
                this.value = new EntryRegistry();
                new HashMap();
                return;
            case 28:
                return;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.value = new Api26Callback(this);
                    return;
                } else {
                    this.value = new LegacyCallback(this);
                    return;
                }
        }
    }

    public TaggedHolder(Context context) {
        this.kind = 0;
        // Kind 0 shares one PaidIdStore across the process and creates it on first use.
        if (PaidIdStore.instance == null) {
            PaidIdStore.instance = new PaidIdStore(context, 22);
        }
        this.value = PaidIdStore.instance;
    }

    public TaggedHolder(Listener2 listener2, byte b) {
        this.kind = 1;
        Context context = (Context) listener2.context;
        String str = (String) listener2.name;
        String str2 = (String) listener2.location;
        // A null keyset name stops construction with an invalid-argument failure.
        if (str == null) {
            Failures.invalidArgument("keysetName cannot be null");
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        // A null location selects the default shared preferences; otherwise the named private
        // preferences file is used.
        if (str2 == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(str2, Context.MODE_PRIVATE).edit();
        }
        // Kind 1 keeps the supplied progress store, which getKeysetHandle reads later.
        this.value = (ProgressStore) listener2.store;
    }

    public TaggedHolder(Listener2 listener2) {
        this.kind = 6;
        // Kind 6 points at the settings cache file inside the given directory, which
        // readCachedSettings opens.
        this.value = new File((File) listener2.location, "com.crashlytics.settings.json");
    }

    public TaggedHolder(ServiceClient client) {
        this.kind = 5;
        Objects.requireNonNull(client);
        this.value = client;
    }

    public TaggedHolder(ScopeContext scopeContext) {
        this.kind = 7;
        if (scopeContext == null) {
            throw new NullPointerException();
        }
        this.value = scopeContext;
    }

    public TaggedHolder(LinkedHashMap linkedHashMap) {
        this.kind = 24;
        EntryMap entries;
        // Kind 24 copies the entries into an EntryMap sized to the input, in the input's iteration
        // order. A null or empty map leaves value null.
        if (linkedHashMap != null && !linkedHashMap.isEmpty()) {
            entries = new EntryMap(linkedHashMap.size());
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                entries.put(entry.getKey(), entry.getValue());
            }
        } else {
            entries = null;
        }
        this.value = entries;
    }

    /**
     * For roles whose state is supplied whole; the kind must match the methods that will later
     * cast value.
     */
    public TaggedHolder(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    public static final TaggedHolder getInstance(Context context) {
        TaggedHolder holder;
        // The check and the assignment both happen under the class lock, so concurrent first calls
        // create only one instance.
        synchronized (TaggedHolder.class) {
            if (instance == null) {
                instance = new TaggedHolder(context);
            }
            holder = instance;
        }
        return holder;
    }

    public void collect(Node node) {
        // Kind 4 role: flattens one level by adding a leaf directly or each child of a group.
        // Other node types are ignored, and a group child that is not a LeafNode throws
        // ClassCastException.
        ArrayList arrayList = (ArrayList) this.value;
        if (node instanceof LeafNode) {
            arrayList.add(node);
            return;
        }
        if (node instanceof GroupNode) {
            Iterator it = ((GroupNode) node).children.iterator();
            while (it.hasNext()) {
                arrayList.add((LeafNode) it.next());
            }
        }
    }

    @Override
    public void dispatch(Command command) {
        // A null command is rejected before it reaches the host's executor, which runs it
        // asynchronously.
        if (command == null) {
            throw new NullPointerException();
        }
        ((CommandHost) this.value).executor.submit(command);
    }

    public MediaItem findRoute(int i) {
        return null;
    }

    public MediaItem findSession(int i) {
        return null;
    }

    public synchronized ContentHandle getKeysetHandle() throws GeneralSecurityException {
        // Takes this holder's lock and then the store's lock, so keyset reads are serialized with
        // any other code that holds the store's lock.
        ProgressStore store = (ProgressStore) this.value;
        ContentHandle handle;
        synchronized (store) {
            handle = ContentHandle.fromKeyset((Keyset) ((KeysetSource) store.source).read());
        }
        return handle;
    }

    public long getLong2(String str, long j) {
        // Returns the stored long, or j when the key is absent; the null-key check comes first.
        if (str != null) {
            return ((SharedPreferences) this.value).getLong(str, j);
        }
        throw new NullPointerException();
    }

    public Iterator splitIterator(Delimiter delimiter, CharSequence sequence) {
        return new SplitIterator(this, delimiter, sequence);
    }

    @Override
    public ListenableFuture<List<MediaItem>> onAddMediaItems(MediaSession session, MediaSession.ControllerInfo controller, List<MediaItem> list) {
        // Parses each requested media id into a lesson index and looks it up in the catalog. Ids
        // that do not parse or match no lesson are dropped without notice, so the result can be
        // shorter than the request. The catalog must be initialized before any parsable id
        // arrives, and every rebuilt item is marked not completed.
        session.getClass();
        controller.getClass();
        list.getClass();
        CourseMediaService service = (CourseMediaService) this.value;
        ArrayList courses = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String id = ((MediaItem) iterator.next()).mediaId;
            id.getClass();
            LessonIndex key = LessonIndex.parse(id);
            CatalogLesson course = null;
            if (key != null) {
                CourseCatalog catalog = service.catalog;
                if (catalog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("catalog");
                    throw null;
                }
                course = catalog.findCourse(key);
            }
            if (course != null) {
                courses.add(course);
            }
        }
        // Capacity equals the number of matched lessons.
        ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(courses, 10));
        for (CatalogLesson course : (ArrayList<CatalogLesson>) courses) {
            items.add(CourseMediaService.createModuleItem(service, course, false));
        }
        return Futures.immediateFuture(new ArrayList(items));
    }

    public void onAudioSinkError(Exception e) {
        // The error is always logged. If the renderer's dispatcher has a handler, the error is
        // also posted to it so listeners hear about it on that handler's thread.
        LogUtil.error("MediaCodecAudioRenderer", "Audio sink error", e);
        AudioEventDispatcher dispatcher = ((AudioRenderer) this.value).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, e, 8));
        }
    }

    @Override
    public ListenableFuture<LibraryResult<MediaItem>> onGetItem(MediaLibraryService.MediaLibrarySession session, MediaSession.ControllerInfo controller, String mediaId) {
        // The root id returns the root item. Any other id must parse to a lesson present in the
        // catalog, and that lesson's item is marked completed when the progress store lists its
        // global key. Every other id yields a bad-value error result.
        CourseMediaService service = (CourseMediaService) this.value;
        session.getClass();
        controller.getClass();
        mediaId.getClass();
        if (mediaId.equals("quitnow_course")) {
            return Futures.immediateFuture(LibraryResult.ofItem(CourseMediaService.createRootItem(service), null));
        }
        LessonIndex key = LessonIndex.parse(mediaId);
        if (key != null) {
            CourseCatalog catalog = service.catalog;
            if (catalog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("catalog");
                throw null;
            }
            CatalogLesson course = catalog.findCourse(key);
            if (course != null) {
                CourseProgressStore courseProgressStore = service.courseProgressStore;
                if (courseProgressStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("courseProgressStore");
                    throw null;
                }
                return Futures.immediateFuture(LibraryResult.ofItem(CourseMediaService.createModuleItem(service, course, courseProgressStore.getCompleted().contains(course.globalIndex.getKey())), null));
            }
        }
        return Futures.immediateFuture(LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE));
    }

    @Override
    public ListenableFuture<LibraryResult<MediaItem>> onGetLibraryRoot(MediaLibraryService.MediaLibrarySession session, MediaSession.ControllerInfo controller, MediaLibraryService.LibraryParams params) {
        // Always returns the root item and echoes the caller's params.
        return Futures.immediateFuture(LibraryResult.ofItem(CourseMediaService.createRootItem((CourseMediaService) this.value), params));
    }

    /** The root holds every lesson, grouped by module; lessons hold nothing. */
    @Override
    public ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> onGetChildren(MediaLibraryService.MediaLibrarySession session, MediaSession.ControllerInfo controller, String parentId, int page, int pageSize, MediaLibraryService.LibraryParams params) {
        CourseMediaService service = (CourseMediaService) this.value;
        // A lesson id has no children, so it reports not supported; an id that does not parse
        // reports a bad value.
        if (!parentId.equals("quitnow_course")) {
            return Futures.immediateFuture(LibraryResult.ofError(LessonIndex.parse(parentId) != null ? LibraryResult.RESULT_ERROR_NOT_SUPPORTED : LibraryResult.RESULT_ERROR_BAD_VALUE));
        }
        // Completion is looked up for each lesson by its global key in this set.
        Set<String> completed = service.courseProgressStore.getCompleted();
        ImmutableList.Builder<MediaItem> items = ImmutableList.builder();
        for (CatalogLesson lesson : service.catalog.pills) {
            items.add(CourseMediaService.createModuleItem(service, lesson, completed.contains(lesson.globalIndex.getKey())));
        }
        List<MediaItem> all = items.build();
        // Page is clamped to at least 0 and pageSize to at least 1, the arithmetic runs in long so
        // it cannot overflow int, and both ends are capped at the list size. For example, with 7
        // lessons and pageSize 5, page 1 gives from 5 to 7, and page 2 gives from 7 to 7, an empty
        // page.
        int from = (int) Math.min(all.size(), (long) Math.max(0, page) * Math.max(1, pageSize));
        int to = (int) Math.min(all.size(), (long) from + Math.max(1, pageSize));
        return Futures.immediateFuture(LibraryResult.ofItemList(all.subList(from, to), params));
    }

    @Override
    public ListenableFuture<MediaSession.MediaItemsWithStartPosition> onPlaybackResumption(MediaSession session, MediaSession.ControllerInfo controller) {
        // Resumes the last lesson recorded by the listening progress store as a one-item list
        // starting at index 0, at the saved position in milliseconds, or 0 when none is saved. If
        // no lesson is recorded, or the recorded one is no longer in the catalog, the future fails
        // with UnsupportedOperationException.
        session.getClass();
        controller.getClass();
        CourseMediaService service = (CourseMediaService) this.value;
        ListeningProgressStore progressStore = service.listeningProgressStore;
        if (progressStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listeningProgressStore");
            throw null;
        }
        LessonIndex key = progressStore.lastLesson();
        if (key != null) {
            CourseCatalog catalog = service.catalog;
            if (catalog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("catalog");
                throw null;
            }
            CatalogLesson course = catalog.findCourse(key);
            if (course != null) {
                ImmutableList<MediaItem> items = ImmutableList.of(CourseMediaService.createModuleItem(service, course, false));
                long position = progressStore.preferences.getLong("last_position_ms", 0L);
                return Futures.immediateFuture(new MediaSession.MediaItemsWithStartPosition(items, 0, position));
            }
        }
        return Futures.immediateFailedFuture(new UnsupportedOperationException());
    }

    public boolean handleCommand(int i, int i2, Bundle bundle) {
        return false;
    }

    /**
     * Kind 6 role: returns the file parsed as JSON. It returns null when the file is missing or
     * when any read or parse step throws.
     */
    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fileInputStream = null;
        try {
            File file = (File) this.value;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            fileInputStream = new FileInputStream(file);
            return new JSONObject(IoUtils.readFully(fileInputStream));
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            // Runs on every path, with a null stream when the file was never opened.
            IoUtils.closeQuietly(fileInputStream, "Error while closing settings cache file.");
        }
    }

    public void onEvent(int i, MediaItem entry, String str, Bundle bundle) {
    }

    public void removePreference(String str) {
        // commit writes synchronously, so the removal is stored before this returns.
        if (str == null) {
            throw new NullPointerException();
        }
        ((SharedPreferences) this.value).edit().remove(str).commit();
    }

    public boolean putLong(String str, long j) {
        // Returns commit's result, which is true only when the write succeeded.
        if (str != null) {
            return ((SharedPreferences) this.value).edit().putLong(str, j).commit();
        }
        throw new NullPointerException();
    }

    public void setPaymentRequestEnabled(boolean enabled) {
        ((WebSettingsBoundaryInterface) this.value).setPaymentRequestEnabled(enabled);
    }

    public void setPublisherOption(boolean enabled) {
        // Holds the class lock, the same lock getInstance uses. Turning the option off also clears
        // the four stored id and creation-time keys; turning it on only records the flag.
        synchronized (TaggedHolder.class) {
            PaidIdStore store = (PaidIdStore) this.value;
            store.putFlag(enabled, "paidv2_publisher_option");
            if (!enabled) {
                store.removeKey("paidv2_creation_time");
                store.removeKey("paidv2_id");
                store.removeKey("vendor_scoped_gpid_v2_id");
                store.removeKey("vendor_scoped_gpid_v2_creation_time");
            }
        }
    }

    @Override
    public void deliver(Response response) {
        // The null check runs for every kind, but only kind 8 emits, wrapping the response with an
        // empty default; other kinds drop it.
        int kind = this.kind;
        response.getClass();
        switch (kind) {
            case 8:
                ((Emitter) this.value).emit(Envelopes.wrap(response, Defaults.EMPTY));
                return;
            default:
                return;
        }
    }

    @Override
    public Binding lookup(Declaration declaration) {
        // Collects the index entries under the declaration's key and returns the first non-null
        // binding found through a delegating entry, in collection order. Other entry types are
        // skipped, and the result is null when nothing matches. A null key throws.
        if (declaration == null) {
            throw new NullPointerException();
        }
        ItemIndex index = (ItemIndex) this.value;
        ItemKey itemKey = declaration.getKey();
        if (itemKey != null) {
            ArrayList arrayList = new ArrayList();
            index.collect(itemKey, arrayList);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                IndexEntry entry = (IndexEntry) it.next();
                if (entry instanceof DelegatingEntry) {
                    Binding binding = ((DelegatingEntry) entry).finder.lookup(declaration);
                    if (binding != null) {
                        return binding;
                    }
                }
            }
            return null;
        }
        throw new NullPointerException();
    }

    @Override
    public Object get() {
        // Kind 15 returns the stored object itself. Other kinds treat value as a provider and wrap
        // a fresh Config from it on every call.
        switch (this.kind) {
            case 15:
                return this.value;
            default:
                Config config = (Config) ((InstanceProvider) this.value).get();
                return new ConfigHolder(config);
        }
    }

    @Override
    public BindingHandler resolve(Declaration declaration, Scope scope) {
        return null;
    }

    @Override
    public void link(Scope scope, Declaration declaration, Scope scope2) {
    }

    @Override
    public ScopeHandler handlerFor(Scope scope) {
        // Only the scope whose name is empty gets a handler, built around this instance; every
        // other scope gets null.
        return "".equals(scope.getName()) ? new RootScopeHandler(this, 2) : null;
    }

    @Override
    public void bind(Scope scope, Object obj) {
    }

    @Override
    public void observe(Source source) {
        if (source == null) {
            throw new NullPointerException();
        }
        // Attaches a relay that forwards the source's output to the stored emitter.
        Sources.listen(source, new Relay((Emitter) this.value, 19));
    }

    @Override
    public void visit(Scope scope, Element element) {
    }

    @Override
    public void release() {
    }

    @Override
    public ScopeContext getContext() {
        return (ScopeContext) this.value;
    }

    @Override
    public void onComplete(Task task) {
        // An exception is checked before cancellation and resumes the continuation with a failure.
        // A cancelled task with no exception cancels it, and any other task resumes it with the
        // task's result.
        TaskContinuation continuation = (TaskContinuation) this.value;
        Exception e = task.getException();
        if (e == null) {
            if (task.isCanceled()) {
                continuation.cancel(null);
                return;
            }
            continuation.resumeWith(task.getResult());
            return;
        }
        continuation.resumeWith(new Result.Failure(e));
    }

    @Override
    public void onEnterFullscreen(MediaView view) {
    }

    @Override
    public void onExitFullscreen(MediaView view) {
    }

    @Override
    public void onFullscreenBackground(MediaView view) {
    }

    @Override
    public void onFullscreenForeground(MediaView view) {
    }

    @Override
    public void onPause(MediaView view) {
    }

    @Override
    public void onPlay(MediaView view) {
    }

    @Override
    public void onVolumeChange(MediaView view, float f) {
    }

    @Override
    public void onComplete(MediaView view) {
        // Notifies the ad holder's completion listener if one is set; the other media view
        // callbacks do nothing.
        MediaCompletionListener listener = ((NativeAdHolder) this.value).listener;
        if (listener != null) {
            listener.onMediaComplete();
        }
    }

    @Override
    public void onConnectionResult(ConnectResult result) {
        // On success the client immediately requests its service with its scope set. On failure
        // the result goes to the failure listener if one is registered and is otherwise dropped.
        boolean success = result.isSuccess();
        ServiceClient client = (ServiceClient) this.value;
        if (success) {
            client.requestService(null, client.getScopeSet());
            return;
        }
        FailureListener failureListener = client.failureListener;
        if (failureListener != null) {
            failureListener.onFailure(result);
        }
    }
}
