/*
 * Runs one of several small, unrelated jobs, picked by an integer task type fixed at construction,
 * each reading its inputs from three untyped argument slots. The constructors fill the slots, and
 * run casts them to the types the chosen case expects. The jobs cover measurement instance-id
 * lookups and batch upload status over a remote service, playback queue and event reporting, audio
 * track release, wearable launch requests, event logging, latency summaries, context-propagating
 * runs, prewarm calls over a binder, and relaying events to a sink. State shared with other code
 * includes the monitor of the instance-id AtomicReference in case 0 and the static release counter
 * and executor of PlaybackAudioSink in case 7.
 */
package unnamed;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.tasks.Tasks;
import com.google.android.horologist.datalayer.phone.PhoneDataLayerListenerService;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.vision.barcode.internal.zzk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/**
 * All fields are final, so a call to run repeats the selected job with the same arguments.
 */
public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run: values 0 to 14 have their own case, and any other value falls
     * through to the event-relay default.
     */
    public final int taskType;
    /**
     * Each case casts the slots to the types it needs, so an argument of the wrong type for the
     * chosen taskType fails with ClassCastException when run executes, not at construction.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                // Case 0 is the waiting variant of the instance-id lookup. Another thread waits on
                // this AtomicReference, so all the work runs under its monitor, which notify in
                // the finally block requires.
                AtomicReference instanceIdRef = (AtomicReference) arg1;
                synchronized (instanceIdRef) {
                    try {
                        ServiceConnector connector = (ServiceConnector) arg3;
                        MeasurementContext context = (MeasurementContext) connector.host;
                        MeasurementSettings settings = context.settings;
                        MeasurementContext.ensureInitialized(settings);
                        // When analytics storage consent is denied, the cached id is cleared in
                        // memory, in the stored preference and in the shared reference, and the
                        // service is not called.
                        if (settings.consentSettings().isAllowed(StorageConsentType.ANALYTICS_STORAGE)) {
                            MeasurementService service = connector.measurementService;
                            // With no connected service the lookup stops here, but the return
                            // still passes through finally, so the waiter is notified and sees
                            // whatever the reference already held.
                            if (service == null) {
                                MeasurementLogger logger = context.logger;
                                MeasurementContext.ensureLoggerReady(logger);
                                logger.error.log("Failed to get app instance id");
                                return;
                            }
                            // A null id is stored in the reference but leaves the identity and the
                            // stored preference unchanged. If the remote call throws, set is never
                            // reached and the reference keeps its old value.
                            instanceIdRef.set(service.getAppInstanceId((AppDescriptor) arg2));
                            String instanceId = (String) instanceIdRef.get();
                            if (instanceId != null) {
                                AppIdentity identity = ((MeasurementContext) connector.host).identity;
                                MeasurementContext.ensureActive(identity);
                                identity.instanceId.set(instanceId);
                                MeasurementSettings currentSettings = context.settings;
                                MeasurementContext.ensureInitialized(currentSettings);
                                currentSettings.instanceIdPref.store(instanceId);
                            }
                            // markServiceUsed runs only after a remote call has returned, not on
                            // the consent-denied or failure paths.
                            connector.markServiceUsed();
                        } else {
                            MeasurementLogger logger = context.logger;
                            MeasurementContext.ensureLoggerReady(logger);
                            logger.info.log("Analytics storage consent denied; will not get app instance id");
                            AppIdentity identity = ((MeasurementContext) connector.host).identity;
                            MeasurementContext.ensureActive(identity);
                            identity.instanceId.set(null);
                            MeasurementSettings currentSettings = context.settings;
                            MeasurementContext.ensureInitialized(currentSettings);
                            currentSettings.instanceIdPref.store(null);
                            instanceIdRef.set(null);
                        }
                    } catch (RemoteException e) {
                        MeasurementLogger failureLogger = ((MeasurementContext) ((ServiceConnector) arg3).host).logger;
                        MeasurementContext.ensureLoggerReady(failureLogger);
                        failureLogger.error.logWithValue(e, "Failed to get app instance id");
                    } finally {
                        // Wakes up the thread waiting for the instance id
                        instanceIdRef.notify();
                    }
                }
                return;
            case 1:
                // Case 1 rebuilds the analytics queue tracker from the queue source's periods. The
                // queue becomes a frozen copy, the first period is recorded as playing, and
                // readingPeriod becomes the target.
                PlayerHost playerHost = (PlayerHost) arg1;
                QueueSource queueSource = (QueueSource) arg2;
                PeriodKey readingPeriod = (PeriodKey) arg3;
                PlaybackAnalytics playbackAnalytics = (PlaybackAnalytics) playerHost.eventListener;
                PeriodList periods = queueSource.periods();
                PlayerState playerState = playbackAnalytics.player;
                // Calling getClass on these objects throws NullPointerException when one is null,
                // so it works as a null check before they are used.
                playerState.getClass();
                StateTracker queueTracker = playbackAnalytics.queueTracker;
                queueTracker.getClass();
                queueTracker.queue = FrozenList.copyOf(periods);
                // With an empty period list the queue is still replaced by an empty copy, but
                // playing and target keep their previous values.
                if (!periods.isEmpty()) {
                    queueTracker.playing = (PeriodKey) periods.get(0);
                    readingPeriod.getClass();
                    queueTracker.target = readingPeriod;
                }
                // The current period is computed only when none is set, so an existing current
                // period survives a queue update.
                if (((PeriodKey) queueTracker.current) == null) {
                    queueTracker.current = StateTracker.findCurrentPeriod(playerState, (FrozenList) queueTracker.queue, (PeriodKey) queueTracker.playing, (PeriodInfo) queueTracker.period);
                }
                queueTracker.updateTimelines(playerState.currentTimeline());
                return;
            case 2:
                // Case 2 performs the same consent check and persistence as case 0, but without a
                // shared reference or monitor. The outcome travels through the local instanceId2,
                // which starts as null and is only assigned by a successful remote call.
                InstanceIdReceiver receiver = (InstanceIdReceiver) arg1;
                ServiceConnector connector2 = (ServiceConnector) arg3;
                String instanceId2 = null;
                try {
                    MeasurementContext context2 = (MeasurementContext) connector2.host;
                    MeasurementSettings settings2 = context2.settings;
                    MeasurementLogger logger2 = context2.logger;
                    MeasurementContext.ensureInitialized(settings2);
                    if (settings2.consentSettings().isAllowed(StorageConsentType.ANALYTICS_STORAGE)) {
                        MeasurementService service2 = connector2.measurementService;
                        if (service2 == null) {
                            MeasurementContext.ensureLoggerReady(logger2);
                            logger2.error.log("Failed to get app instance id");
                        } else {
                            instanceId2 = service2.getAppInstanceId((AppDescriptor) arg2);
                            if (instanceId2 != null) {
                                AppIdentity identity2 = context2.identity;
                                MeasurementContext.ensureActive(identity2);
                                identity2.instanceId.set(instanceId2);
                                MeasurementContext.ensureInitialized(settings2);
                                settings2.instanceIdPref.store(instanceId2);
                            }
                            // As in case 0, the service is marked used only after the remote call
                            // has returned.
                            connector2.markServiceUsed();
                        }
                    } else {
                        MeasurementContext.ensureLoggerReady(logger2);
                        logger2.info.log("Analytics storage consent denied; will not get app instance id");
                        AppIdentity identity2 = context2.identity;
                        MeasurementContext.ensureActive(identity2);
                        identity2.instanceId.set(null);
                        MeasurementContext.ensureInitialized(settings2);
                        settings2.instanceIdPref.store(null);
                    }
                } catch (RemoteException e2) {
                    MeasurementLogger failureLogger2 = ((MeasurementContext) connector2.host).logger;
                    MeasurementContext.ensureLoggerReady(failureLogger2);
                    failureLogger2.error.logWithValue(e2, "Failed to get app instance id");
                } finally {
                    // The receiver always gets an answer, null when no id could be read
                    MeasurementResults results = ((MeasurementContext) connector2.host).results;
                    MeasurementContext.ensureInitialized(results);
                    results.deliverInstanceId(instanceId2, receiver);
                }
                return;
            case 3:
                // Case 3 unpacks a Pair holding an Integer and a PeriodKey. A null first element
                // would fail when it is unboxed. It then forwards both, with the load info, to the
                // owner's analytics.
                Pair pair = (Pair) arg2;
                int intValue = ((Integer) pair.first).intValue();
                PeriodKey periodKey = (PeriodKey) pair.second;
                PlayerEventForwarder forwarder = (PlayerEventForwarder) arg1;
                PlaybackAnalytics forwardedAnalytics = (PlaybackAnalytics) forwarder.owner.eventListener;
                LoadInfo loadInfo = (LoadInfo) arg3;
                forwardedAnalytics.reportLoad(intValue, periodKey, loadInfo);
                return;
            case 4:
                // Case 4 pushes a batch upload status to the measurement service for the given
                // app.
                ServiceConnector connector3 = (ServiceConnector) arg3;
                AppDescriptor descriptor = (AppDescriptor) arg2;
                BatchUploadStatus uploadStatus = (BatchUploadStatus) arg1;
                MeasurementContext context3 = (MeasurementContext) connector3.host;
                MeasurementService service3 = connector3.measurementService;
                // Without a connected service, the status update is dropped and only logged, and
                // nothing in this case tries again.
                if (service3 == null) {
                    MeasurementLogger logger3 = context3.logger;
                    MeasurementContext.ensureLoggerReady(logger3);
                    logger3.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
                    return;
                }
                try {
                    service3.updateBatchUploadStatus(descriptor, uploadStatus);
                    connector3.markServiceUsed();
                    return;
                } catch (RemoteException e3) {
                    MeasurementLogger failureLogger3 = context3.logger;
                    MeasurementContext.ensureLoggerReady(failureLogger3);
                    // The failure log includes the batch's rowId alongside the exception.
                    failureLogger3.error.logWithValues(uploadStatus.rowId, e3, "[sgtm] Failed to update batch upload status, rowId, exception");
                    return;
                }
            // Case 5 logs through the logger in arg2, then calls finishJob with the JobParameters
            // from arg3 on the job service held by the helper.
            case 5:
                ((MeasurementLogger) arg2).verbose.log("AppMeasurementJobService processed last upload request.");
                ((UploadJobService) (Service) ((JobServiceHelper) arg1).jobService).finishJob((JobParameters) arg3);
                return;
            case 6:
                // Case 6 stamps the event with the analytics' current event time and sends a
                // FormatChangedEvent carrying that same stamp, the format and the decoder reuse
                // info, under the fixed event id 1009.
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) arg1;
                TrackFormat format = (TrackFormat) arg2;
                DecoderReuseInfo reuseInfo = (DecoderReuseInfo) arg3;
                dispatcher.getClass();
                String libraryTag = LibraryInfo.TAG;
                PlaybackAnalytics dispatcherAnalytics = dispatcher.listener.owner.analytics;
                EventStamp eventStamp = dispatcherAnalytics.currentEventTime();
                dispatcherAnalytics.sendEvent(eventStamp, 1009, new FormatChangedEvent(eventStamp, format, reuseInfo));
                return;
            case 7:
                // Case 7 flushes and then releases the track. Both the failing and the normal path
                // post a ReleaseNotifier and decrement the shared pending count; the failing path
                // then rethrows.
                AudioTrack audioTrack = (AudioTrack) arg1;
                Handler handler = (Handler) arg2;
                TrackReleaseListener releaseListener = (TrackReleaseListener) arg3;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } catch (Throwable th) {
                    // The notifier is posted only while the handler's looper thread is still
                    // alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new ReleaseNotifier(releaseListener, 1));
                    }
                    // A failed release still decrements the pending count before the exception is
                    // rethrown, so the counter is not left waiting on this track.
                    synchronized (PlaybackAudioSink.releaseLock) {
                        int remaining = PlaybackAudioSink.pendingReleaseCount - 1;
                        PlaybackAudioSink.pendingReleaseCount = remaining;
                        if (remaining == 0) {
                            ExecutorService executorService = PlaybackAudioSink.releaseExecutor;
                            executorService.getClass();
                            executorService.shutdown();
                            PlaybackAudioSink.releaseExecutor = null;
                        }
                    }
                    throw th;
                }
                // Success posts a ReleaseNotifier built with 0, while failure posts one built with
                // 1.
                if (handler.getLooper().getThread().isAlive()) {
                    handler.post(new ReleaseNotifier(releaseListener, 0));
                }
                // The shared release executor is shut down once the last pending release is done
                synchronized (PlaybackAudioSink.releaseLock) {
                    // Example: with two releases pending, the first to finish takes the count from
                    // 2 to 1 and leaves the executor running. The second takes it to 0, shuts the
                    // executor down and clears the static field.
                    int remaining = PlaybackAudioSink.pendingReleaseCount - 1;
                    PlaybackAudioSink.pendingReleaseCount = remaining;
                    if (remaining == 0) {
                        ExecutorService executorService = PlaybackAudioSink.releaseExecutor;
                        executorService.getClass();
                        executorService.shutdown();
                        PlaybackAudioSink.releaseExecutor = null;
                    }
                }
                return;
            case 8:
                // Case 8 answers a wearable message: it checks the path, parses a launch request,
                // tries to start the requested target in this app, and replies with a result code.
                LaunchRequestHandler launchHandler = (LaunchRequestHandler) arg1;
                IncomingMessage message = (IncomingMessage) arg2;
                WearResponder responder = (WearResponder) arg3;
                PhoneDataLayerListenerService listenerService = launchHandler.listenerService;
                String sourceNodeId = message.sourceNodeId;
                String path = message.path;
                byte[] data = message.data;
                // These getClass calls reject a message with a null node id, path or data before
                // any field is used.
                sourceNodeId.getClass();
                path.getClass();
                data.getClass();
                PendingTask response;
                // Any path other than the launch-app path gets an unknown-request response without
                // the payload being read.
                if (!path.equals("/data_layer_app_helper/launch_app")) {
                    response = Tasks.d(LaunchResponses.of(LaunchResultCode.APP_HELPER_RESULT_UNKNOWN_REQUEST));
                } else {
                    LaunchRequest request;
                    try {
                        // A payload that fails to parse is rethrown unchecked, so the exception
                        // escapes run and the responder receives no response.
                        request = ProtoMessage.parseFrom(LaunchRequest.defaultInstance, data);
                    } catch (Throwable parseFailure) {
                        throw rethrowUnchecked(parseFailure);
                    }
                    int targetCase = request.targetCase;
                    LaunchResultCode resultCode;
                    // targetCase picks the kind of target: 1 starts the package's own launch
                    // intent, 3 a named activity, 2 a service target, and any other value is
                    // reported as an unknown request.
                    if (targetCase == 1) {
                        try {
                            Intent launchIntent = listenerService.getPackageManager()
                                    .getLaunchIntentForPackage(listenerService.getPackageName());
                            // A package without a launch activity yields a null intent, which is
                            // reported as activity-not-found, the same as the exception below.
                            if (launchIntent == null) {
                                resultCode = LaunchResultCode.APP_HELPER_RESULT_ACTIVITY_NOT_FOUND;
                            } else {
                                listenerService.h(launchIntent);
                                resultCode = LaunchResultCode.APP_HELPER_RESULT_SUCCESS;
                            }
                        } catch (ActivityNotFoundException e) {
                            Log.w("DataLayerAppHelper",
                                    "Launch activity not found for : " + listenerService.getPackageName());
                            resultCode = LaunchResultCode.APP_HELPER_RESULT_ACTIVITY_NOT_FOUND;
                        }
                    } else if (targetCase == 3) {
                        ActivityTarget activityTarget;
                        if (targetCase == 3) {
                            activityTarget = (ActivityTarget) (Object) request.target;
                        } else {
                            activityTarget = ActivityTarget.DEFAULT;
                        }
                        activityTarget.getClass();
                        try {
                            Intent intent = new Intent();
                            intent.setPackage(listenerService.getPackageName());
                            // The class name comes from the request, but it is paired with this
                            // app's own package name, so the intent addresses a component of that
                            // package.
                            intent.setClassName(listenerService.getPackageName(), activityTarget.classFullName);
                            intent.setFlags(268435456);
                            listenerService.h(intent);
                            resultCode = LaunchResultCode.APP_HELPER_RESULT_SUCCESS;
                        } catch (ActivityNotFoundException e) {
                            Log.w("DataLayerAppHelper", "Activity not found: " + activityTarget);
                            resultCode = LaunchResultCode.APP_HELPER_RESULT_ACTIVITY_NOT_FOUND;
                        }
                    } else if (targetCase == 2) {
                        ServiceTarget serviceTarget;
                        if (targetCase == 2) {
                            serviceTarget = (ServiceTarget) (Object) request.target;
                        } else {
                            serviceTarget = ServiceTarget.DEFAULT;
                        }
                        serviceTarget.getClass();
                        LaunchTask launchTask = new LaunchTask(listenerService, serviceTarget, null, 17);
                        // The service target is handled by a LaunchTask passed to
                        // BlockingCalls.runBlocking on the default dispatcher, and its returned
                        // value becomes the result code.
                        resultCode = (LaunchResultCode) BlockingCalls.runBlocking(DispatcherContexts.DEFAULT, launchTask);
                    } else {
                        resultCode = LaunchResultCode.APP_HELPER_RESULT_UNKNOWN_REQUEST;
                    }
                    response = Tasks.d(LaunchResponses.of(resultCode));
                }
                // Every path that reaches this line has built a response task and now attaches a
                // ResponseCallback for the responder.
                response.addListener(new ResponseCallback(responder));
                return;
            case 9:
                String action = (String) arg2;
                Pair[] extraParams = (Pair[]) arg3;
                EventLogger eventLogger = (EventLogger) arg1;
                eventLogger.getClass();
                // Case 9 starts from a ConcurrentHashMap copy of the logger's default params, so
                // the entries added below do not change those defaults.
                ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap(eventLogger.defaultParams);
                // The literal key is never empty, so only an empty or null action is skipped. A
                // non-empty action replaces any default "action" entry.
                if (!TextUtils.isEmpty("action") && !TextUtils.isEmpty(action)) {
                    concurrentHashMap.put("action", action);
                }
                for (Pair pair2 : extraParams) {
                    String key = (String) pair2.first;
                    String value = (String) pair2.second;
                    // Pairs with an empty or null key or value are skipped, which also keeps nulls
                    // out of the ConcurrentHashMap. Later pairs replace earlier ones with the same
                    // key. Example: defaults {a=1}, an empty action and pairs (a,2),(b,"") log
                    // {a=2}.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        concurrentHashMap.put(key, value);
                    }
                }
                eventLogger.log(concurrentHashMap);
                return;
            case 10:
                SpeechSession speechSession = (SpeechSession) arg1;
                ConsentUpdate consentUpdate = (ConsentUpdate) arg2;
                ConsentInfo consentInfo = (ConsentInfo) arg3;
                // Case 10 posts the consent update to the session's handler wrapped in an
                // IndexedTask. Then, unless the consent status is NOT_REQUIRED, it starts loading
                // the consent form.
                IndexedTask updateTask = new IndexedTask(6, consentUpdate);
                ((Handler) speechSession.handler).post(updateTask);
                if ((ConsentRequirement) consentInfo.status != ConsentRequirement.NOT_REQUIRED) {
                    ((ConsentFormLoader) speechSession.formLoader).showFormAsync();
                }
                return;
            case 11:
                // Case 11 passes the result of source on to dependent.
                StateTracker stateTracker = (StateTracker) arg1;
                SettableResult source = (SettableResult) arg2;
                DependentFuture dependent = (DependentFuture) arg3;
                Object completedValue;
                try {
                    // If getCompleted throws, the dependent is completed from source itself.
                    // Otherwise the value is copied into the tracker's target result, which then
                    // completes the dependent.
                    completedValue = FutureResults.getCompleted(source);
                } catch (Throwable failure) {
                    dependent.completeWith(source);
                    return;
                }
                SettableResult targetResult = (SettableResult) stateTracker.target;
                targetResult.set(completedValue);
                dependent.completeWith(targetResult);
                return;
            case 12:
                // Case 12 flushes the latency samples stored under statsKey, if there are any.
                InferenceStatsLogger statsLogger = (InferenceStatsLogger) arg1;
                StatsKey statsKey = (StatsKey) arg2;
                zzk eventFactory = (zzk) arg3;
                HashMap pendingSamples = statsLogger.pendingSamples;
                SampleMultimap samples = (SampleMultimap) pendingSamples.get(statsKey);
                if (samples != null) {
                    // Summarises the latency samples of every key and logs one event per key
                    Iterator it = ((KeyView) samples.keys()).iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        Collection collection = (Collection) samples.backingMap.get(next);
                        if (collection == null) {
                            collection = new ArrayList(3);
                        }
                        List values = (List) collection;
                        // The samples are copied into a new ArrayList before sorting, so the
                        // multimap's own lists keep their order. The choice of view depends only
                        // on whether the stored list supports random access.
                        ArrayList arrayList = new ArrayList(values instanceof RandomAccess
                                ? new RandomAccessSampleList(samples, next, values, null)
                                : new SampleList(samples, next, values, null));
                        // Example: samples 30, 10, 20 sort to 10, 20, 30; the sum is 60 and the
                        // mean is 60 / 3 = 20.
                        Collections.sort(arrayList);
                        long j = 0;
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            j += ((Long) it2.next()).longValue();
                        }
                        LatencySummary summary = new LatencySummary(0);
                        // Masking with Long.MAX_VALUE clears the sign bit, so each stored
                        // statistic is non-negative. The max and min fields come from percentile
                        // at 100 and 0, set alongside the quartiles.
                        summary.mean = j / arrayList.size() & Long.MAX_VALUE;
                        summary.max = InferenceStatsLogger.percentile(arrayList, 100.0d) & Long.MAX_VALUE;
                        summary.p75 = InferenceStatsLogger.percentile(arrayList, 75.0d) & Long.MAX_VALUE;
                        summary.p50 = InferenceStatsLogger.percentile(arrayList, 50.0d) & Long.MAX_VALUE;
                        summary.p25 = InferenceStatsLogger.percentile(arrayList, 25.0d) & Long.MAX_VALUE;
                        summary.min = InferenceStatsLogger.percentile(arrayList, 0.0d) & Long.MAX_VALUE;
                        LatencyEvent latencyEvent = new LatencyEvent(summary);
                        // The record is built from the key, the number of samples and the summary
                        // event.
                        LogRecord record = eventFactory.zza(next, arrayList.size(), latencyEvent);
                        String sessionId = statsLogger.sessionId();
                        // Each key's record is handed to the ML Kit worker executor together with
                        // the stats key and the current session id, so the upload runs off this
                        // thread.
                        MLTaskExecutor.workerThreadExecutor().execute(new LogUploadTask(statsLogger, record, statsKey, sessionId));
                    }
                    // The key's samples are removed only after every key's event has been queued.
                    // A statsKey with no pending samples does nothing.
                    pendingSamples.remove(statsKey);
                    return;
                }
                return;
            case 13:
                // Case 13 runs the wrapped runnable with contextValue installed only while the
                // result item's value is null. Otherwise it calls CancellationGuard.check instead.
                if (((ResultItem) arg1).value == null) {
                    ContextValue contextValue = (ContextValue) arg2;
                    PropagatingRunnable propagating = (PropagatingRunnable) arg3;
                    ContextState state = ThreadContexts.current();
                    // update installs contextValue and returns the prior value, which is restored
                    // on both the normal and the failing path, so the thread's context is
                    // unchanged once this case ends.
                    ContextValue previous = ThreadContexts.update(state, contextValue);
                    try {
                        propagating.run();
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable th3) {
                        try {
                            // A failure goes to FailureHandler first and is then rethrown, with
                            // the previous context restored in finally before the exception
                            // leaves.
                            FailureHandler.handle(th3);
                            throw th3;
                        } finally {
                            ThreadContexts.update(state, previous);
                        }
                    }
                    ThreadContexts.update(state, previous);
                } else {
                    CancellationGuard.check();
                }
                return;
            case 14:
                // Case 14 sends a one-way prewarm request for the listed targets to the bound
                // service.
                HsdpClient hsdpClient = (HsdpClient) arg1;
                ArrayList prewarmTargets = (ArrayList) arg2;
                Notifier notifier = (Notifier) arg3;
                try {
                    IInterface iInterface = hsdpClient.connection.boundService;
                    // With no bound service the request is dropped without logging, and the
                    // notifier is not used.
                    if (((HsdpService) iInterface) == null) {
                        return;
                    }
                    String packageName = hsdpClient.context.getPackageName();
                    ArrayList entries = new ArrayList();
                    Iterator it3 = prewarmTargets.iterator();
                    while (it3.hasNext()) {
                        PrewarmTarget prewarmTarget = (PrewarmTarget) it3.next();
                        String targetKey = prewarmTarget.key;
                        // Each target becomes an entry holding its key, a URI string built from
                        // its key, path and params, and its flags, in list order.
                        entries.add(new PrewarmEntry(targetKey, TargetUris.build(targetKey, prewarmTarget.path, prewarmTarget.params).toString(), prewarmTarget.flags));
                    }
                    PrewarmCallback callback = new PrewarmCallback(hsdpClient, notifier);
                    HsdpServiceProxy proxy = (HsdpServiceProxy) iInterface;
                    // The parcel carries the package name, then the entry list, then the callback
                    // binder; the receiving side must read them in that order. The call is one-way
                    // with code 1, so any outcome comes back only through the callback.
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeString(packageName);
                    parcel.writeTypedList(entries);
                    int parcelVersion = ParcelHelper.version;
                    parcel.writeStrongBinder(callback);
                    proxy.transactOneway(parcel, 1);
                    return;
                } catch (DeadObjectException e4) {
                    Log.e("HsdpClientImpl", "hsdpService is dead", e4);
                    return;
                } catch (RemoteException e5) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.prewarm", e5);
                    return;
                }
            default:
                // The default case forwards the event name and params to the relay's sink, and
                // does nothing when no sink is set.
                EventRelay relay = (EventRelay) arg1;
                String eventName = (String) arg2;
                HashMap eventParams = (HashMap) arg3;
                EventSink eventSink = (DefaultEventSink) relay.sink;
                if (eventSink != null) {
                    eventSink.send(eventName, eventParams);
                }
                return;
        }
    }

    /**
     * The slots are stored exactly as given, so callers must order the arguments to match the case
     * selected by i.
     */
    public TaskRunnable2(int i, Object obj, Object obj2, Object obj3) {
        this.taskType = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    /**
     * The connector goes to arg3 and the descriptor to arg2, the layout that cases 2 and 4 read,
     * while obj lands in arg1 as the receiver or upload status.
     */
    public TaskRunnable2(ServiceConnector connector, AppDescriptor descriptor, Object obj, int i) {
        this.taskType = i;
        this.arg2 = descriptor;
        this.arg1 = obj;
        this.arg3 = connector;
    }

    /**
     * Builds a case 0 task. The connector is null-checked here, so a missing connector fails at
     * construction rather than inside run.
     */
    public TaskRunnable2(ServiceConnector connector, AtomicReference atomicReference, AppDescriptor descriptor) {
        this.taskType = 0;
        this.arg1 = atomicReference;
        this.arg2 = descriptor;
        Objects.requireNonNull(connector);
        this.arg3 = connector;
    }

    @Override
    public String toString() {
        switch (taskType) {
            case 13:
                // Only case 13 describes itself, through its wrapped runnable; every other type
                // uses the default Object text.
                return "propagating=[" + ((PropagatingRunnable) arg3).toString() + "]";
            default:
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable, checked or not, leaves unchanged.
        // The RuntimeException return type lets callers write throw rethrowUnchecked(e), although
        // the method never returns.
        throw (T) thrown;
    }
}
