/*
 * Runs one of many small suspending jobs, chosen by kind, inside a single resumable object:
 * loading Glance widget state, finishing broadcasts, awaiting WorkManager constraint and
 * foreground work, opening a camera, sharing an upstream flow, fetching and applying remote
 * configuration, and running blocks under a mutex. A caller builds an instance through one of the
 * constructors, which store the captured values in the four untyped slots. invoke then calls
 * create to make a fresh copy bound to the completion and, for some kinds, to the receiver value,
 * and starts that copy through invokeSuspend. Each branch reads label to learn where to resume,
 * sets label before every call that may suspend, and returns the suspension marker when that call
 * suspends, so the runtime can call invokeSuspend again with the outcome. While a job is
 * suspended, owner and payload also hold the locals its next step needs, such as a mutex, a camera
 * or a collector.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.BroadcastReceiver
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.glance.appwidget.GlanceRemoteViewsService
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.common.util.concurrent.ListenableFuture
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Date
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.Continuation
import org.json.JSONObject

/**
 * Suspend lambda shared by several call sites; [kind] selects which body runs.
 * The captured values live in [owner], [payload], [input] and [extra], and [label] is the resume point
 * (for kinds 7 and 14 it also carries a captured int).
 */
class WorkerCoroutine : SuspendLambda, BiCallback {

    /**
     * Selects the branch in create, invoke and invokeSuspend. Kinds 0 to 22 have their own branch,
     * and any other value takes the mutex branch at the end, which create rebuilds as kind 23.
     */
    @JvmField val kind: Int
    @JvmField val input: Any?
    @JvmField var payload: Any? = null
    @JvmField val extra: Any?
    @JvmField var owner: Any? = null
    /**
     * Starts at 0 on every fresh instance, and each branch treats a value it does not know as an
     * illegal resume. Kinds 7 and 14 never suspend, so the captured int they keep here is never
     * overwritten by a resume point.
     */
    @JvmField var label: Int = 0

    /**
     * Kind 14 parses the response and applies it only when generation still equals the manager's
     * current request generation.
     */
    constructor(
        response: ConfigResponse,
        manager: RemoteConfigManager,
        generation: Int,
        source: ConfigSource,
        date: Date,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        kind = 14
        owner = response
        payload = manager
        label = generation
        input = source
        extra = date
    }

    /**
     * Kind 6 hands the three lists, in this order, to the processor's delegate. Here continuation
     * comes before the lists, unlike in the other constructors.
     */
    constructor(
        processor: ListProcessor,
        continuation: Continuation<Any?>?,
        first: List<*>,
        second: List<*>,
        third: List<*>,
    ) : super(2, continuation) {
        kind = 6
        owner = processor
        payload = first
        input = second
        extra = third
    }

    /**
     * Kind 7 delivers payload, code and message to the callback registered under key.
     */
    constructor(
        dispatcher: CallbackDispatcher,
        key: String,
        resultPayload: ResultPayload,
        code: Int,
        message: String,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        kind = 7
        owner = dispatcher
        payload = key
        input = resultPayload
        label = code
        extra = message
    }

    /**
     * Kind 22 puts appContext in input and updater in extra, the reverse of the parameter order.
     * This is the layout that create and updateForeground read back.
     */
    constructor(
        worker: BackgroundWorker,
        workSpec: WorkSpecEntry,
        updater: ForegroundUpdater,
        appContext: Context,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        kind = 22
        owner = worker
        payload = workSpec
        extra = updater
        input = appContext
    }

    /**
     * Kind 18 stores the error in owner. create's branch 18 passes it on instead of putting a
     * receiver value there, so invokeSuspend can always read it back as the Throwable.
     */
    constructor(
        session: WidgetSession,
        appContext: Context,
        error: Throwable,
        scope: TimedCoroutineScope,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        kind = 18
        payload = session
        input = appContext
        owner = error
        extra = scope
    }

    /**
     * Kind 9 keeps initialValue in owner. Branch 9 hands it to the kind 8 job it builds, where
     * STOP_AND_RESET_REPLAY_CACHE either emits it or, for the NO_VALUE sentinel, resets the replay
     * cache.
     */
    constructor(
        policy: SharingPolicy,
        upstream: SourceFlow,
        sink: SharedFlowSink,
        initialValue: Any?,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        kind = 9
        payload = policy
        input = upstream
        extra = sink
        owner = initialValue
    }

    /**
     * Kind 12 leaves owner empty until create stores the receiving scope there. invokeSuspend uses
     * that scope to build the receiver's callback.
     */
    constructor(
        appContext: Context,
        block: SuspendBlock,
        listener: ChangeListener,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        kind = 12
        input = appContext
        payload = block
        extra = listener
    }

    /**
     * Used for kinds 13 and 23, with the target in input and the block in extra. create fills
     * owner with the scope, and the branch later reuses owner and payload for the mutex and the
     * block.
     */
    constructor(target: Any?, block: BiCallback, continuation: Continuation<Any?>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        input = target
        extra = block
    }

    /**
     * Generic four-slot form that places values in owner, payload, input and extra in argument
     * order. create uses it for kinds 1, 2, 4, 5, 15, 16, 19 and 21, where owner already holds a
     * captured value and the receiver is ignored.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: Continuation<Any?>?,
        kind: Int,
    ) : super(2, continuation) {
        this.kind = kind
        owner = first
        payload = second
        input = third
        extra = fourth
    }

    /**
     * Three-slot form that leaves owner empty. create then stores the receiver there for kinds 0,
     * 3, 8, 10, 11 and 20; kind 17 never reads the receiver.
     */
    constructor(first: Any?, second: Any?, third: Any?, continuation: Continuation<Any?>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        payload = first
        input = second
        extra = third
    }

    /**
     * Kind 17 opens the camera and then waits for the first state the predicate accepts. It
     * returns a CameraHandle with the device and camera only when that state is CameraOpened, and
     * every failure yields a handle with both parts null. Label 1 resumes after openCamera, label
     * 2 after the state wait.
     */
    private fun openChannel(result: Result<Any?>): Any? {
        val cameraId = input as String
        val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
        val camera: VirtualCamera?
        var o: Any?
        if (label == 2) {
            camera = owner as VirtualCamera
            o = result.getOrThrow()
        } else {
            if (label == 1) {
                o = result.getOrThrow()
            } else if (label == 0) {
                result.getOrThrow()
                val opener = payload as CameraOpener
                val options = extra as CameraOpenOptions
                label = 1
                o = opener.openCamera(cameraId, options, CameraLambda(16), this)
                if (o === coroutineSuspended) {
                    return coroutineSuspended
                }
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // A null camera in the attempt ends the job here with an empty handle, without
            // watching any state.
            camera = (o as OpenAttempt).camera
            if (camera == null) {
                Log.e("CXCP", "Failed to open " + CameraIdFormatter.format(cameraId) + "!")
                return CameraHandle(null, null)
            }
            val stateFlow = camera.state
            val predicate = SuspendCallback(2, null, 6)
            // The camera is kept in owner so the resume at label 2, which skips the code above,
            // still has it for the handle.
            owner = camera
            label = 2
            val o1 = Flows.first(stateFlow, predicate, this)
            if (o1 === coroutineSuspended) {
                return coroutineSuspended
            }
            o = o1
        }
        // If the first accepted state is CameraOpened, the handle carries its device. Any other
        // state is logged as a failure and gives CameraHandle(null, null).
        val state = o as CameraState
        if (state is CameraOpened) {
            Log.i("CXCP", CameraIdFormatter.format(cameraId) + " opened successfully.")
            return CameraHandle(state.device, camera)
        }
        Log.e("CXCP", "Failed to open " + CameraIdFormatter.format(cameraId) + "!")
        return CameraHandle(null, null)
    }

    /**
     * Kind 19 waits until the scope's deadline has passed, then cancels the task scope with a
     * BlockTimeoutException. The deadline is read again after every delay, so a deadline moved
     * later during a sleep leads to another delay instead of cancellation.
     */
    private fun runWithTimeout(result: Result<Any?>): Any? {
        val scope = owner as TimedCoroutineScope
        val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
        if (label != 0 && label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // Labels 0 and 1 both enter the loop here, so a resume after a delay simply rechecks the
        // deadline.
        result.getOrThrow()
        while (true) {
            val deadline = scope.deadline.get()
            val deadlineMillis = (deadline as Number).toLong()
            // A deadline equal to or before the current time ends the wait at once. A deadline
            // still in the future delays for remainingMillis and loops.
            if (deadlineMillis <= System.currentTimeMillis()) {
                break
            }
            val remaining = scope.remainingMillis()
            label = 1
            // The remaining milliseconds become a duration for the delay, and the job resumes at
            // label 1 when it ends.
            var o2 = Delays.delay(Delays.millisToDuration(remaining), this)
            if (o2 !== CoroutineIntrinsics.getCOROUTINE_SUSPENDED()) {
                o2 = Unit
            }
            if (o2 === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        Scopes.cancel(input as TaskScope, BlockTimeoutException("Timed out of executing block.", (extra as BiCallback).hashCode()))
        return Unit
    }

    /**
     * Kind 20 registers the given tables as observed and syncs the invalidation tracker when that
     * added a new table. It then collects invalidations until the collection ends, undoes the
     * registration and finishes by throwing. Label 1 resumes after the transaction context is
     * obtained, 2 after the sync block, and 3 after the collection.
     */
    private fun runInTransaction(result: Result<Any?>): Any? {
        val tableIds = input as IntArray
        val tracker = payload as TableInvalidationTracker
        val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
        // The block evaluates to the Throwable that ends the job; a return inside it leaves the
        // whole function for a suspension or a bad label.
        val failure: Throwable = run failed@{
            if (label != 0 && label != 1 && label != 2) {
                if (label != 3) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    result.getOrThrow()
                } catch (e: Throwable) {
                    return@failed e
                }
            } else {
                val collector: TableFlowCollector
                if (label == 2) {
                    collector = owner as TableFlowCollector
                    result.getOrThrow()
                } else {
                    var queryContext: Any? = null
                    var tablesAdded = true
                    if (label == 1) {
                        collector = owner as TableFlowCollector
                        queryContext = result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        collector = owner as TableFlowCollector
                        // Counts are read and changed only while the counter's lock is held.
                        val observed = tracker.observedTables as ObservedTableCounter
                        val lock = observed.lock as ReentrantLock
                        lock.lock()
                        var added: Int
                        try {
                            added = 0
                            for (tableId in tableIds) {
                                // The post-increment compared against 0 marks a table seen for the
                                // first time. For example, counts [0, 2] with tableIds [0, 1]
                                // become [1, 3]; table 0 was new, so needsSync is set and added
                                // becomes 1.
                                if ((observed.tableCounts as LongArray)[tableId]++ == 0L) {
                                    observed.needsSync = true
                                    added = 1
                                }
                            }
                        } finally {
                            lock.unlock()
                        }
                        // Only a newly observed table needs the trackers to be synced first.
                        tablesAdded = added != 0
                        if (tablesAdded) {
                            val database = tracker.database as WorkDatabase_Impl
                            owner = collector
                            label = 1
                            queryContext = RoomCoroutines.transactionContext(database, this)
                            if (queryContext === coroutineSuspended) {
                                return coroutineSuspended
                            }
                        }
                    }
                    // Reached with label 0 or 1. When no table was new, both the context lookup
                    // and the sync block are skipped.
                    if (tablesAdded) {
                        val dispatchContext = queryContext as DispatchContext
                        // The sync block runs in the transaction's context, and the collector is
                        // parked in owner across that suspension.
                        val block = TrackerLambda(tracker, null, 28)
                        owner = collector
                        label = 2
                        if (Builders.withContext(dispatchContext, block, this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                }
                try {
                    val flag = EmissionFlag()
                    val flow = tracker.invalidationFlow as InvalidationFlow
                    val tableCollector = TableChangeCollector(flag, collector, extra as Array<String>, tableIds)
                    // owner is cleared because the collector is now held by tableCollector. Label
                    // 3 marks a resume after the collection has ended.
                    owner = null
                    label = 3
                    if (flow.collect(tableCollector, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } catch (e: Throwable) {
                    return@failed e
                }
            }
            // A collection that returns without error still ends the job. It is turned into an
            // exception here so every exit shares the cleanup below.
            try {
                throw UnexpectedCompletionException(0.toByte(), 8)
            } catch (e: Throwable) {
                e
            }
        }
        val observed = tracker.observedTables as ObservedTableCounter
        val lock = observed.lock as ReentrantLock
        lock.lock()
        try {
            for (tableId in tableIds) {
                // The post-decrement compared against 1 marks a table that is no longer observed.
                // For example, counts [1, 3] for tableIds [0, 1] become [0, 2]; table 0 dropped to
                // zero, so needsSync is set.
                if ((observed.tableCounts as LongArray)[tableId]-- == 1L) {
                    observed.needsSync = true
                }
            }
        } finally {
            lock.unlock()
        }
        // The caught or created Throwable is rethrown after the counts are restored, so a
        // completed collection surfaces as UnexpectedCompletionException.
        throw failure
    }

    /**
     * Kind 21 launches a task through TaskLauncher with the spec, values and options, awaits it
     * and returns Unit, discarding the awaited value. Label 1 resumes after the launch, label 2
     * after the await.
     */
    private fun collectFlow(result: Result<Any?>): Any? {
        val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
        val o: Any?
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    result.getOrThrow()
                    return Unit
                }
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            o = result.getOrThrow()
        } else {
            result.getOrThrow()
            val launcher = owner as TaskLauncher
            val spec = payload as TaskSpec
            val values = input as Map<*, *>
            val options = extra as TaskOptions
            label = 1
            o = TaskLauncher.launchTask(launcher, spec, values, options, this)
            if (o === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        val task = o as DeferredTask
        label = 2
        if (task.await(this) === coroutineSuspended) {
            return coroutineSuspended
        }
        return Unit
    }

    /**
     * Kind 22 awaits the worker's ForegroundInfo future. If info is present, it has the
     * ForegroundUpdater apply it on its serial executor and returns that future's result. Label 1
     * resumes when the info arrives, label 2 after the update.
     */
    private fun updateForeground(result: Result<Any?>): Any? {
        val workerClassName = (payload as WorkSpecEntry).workerClassName
        val worker = owner as BackgroundWorker
        val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
        val o: Any?
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    return result.getOrThrow()
                }
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            o = result.getOrThrow()
        } else {
            result.getOrThrow()
            val foregroundInfoAsync: ListenableFuture<*> = worker.foregroundInfoAsync
            label = 1
            o = WorkerFutures.await(foregroundInfoAsync, worker, this)
            if (o === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        // A null result means the worker is marked important but supplied no ForegroundInfo. This
        // is reported as an illegal state that names the worker class.
        val foregroundDetails = o as ForegroundDetails?
        if (foregroundDetails == null) {
            Errors.illegalState(Strings.concat("Worker was marked important (", workerClassName, ") but did not provide ForegroundInfo"))
            return null
        }
        val tag = ForegroundRunnable.TAG
        WorkLogger.get().info(tag, "Updating notification for " + workerClassName)
        val updater = extra as ForegroundUpdater
        val appContext = input as Context
        val id: UUID = worker.id
        // SetForegroundTask is queued on the updater's serial executor under the name
        // setForegroundAsync, and the returned future is awaited below.
        val future = FutureBuilders.launchFuture(
            updater.taskExecutor.serialExecutor as SerialExecutor,
            "setForegroundAsync",
            SetForegroundTask(updater, id, foregroundDetails, appContext),
        )
        label = 2
        val o1 = FutureSuspend.await(future, this)
        if (o1 !== coroutineSuspended) {
            return o1
        }
        return coroutineSuspended
    }

    /**
     * Makes the fresh copy that invoke runs, copying every slot into the matching constructor for
     * the kind, with completion as the new continuation. For kinds 0, 3, 8, 10, 11, 12, 13, 20 and
     * 23 the receiver value goes into owner, and the other kinds ignore it. Kinds 7 and 14 carry
     * label over. Branches 8, 11 and 20 later clear owner before their last long call.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        when (kind) {
            0 -> {
                val created = WorkerCoroutine(payload as WidgetSession, input as Context, extra as MutableSizeState, continuation, 0)
                created.owner = value
                return created
            }
            1 -> return WorkerCoroutine(
                owner as ConstraintsTracker,
                payload as WorkSpecEntry,
                input as AtomicInteger,
                extra as ListenableFuture<*>,
                continuation,
                1,
            )
            2 -> return WorkerCoroutine(
                owner as ConstraintTrackingWorker,
                payload as BackgroundWorker,
                input as ConstraintsTracker,
                extra as WorkSpecEntry,
                continuation,
                2,
            )
            3 -> {
                val created = WorkerCoroutine(
                    payload as BiCallback,
                    input as ReceiverScope,
                    extra as BroadcastReceiver.PendingResult,
                    continuation,
                    3,
                )
                created.owner = value
                return created
            }
            4 -> return WorkerCoroutine(owner as ClientProvider, payload as String, input as String, extra as ByteArray, continuation, 4)
            5 -> return WorkerCoroutine(owner as AppInitializer, payload as SessionRegistry, input as String, extra as String, continuation, 5)
            6 -> return WorkerCoroutine(owner as ListProcessor, continuation, payload as List<*>, input as List<*>, extra as List<*>)
            7 -> return WorkerCoroutine(owner as CallbackDispatcher, payload as String, input as ResultPayload, label, extra as String, continuation)
            8 -> {
                val created = WorkerCoroutine(payload as SourceFlow, input as SharedFlowSink, extra, continuation, 8)
                created.owner = value
                return created
            }
            // Kind 9 keeps its initial value in owner, so that value is passed on here instead of
            // the receiver.
            9 -> return WorkerCoroutine(payload as SharingPolicy, input as SourceFlow, extra as SharedFlowSink, owner, continuation)
            10 -> {
                val created = WorkerCoroutine(payload as WidgetUpdater, input as Context, extra as IntArray, continuation, 10)
                created.owner = value
                return created
            }
            11 -> {
                val created = WorkerCoroutine(payload as RemoteViewsServiceHolder, input as WidgetId, extra as GlanceWidget, continuation, 11)
                created.owner = value
                return created
            }
            12 -> {
                val created = WorkerCoroutine(input as Context, payload as SuspendBlock, extra as ChangeListener, continuation)
                created.owner = value
                return created
            }
            13 -> {
                val created = WorkerCoroutine(input as ConstraintsTracker, extra as BiCallback, continuation, 13)
                created.owner = value
                return created
            }
            14 -> return WorkerCoroutine(
                owner as ConfigResponse,
                payload as RemoteConfigManager,
                label,
                input as ConfigSource,
                extra as Date,
                continuation,
            )
            15 -> return WorkerCoroutine(
                owner as RemoteConfigManager,
                payload as ConfigRequest,
                input as Collection<*>,
                extra as UpdateCallback,
                continuation,
                15,
            )
            16 -> return WorkerCoroutine(owner as JsonFetcher, payload as Map<*, *>, input as JsonHandler, extra as SuspendCallback, continuation, 16)
            17 -> return WorkerCoroutine(payload as CameraOpener, input as String, extra as CameraOpenOptions, continuation, 17)
            // Kind 18 keeps its error in owner, and the receiver is not stored.
            18 -> return WorkerCoroutine(payload as WidgetSession, input as Context, owner as Throwable, extra as TimedCoroutineScope, continuation)
            19 -> return WorkerCoroutine(owner as TimedCoroutineScope, payload as Clock, input as TaskScope, extra as BiCallback, continuation, 19)
            20 -> {
                val created = WorkerCoroutine(payload as TableInvalidationTracker, input as IntArray, extra as Array<String>, continuation, 20)
                created.owner = value
                return created
            }
            21 -> return WorkerCoroutine(owner as TaskLauncher, payload as TaskSpec, input as Map<*, *>, extra as TaskOptions, continuation, 21)
            22 -> return WorkerCoroutine(owner as BackgroundWorker, payload as WorkSpecEntry, extra as ForegroundUpdater, input as Context, continuation)
            else -> {
                // Any kind not listed above is rebuilt as kind 23, which the final branch of
                // invokeSuspend handles.
                val created = WorkerCoroutine(input as LockHolder, extra as BiCallback, continuation, 23)
                created.owner = value
                return created
            }
        }
    }

    /**
     * Starts a job in three steps. First, p1 is cast to the receiver type the kind expects:
     * MutableFlagState for 0, SharingAction for 8, SessionManagerScope for 11, TableFlowCollector
     * for 20, and TaskScope otherwise. Then create builds a fresh copy with p2 as completion, and
     * its first step runs with a success Unit. A receiver of the wrong type fails its cast before
     * anything runs, even for kinds that ignore the receiver.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> return (create(p1 as MutableFlagState, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            1 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            2 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            3 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            4 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            5 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            6 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            7 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            8 -> return (create(p1 as SharingAction, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            9 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            10 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            11 -> return (create(p1 as SessionManagerScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            12 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            13 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            14 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            15 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            16 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            17 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            18 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            19 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            20 -> return (create(p1 as TableFlowCollector, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            21 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            22 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
            else -> return (create(p1 as TaskScope, p2 as Continuation<*>) as WorkerCoroutine).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Runs the next step for this kind and returns either the job's result or the suspension
     * marker. Kinds 17 and 19 to 22 are handled by the private methods above; every other branch
     * is inline.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            // Kind 0 loads the widget's saved state when none is set yet and a state definition
            // exists. Then, inside one nested mutable snapshot, it records the widget's minimum
            // size, fills missing options, stores the loaded state and sets the ready flag. Label
            // 1 resumes after the state load.
            0 -> {
                val appContext = input as Context
                val session = payload as WidgetSession
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                val state: Any?
                val readyState: MutableFlagState
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    readyState = owner as MutableFlagState
                    state = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    readyState = owner as MutableFlagState
                    // There is no load when glanceState already holds a value or the widget
                    // defines no state. In that case state stays null and the existing value is
                    // left alone.
                    if (session.glanceState.getValue() == null) {
                        val definition = session.widget.stateDefinition
                        if (definition != null) {
                            val store = session.stateStore
                            val key = session.key
                            owner = readyState
                            label = 1
                            state = store.loadValue(appContext, definition, key, this)
                            if (state === coroutineSuspended) {
                                return coroutineSuspended
                            }
                        } else {
                            state = null
                        }
                    } else {
                        state = null
                    }
                }
                val sizeState = extra as MutableSizeState
                // The changes below are made in a nested snapshot and applied together at the end,
                // so size, options, state and readiness become visible at the same time.
                val current = SnapshotRegistry.currentSnapshot()
                val snapshot: MutableStateSnapshot? = if (current is MutableStateSnapshot) current else null
                if (snapshot != null) {
                    val nested = snapshot.takeNestedMutableSnapshot(null, null)
                    if (nested != null) {
                        try {
                            val previous = nested.makeCurrent()
                            try {
                                val widgetId = session.widgetId
                                val options = session.options
                                val appWidgetId = widgetId.appWidgetId
                                // Only ids of -1 and above are looked up in AppWidgetManager. Ids
                                // from Int.MIN_VALUE to -2 skip the size and options step.
                                if (!(Int.MIN_VALUE <= appWidgetId && appWidgetId < -1)) {
                                    val systemService = appContext.getSystemService("appwidget")
                                    val manager = systemService as AppWidgetManager
                                    val displayMetrics = appContext.resources.displayMetrics
                                    val appWidgetInfo: AppWidgetProviderInfo? = manager.getAppWidgetInfo(widgetId.appWidgetId)
                                    val packedSize: Long
                                    // Without provider info, the size is packed as 0.
                                    if (appWidgetInfo == null) {
                                        packedSize = 0L
                                    } else {
                                        // Bit 1 of resizeMode allows horizontal resizing, so
                                        // minResizeWidth can lower the minimum; without that bit,
                                        // Int.MAX_VALUE makes min return minWidth. For example,
                                        // minWidth 300 and minResizeWidth 200 with the bit set, at
                                        // density 2.0, give 200 / 2.0 = 100 dp.
                                        val minWidth = Math.min(
                                            appWidgetInfo.minWidth,
                                            if ((1 and appWidgetInfo.resizeMode) != 0) appWidgetInfo.minResizeWidth else Int.MAX_VALUE,
                                        )
                                        // Height follows the same rule with bit 2 for vertical
                                        // resizing. For example, minHeight 150 with bit 2 clear
                                        // gives min(150, Int.MAX_VALUE) = 150, which is 75 dp at
                                        // density 2.0.
                                        val minHeight = Math.min(
                                            appWidgetInfo.minHeight,
                                            if ((2 and appWidgetInfo.resizeMode) != 0) appWidgetInfo.minResizeHeight else Int.MAX_VALUE,
                                        )
                                        val density = displayMetrics.density
                                        packedSize = Sizes.packDp(minWidth / density, minHeight / density)
                                    }
                                    sizeState.setValue(PackedSize(packedSize))
                                    // Options are fetched only while unset, so options that are
                                    // already present are kept.
                                    if ((options.getValue() as Bundle?) == null) {
                                        options.setValue(manager.getAppWidgetOptions(widgetId.appWidgetId))
                                    }
                                }
                                // A null state means nothing was loaded, so glanceState keeps its
                                // value.
                                if (state != null) {
                                    session.glanceState.setValue(state)
                                }
                                readyState.setValue(true)
                            } finally {
                                // The outer snapshot is made current again before apply, even when
                                // the body throws.
                                StateSnapshot.restoreCurrent(previous)
                            }
                            // apply publishes the nested changes, and check turns a failed apply
                            // into an exception. dispose in the finally block releases the nested
                            // snapshot in every case.
                            nested.apply().check()
                        } finally {
                            nested.dispose()
                        }
                        return Unit
                    }
                }
                // Reached when the current snapshot is not mutable or a nested snapshot could not
                // be taken.
                Errors.illegalState("Cannot create a mutable snapshot of an read-only snapshot")
                return null
            }
            // Kind 1 waits for the tracker's stop reason for this work spec, stores it in the
            // shared AtomicInteger and then cancels the future with interruption allowed. Label 1
            // resumes with the reason.
            1 -> {
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                val o2: Any?
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    o2 = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val tracker = owner as ConstraintsTracker
                    val workSpec = payload as WorkSpecEntry
                    label = 1
                    o2 = ConstraintWaits.awaitStopReason(tracker, workSpec, this)
                    if (o2 === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                // The int is stored before cancel(true), so it is already in place when the future
                // reports cancellation.
                val intValue = (o2 as Number).toInt()
                (input as AtomicInteger).set(intValue)
                (extra as ListenableFuture<*>).cancel(true)
                return Unit
            }
            // Kind 2 forwards the worker, delegate, tracker and work spec to
            // ConstraintTrackingWorker.c and returns what that call returns. The variable named
            // coroutineSuspended is overwritten with the result when the call finishes at once, or
            // with the resumed value at label 1, so a single return covers every case.
            2 -> {
                var coroutineSuspended: Any? = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                if (label != 0) {
                    if (label == 1) {
                        coroutineSuspended = result.getOrThrow()
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        coroutineSuspended = null
                    }
                } else {
                    result.getOrThrow()
                    val worker = owner as ConstraintTrackingWorker
                    val delegate = payload as BackgroundWorker
                    val tracker = input as ConstraintsTracker
                    val workSpec = extra as WorkSpecEntry
                    label = 1
                    val o2 = ConstraintTrackingWorker.c(worker, delegate, tracker, workSpec, this)
                    if (o2 !== coroutineSuspended) {
                        coroutineSuspended = o2
                    }
                }
                return coroutineSuspended
            }
            // Kind 3 runs the broadcast block with the receiving scope, then cancels the receiver
            // scope and finishes the pending broadcast result. Ordinary failures of the block are
            // logged and swallowed. Cancellation is rethrown, but only after the scope is
            // cancelled and the result is finished.
            3 -> {
                val pendingResult = extra as BroadcastReceiver.PendingResult
                val receiverScope = input as ReceiverScope
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                if (label != 0 && label != 1) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                var scope: TaskScope? = null
                if (label == 0) {
                    result.getOrThrow()
                    // The receiving scope is needed only for the first call of the block; a resume
                    // at label 1 never reads it.
                    scope = owner as TaskScope
                }
                try {
                    try {
                        try {
                            if (label != 0) {
                                result.getOrThrow()
                            } else {
                                val block = payload as BiCallback
                                label = 1
                                if (block.invoke(scope, this) === coroutineSuspended) {
                                    return coroutineSuspended
                                }
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            // Because this failure is swallowed, a broadcast whose block failed
                            // still reaches the normal cancel and finish steps.
                            Log.e("GlanceAppWidget", "BroadcastReceiver execution failed", e)
                        }
                    } catch (e: Throwable) {
                        // Reached on cancellation. The receiver scope is cancelled before the
                        // error moves on to the outer handler.
                        Scopes.cancel(receiverScope, null)
                        throw e
                    }
                    Scopes.cancel(receiverScope, null)
                } catch (e: Throwable) {
                    try {
                        // The pending result is finished on the error path too. An
                        // IllegalStateException from finish is only logged, so it does not replace
                        // the error being rethrown.
                        pendingResult.finish()
                    } catch (finishError: IllegalStateException) {
                        Log.e("GlanceAppWidget", "Error thrown when trying to finish broadcast", finishError)
                    }
                    throw e
                }
                try {
                    // On the normal path the broadcast is finished after the scope has been
                    // cancelled. An IllegalStateException here is only logged.
                    pendingResult.finish()
                } catch (e: IllegalStateException) {
                    Log.e("GlanceAppWidget", "Error thrown when trying to finish broadcast", e)
                }
                return Unit
            }
            // Kind 4 builds one API call whose runner gets the client, account key, version and
            // data. It executes the call and awaits the returned task, whose value becomes the
            // result when label 1 resumes.
            4 -> {
                var coroutineSuspended: Any? = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                if (label != 0) {
                    if (label == 1) {
                        coroutineSuspended = result.getOrThrow()
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        coroutineSuspended = null
                    }
                } else {
                    result.getOrThrow()
                    val client = (owner as ClientProvider).client.api as GmsApiClient
                    val accountKey = payload as String
                    val version = input as String
                    val data = extra as ByteArray
                    val builder = ApiCallBuilder.builder()
                    builder.runner = ApiCallRunner(client, accountKey, version, data)
                    builder.methodKey = 24006
                    val task = client.execute(0, builder.build())
                    label = 1
                    val o2 = TaskAwaits.await(task, this)
                    if (o2 !== coroutineSuspended) {
                        coroutineSuspended = o2
                    }
                }
                return coroutineSuspended
            }
            // Kind 5 waits for the initializer component's ready signal, then sets the app version
            // attribute and after it the app build attribute. Labels 1, 2 and 3 resume after the
            // signal, the version and the build, and each resume continues only with the steps
            // that remain.
            5 -> {
                val builder = payload as SessionRegistry
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                if (label == 3) {
                    result.getOrThrow()
                    return Unit
                }
                if (label != 0 && label != 1 && label != 2) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // A resume at label 2 skips the signal and the version and goes straight to the
                // build attribute.
                if (label == 2) {
                    result.getOrThrow()
                } else {
                    if (label == 1) {
                        result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        val readySignal = ((owner as AppInitializer).component as InitComponent).readySignal
                        label = 1
                        if (readySignal.await(this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                    val versionKey = KeyKind.APP_VERSION
                    val version = input as String
                    label = 2
                    if (builder.setAttribute(versionKey, version) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                val buildKey = KeyKind.APP_BUILD
                val build = extra as String
                label = 3
                if (builder.setAttribute(buildKey, build) === coroutineSuspended) {
                    return coroutineSuspended
                }
                return Unit
            }
            // Kind 6 submits the three lists to the processor's delegate and returns the awaited
            // result of the CompletableTask that comes back.
            6 -> {
                var coroutineSuspended: Any? = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                if (label != 0) {
                    if (label == 1) {
                        coroutineSuspended = result.getOrThrow()
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        coroutineSuspended = null
                    }
                } else {
                    result.getOrThrow()
                    val task = ListProcessor.delegateOf(owner as ListProcessor)
                        .submit(payload as List<*>, input as List<*>, extra as List<*>)
                    label = 1
                    val o2 = (task as CompletableTask).await(this)
                    if (o2 !== coroutineSuspended) {
                        coroutineSuspended = o2
                    }
                }
                return coroutineSuspended
            }
            // Kind 7 never suspends. The callback registered under key receives the payload, the
            // code and the message, and its entry is then removed; an unknown key does nothing.
            7 -> {
                CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                result.getOrThrow()
                val registry = (owner as CallbackDispatcher).registry
                val key = payload as String
                val callback = registry.pendingCallbacks.get(key) as ResultCallback?
                if (callback != null) {
                    val resultPayload = input as ResultPayload
                    val code = label
                    val message = extra as String
                    callback.onResult(resultPayload, code, message)
                    // Removal follows onResult, so an exception from the callback leaves the entry
                    // in place.
                    registry.pendingCallbacks.remove(key)
                }
                return Unit
            }
            // Kind 8 handles one command of the sharing loop driven by branch 9. START collects
            // upstream into the sink until upstream completes, and STOP does nothing.
            // STOP_AND_RESET_REPLAY_CACHE either resets the replay cache or emits the initial
            // value.
            8 -> {
                val sink = input as SharedFlowSink
                val action = owner as SharingAction?
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    when (action) {
                        SharingAction.START -> {
                            val upstream = payload as SourceFlow
                            // owner is cleared before the long collection; a resume at label 1
                            // then just returns Unit.
                            owner = null
                            label = 1
                            if (upstream.collect(sink, this) === coroutineSuspended) {
                                return coroutineSuspended
                            }
                        }
                        // collectLatest cancels a running START block when a new command arrives,
                        // so STOP needs no work of its own.
                        SharingAction.STOP -> {}
                        SharingAction.STOP_AND_RESET_REPLAY_CACHE -> {
                            val initialValue = extra
                            // NO_VALUE marks that no initial value was given, so the cache is
                            // emptied. Any other value, including null, is emitted instead.
                            if (initialValue === FlowSentinels.NO_VALUE) {
                                sink.resetReplayCache()
                            } else {
                                sink.tryEmit(initialValue)
                            }
                        }
                        else -> {
                            Errors.noWhenBranchMatched()
                            return null
                        }
                    }
                }
                return Unit
            }
            // Kind 9 starts sharing upstream into the sink according to the policy. EAGERLY
            // collects at once (label 1). LAZILY waits until the subscriber count passes the
            // predicate, then collects (labels 2 and 3). Any other policy turns the subscriber
            // count into commands and runs a kind 8 job for each distinct command through
            // collectLatest (label 4).
            9 -> {
                val upstream = input as SourceFlow
                val sink = extra as SharedFlowSink
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                if (label != 0) {
                    if (label == 1) {
                        result.getOrThrow()
                        return Unit
                    }
                    // Labels 3 and 4 are final steps, so a resume there only returns Unit; label 2
                    // falls through to the collection below.
                    if (label != 2) {
                        if (label != 3 && label != 4) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        result.getOrThrow()
                        return Unit
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val policy = payload as SharingPolicy
                    if (policy === SharingPolicies.EAGERLY) {
                        label = 1
                        if (upstream.collect(sink, this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                        return Unit
                    }
                    if (policy !== SharingPolicies.LAZILY) {
                        // distinctUntilChanged drops repeated commands, so an unchanged command
                        // does not restart the running kind 8 job.
                        val commands = Flows.distinctUntilChanged(policy.command((sink as SharedFlowBase).subscriptionCount()))
                        // The kind 8 job is built without a continuation; each command reaches it
                        // through invoke. The initial value from owner becomes its extra.
                        val collectBlock = WorkerCoroutine(upstream, sink, owner, null, 8)
                        label = 4
                        if (Flows.collectLatest(commands, collectBlock, this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                        return Unit
                    }
                    val subscriptionCount = (sink as SharedFlowBase).subscriptionCount()
                    val predicate = FirstMatchLambda(2, null, 1)
                    label = 2
                    if (Flows.first(subscriptionCount, predicate, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                label = 3
                if (upstream.collect(sink, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
                return Unit
            }
            // Kind 10 prepares the updater, starts one child job per app widget id in the
            // receiving scope, and waits until all of them have finished. Label 1 resumes after
            // the join.
            10 -> {
                val appContext = input as Context
                val updater = payload as WidgetUpdater
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = owner as TaskScope
                    WidgetUpdater.initialize(updater, scope, appContext)
                    val appWidgetIds = extra as IntArray
                    // The launched jobs are gathered in a list sized to the id count so joinAll
                    // can wait for each one. For example, ids [4, 7] launch two jobs, and the step
                    // resumes at label 1 after both end.
                    val list = ArrayList<Any?>(appWidgetIds.size)
                    for (appWidgetId in appWidgetIds) {
                        list.add(Builders.launch(scope, null, null, WidgetUpdateLambda(updater, appContext, appWidgetId, null), 3))
                    }
                    label = 1
                    if (JobGroups.joinAll(list, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                return Unit
            }
            // Kind 11 starts a session for this app widget unless one is already running. It then
            // runs the session stored under the same key and returns that session's result. Label
            // 1 resumes after the running check, 2 after startSession, and 3 with the session's
            // result.
            11 -> {
                val widgetId = input as WidgetId
                val service: GlanceRemoteViewsService = (payload as RemoteViewsServiceHolder).service
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                if (label == 3) {
                    return result.getOrThrow()
                }
                if (label != 0 && label != 1 && label != 2) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val manager: SessionManagerScope
                if (label == 2) {
                    manager = owner as SessionManagerScope
                    result.getOrThrow()
                } else {
                    val o2: Any?
                    if (label == 1) {
                        manager = owner as SessionManagerScope
                        o2 = result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        manager = owner as SessionManagerScope
                        val key = SessionKeys.forAppWidgetId(widgetId.appWidgetId)
                        owner = manager
                        label = 1
                        o2 = manager.isSessionRunning(service, key, this)
                        if (o2 === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                    // An already running session ends this job with null; nothing is started or
                    // run.
                    if (o2 as Boolean) {
                        return null
                    }
                    val newSession = WidgetSession(extra as GlanceWidget, widgetId, null, 252)
                    owner = manager
                    label = 2
                    if (manager.startSession(service, newSession, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                val key = SessionKeys.forAppWidgetId(widgetId.appWidgetId)
                // The session is read back from the manager by key rather than taken from
                // newSession, and the cast fails if no entry exists.
                val session = manager.sessions.get(key) as WidgetSession
                owner = null
                label = 3
                val o1 = session.run(this)
                if (o1 !== coroutineSuspended) {
                    return o1
                }
                return coroutineSuspended
            }
            // Kind 12 registers a StateReceiver whose callback reports changes to the listener in
            // the receiving scope. It sends the receiver the current state, runs the block and
            // returns the block's result. The receiver is unregistered when the block finishes or
            // fails, including when the resume at label 1 carries an error.
            12 -> {
                val appContext = input as Context
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                val receiver: StateReceiver
                val o1: Any?
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    receiver = owner as StateReceiver
                    // An error delivered at label 1 also unregisters the receiver before it
                    // propagates.
                    o1 = try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        appContext.unregisterReceiver(receiver)
                        throw e
                    }
                } else {
                    result.getOrThrow()
                    val scope = owner as TaskScope
                    receiver = StateReceiver(ReceiverCallback(13, scope, extra as ChangeListener))
                    appContext.registerReceiver(receiver, StateReceiver.INTENT_FILTER)
                    o1 = try {
                        receiver.dispatchCurrent(appContext)
                        val block = payload as SuspendBlock
                        // The receiver is kept in owner so the resume at label 1 can unregister
                        // it.
                        owner = receiver
                        label = 1
                        block.invoke(this)
                    } catch (e: Throwable) {
                        appContext.unregisterReceiver(receiver)
                        throw e
                    }
                    if (o1 === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                appContext.unregisterReceiver(receiver)
                return o1
            }
            // Kind 13 checks that the receiving scope is still active, takes the tracker's mutex
            // and runs the block inside coroutineScope. Once the lock is held, the mutex is
            // released whether the block returns or throws. Label 1 resumes holding the lock,
            // label 2 after the block.
            13 -> {
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                val mutex: SuspendMutex
                val block: BiCallback
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            mutex = owner as SuspendMutex
                            try {
                                result.getOrThrow()
                            } catch (e: Throwable) {
                                mutex.unlock(null)
                                throw e
                            }
                            mutex.unlock(null)
                            return Unit
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    block = (payload as SuspendLambda) as BiCallback
                    mutex = owner as SuspendMutex
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // A cancelled scope stops the job here, before it waits for the lock.
                    Jobs.ensureActive((owner as TaskScope).coroutineContext())
                    mutex = (input as ConstraintsTracker).lock as SuspendMutexImpl
                    block = extra as BiCallback
                    // The mutex and block are parked in owner and payload so the resume at label 1
                    // can pick them up.
                    owner = mutex
                    payload = block as SuspendLambda
                    label = 1
                    // When the lock is taken without waiting, this continuation is resumed through
                    // its dispatcher right away. In either case this step returns the suspension
                    // marker, and the block runs on the resume at label 1.
                    if (CoroutineIntrinsicsJvm.wrapWithContinuationImpl(MutexLockBlock.INSTANCE, mutex, this) !==
                        CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                    ) {
                        CoroutineIntrinsicsJvm.intercepted(this).resumeWith(Result.success(Unit))
                    }
                    val lockSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                    CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                    if ((if (lockSuspended !== CoroutineIntrinsics.getCOROUTINE_SUSPENDED()) Unit else lockSuspended) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                // payload is cleared once the block starts, while owner keeps the mutex for the
                // unlock after the resume at label 2.
                val o2 = try {
                    owner = mutex
                    payload = null
                    label = 2
                    Scopes.coroutineScope(block, this)
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
                if (o2 === coroutineSuspended) {
                    return coroutineSuspended
                }
                mutex.unlock(null)
                return Unit
            }
            // Kind 14 decodes the response body as RemoteConfig and, under the manager's lock,
            // applies it when its generation still matches. Parse and decode errors are logged and
            // the cached configuration stays. Every path calls finishRequest for this generation,
            // and any other error is rethrown after that call.
            14 -> {
                CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                result.getOrThrow()
                try {
                    try {
                        val companion = RemoteConfig.Companion
                        val body = (owner as ConfigResponse).body
                        // The body is converted to text and decoded with the default JSON format
                        // into a RemoteConfig.
                        val config = JsonFormats.DEFAULT.decodeFromString(companion.serializer(), ByteText.toText(body)) as RemoteConfig
                        val manager = payload as RemoteConfigManager
                        val lock = manager.lock
                        // For example, generation 3 is applied while requestGeneration is 3. If a
                        // later request has moved it to 4, this response is dropped, but
                        // finishRequest(3) still runs.
                        val generation = label
                        val source = input as ConfigSource
                        val response = owner as ConfigResponse
                        val date = extra as Date
                        synchronized(lock) {
                            // Only the newest request may replace the configuration.
                            if (manager.requestGeneration.get() == generation) {
                                RemoteConfigManager.applyConfig(manager, source, config, response, date)
                            }
                        }
                    } catch (e: ConfigParseException) {
                        Loggers.DEFAULT.error("Failed to parse remote config response. Keeping the cached configuration.", e)
                        val stable = RemoteConfigManager.stable
                    } catch (e: ConfigDecodeException) {
                        Loggers.DEFAULT.error("Failed to decode remote config response. Keeping the cached configuration.", e)
                        val stable = RemoteConfigManager.stable
                    }
                } catch (e: Throwable) {
                    // Any other failure calls finishRequest for this generation before it
                    // propagates. The successful and logged paths call it right after the try.
                    val manager = payload as RemoteConfigManager
                    val generation = label
                    val stable = RemoteConfigManager.stable
                    manager.finishRequest(generation)
                    throw e
                }
                (payload as RemoteConfigManager).finishRequest(label)
                return Unit
            }
            // Kind 15 fetches an update for the request and keys. A non-null update is passed to
            // the callback, whose return value becomes the result; null returns null without
            // calling the callback.
            15 -> {
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                val o2: Any?
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    o2 = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val manager = owner as RemoteConfigManager
                    val request = payload as ConfigRequest
                    val keys = input as Collection<*>
                    label = 1
                    o2 = RemoteConfigManager.fetchUpdate(manager, request, keys, this)
                    if (o2 === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                val update = o2 as ConfigUpdate?
                if (update != null) {
                    return (extra as UpdateCallback).invoke(update)
                }
                return null
            }
            // Kind 16 sends a GET that accepts JSON, adding the extra headers from payload, and
            // passes the parsed body of a 200 response to the handler. Any other code reaches
            // onError as Bad response code followed by the number. Any Exception along the way,
            // including one from the handler or from a resumed step, reaches onError with its
            // message. Label 3 resumes after that final error report.
            16 -> {
                val onError = extra as SuspendCallback
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                val failure: Exception
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        if (label == 3) {
                            result.getOrThrow()
                            return Unit
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A resume at label 1 or 2 that carries an error goes to the common error
                    // report below; a successful one returns Unit.
                    failure = try {
                        result.getOrThrow()
                        return Unit
                    } catch (e: Exception) {
                        e
                    }
                } else {
                    result.getOrThrow()
                    failure = try {
                        val connection = JsonFetcher.urlOf(owner as JsonFetcher).openConnection()
                        // The cast requires an https URL. An http URL makes the cast fail, and
                        // that failure is reported through onError.
                        val httpsConnection = connection as HttpsURLConnection
                        httpsConnection.requestMethod = "GET"
                        httpsConnection.setRequestProperty("Accept", "application/json")
                        for (entry in (payload as Map<*, *>).entries) {
                            // Header names and values must be Strings; any other type fails the
                            // cast and is reported through onError.
                            httpsConnection.setRequestProperty(entry.key as String, entry.value as String)
                        }
                        val responseCode = httpsConnection.responseCode
                        if (responseCode == 200) {
                            val inputStream = httpsConnection.inputStream
                            val reader = BufferedReader(InputStreamReader(inputStream))
                            val builder = StringBuilder()
                            try {
                                while (true) {
                                    // readLine drops line breaks, so the body is joined into one
                                    // line. JSON still parses because line breaks are only
                                    // whitespace in it.
                                    val line = reader.readLine() ?: break
                                    builder.append(line)
                                }
                            } finally {
                                reader.close()
                                inputStream.close()
                            }
                            val jsonObject = JSONObject(builder.toString())
                            val handler = input as JsonHandler
                            label = 1
                            if (handler.invoke(jsonObject, this) === coroutineSuspended) {
                                return coroutineSuspended
                            }
                            return Unit
                        }
                        // For example, a 404 reply reports Bad response code: 404 and reads no
                        // body.
                        val badResponse = "Bad response code: " + responseCode
                        label = 2
                        if (onError.invoke(badResponse, this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                        return Unit
                    } catch (e: Exception) {
                        e
                    }
                }
                // A failure without a message is reported by its toString, which then gives the
                // exception class name.
                var message = failure.message
                if (message == null) {
                    message = failure.toString()
                }
                label = 3
                if (onError.invoke(message, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
                return Unit
            }
            17 -> return openChannel(result)
            // Kind 18 lets the session handle the error, then cancels the timed scope with a
            // cancellation whose cause is that error.
            18 -> {
                val error = owner as Throwable
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val session = payload as WidgetSession
                    val appContext = input as Context
                    label = 1
                    session.handleError(appContext, error)
                    if (Unit === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                Scopes.cancel(extra as TimedCoroutineScope, CancellationErrors.create("Error in composition effect coroutine", error))
                return Unit
            }
            19 -> return runWithTimeout(result)
            20 -> return runInTransaction(result)
            21 -> return collectFlow(result)
            22 -> return updateForeground(result)
            else -> {
                val coroutineSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                val o2: Any?
                val mutex: SuspendMutex
                if (label != 0 && label != 1) {
                    mutex = owner as SuspendMutex
                    o2 = try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        mutex.unlock(null)
                        throw e
                    }
                } else {
                    val block: BiCallback
                    if (label == 1) {
                        block = (payload as SuspendLambda) as BiCallback
                        mutex = owner as SuspendMutex
                        result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        Jobs.ensureActive((owner as TaskScope).coroutineContext())
                        val holder = input as LockHolder
                        block = extra as BiCallback
                        mutex = holder.lock as SuspendMutexImpl
                        owner = mutex
                        payload = block as SuspendLambda
                        label = 1
                        // As in kind 13, a lock taken at once resumes this continuation through
                        // its dispatcher. Either way, the block runs on the resume at label 1.
                        if (CoroutineIntrinsicsJvm.wrapWithContinuationImpl(LockAcquireBlock.INSTANCE, mutex, this) !==
                            CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                        ) {
                            CoroutineIntrinsicsJvm.intercepted(this).resumeWith(Result.success(Unit))
                        }
                        val lockSuspended = CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                        CoroutineIntrinsics.getCOROUTINE_SUSPENDED()
                        if ((if (lockSuspended !== CoroutineIntrinsics.getCOROUTINE_SUSPENDED()) Unit else lockSuspended) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                    o2 = try {
                        owner = mutex
                        payload = null
                        label = 2
                        Scopes.coroutineScope(block, this)
                    } catch (e: Throwable) {
                        mutex.unlock(null)
                        throw e
                    }
                    if (o2 === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                // Reached with the block's value after it finishes, either directly or on resume.
                // The lock is released before that value is returned.
                mutex.unlock(null)
                return o2
            }
        }
    }
}
