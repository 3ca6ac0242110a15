/*
 * One Runnable type carries many unrelated deferred actions: each instance stores an integer kind
 * and two operands, and run() casts the operands to the types that kind expects before performing
 * that action. The general constructor lets a caller choose any kind, while the other two fix kind
 * 22 or 7. Kinds outside 0 to 28 all fall to the default branch. A kind paired with operands of
 * the wrong types fails with ClassCastException only when run() executes, not at construction.
 */
package unnamed;

import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;
import com.vungle.ads.internal.persistence.FilePreferences;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.firebase.firebaseremoteconfig.FirebaseRemoteConfigPlugin;
import io.flutter.plugins.firebase.firebaseremoteconfig.FirebaseRemoteConfigPlugin$onListen$1;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run() and must match the types of first and second.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Fixes kind 22; the controller argument is accepted but not stored.
     */
    public TaskRunnable(SessionCore session, ControllerDetails controller, Runnable task) {
        this.kind = 22;
        this.first = session;
        this.second = task;
    }

    @Override
    public final void run() {
        int i = this.kind;
        // Fallback device volume for case 24 when command 23 is unavailable.
        int none = 0;
        switch (i) {
            case 0:
                FilePreferences.a((File) this.first, (HashMap) this.second);
                break;
            case 1:
                FirebaseRemoteConfigPlugin.g((FirebaseRemoteConfigPlugin) this.first, (ResultSource) this.second);
                break;
            case 2:
                FirebaseRemoteConfigPlugin$onListen$1.a((EventChannel.EventSink) this.first, (ArrayList) this.second);
                break;
            case 3:
                String appName = (String) this.first;
                FlutterFirebaseCorePlugin.m((ResultSource) this.second, appName);
                break;
            case 4:
                FlutterFirebaseCrashlyticsPlugin.n((FlutterFirebaseCrashlyticsPlugin) this.first, (String) this.second);
                break;
            case 5:
                FlutterFirebaseMessagingBackgroundService.a((Intent) this.first, (CountDownLatch) this.second);
                break;
            case 6:
                ReplyHolder replyHolder = (ReplyHolder) this.first;
                Object value = this.second;
                // Forwards second, whatever it is, as the success value of the stored reply.
                replyHolder.reply.success(value);
                break;
            case 7:
                // Builds three key/value pairs, the advertising id plus two flags both set to
                // "true", and hands the resulting parameters to the callback.
                Pair2[] entries = new Pair2[3];
                Application application = (Application) this.first;
                ErrorCallback errorCallback = (ErrorCallback) this.second;
                String adId = AdIdProvider.getAdvertisingId(application);
                String adIdKey = GpsAdIdInfo.gpsAdIdInstance.key;
                entries[0] = new Pair2(adIdKey, adId);
                String primaryKey = PrimaryFlagKey.instance.key;
                entries[1] = new Pair2(primaryKey, "true");
                String secondaryKey = SecondaryFlagKey.instance.key;
                entries[2] = new Pair2(secondaryKey, "true");
                KeyValueParams params = KeyValueParams.of(MapUtils.mapOf(entries));
                errorCallback.invoke(params);
                break;
            case 8:
                ((Session) this.first).resumeOn((TaskDispatcher) this.second, Unit.INSTANCE);
                break;
            case 9:
                Disposable primary = (Disposable) this.first;
                Disposable secondary = (Disposable) this.second;
                primary.dispose();
                // secondary is optional, but primary must be non-null or dispose() throws.
                if (secondary != null) {
                    secondary.dispose();
                }
                break;
            case 10:
                ValueProducer producer = (ValueProducer) this.first;
                ResultSource resultSource = (ResultSource) this.second;
                // Any Exception from produce() is routed to setError, so it never escapes run().
                try {
                    resultSource.setResult(producer.produce());
                } catch (Exception e) {
                    resultSource.setError(e);
                }
                break;
            case 11:
                JavaScriptChannel.a((JavaScriptChannel) this.first, (String) this.second);
                break;
            case 12:
                JobService jobService = (JobInfoSchedulerService) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                int jobFlag = JobInfoSchedulerService.a;
                // Passing false tells JobScheduler that the job does not need to be rescheduled.
                jobService.jobFinished(jobParameters, false);
                break;
            case 13:
                PrefsStore prefsStore = (PrefsStore) this.first;
                ComponentConfig config = (ComponentConfig) this.second;
                Set keys = new HashSet();
                // A null store is allowed and leaves the key set empty.
                if (prefsStore != null) {
                    keys.addAll((LinkedHashSet) prefsStore.keys);
                }
                ((KeyListener) config.listener).getClass();
                break;
            case 14:
                PendingItem item = (PendingItem) this.first;
                ItemHandler handler = (ItemHandler) this.second;
                // An item canceled before this runs is dropped without calling the handler.
                if (!item.isCanceled) {
                    handler.handle(item);
                }
                break;
            case 15:
                CompletedFuture actionFuture = (CompletedFuture) this.first;
                ResultCallback callback = (LegacyResultCallback) this.second;
                try {
                    // Never taken; declares the checked exceptions caught below.
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // The future has already completed, so its value is read directly. A
                    // cancellation, execution or interruption failure is logged and reported
                    // through sendError instead of a result.
                    CommandResult actionResult = (CommandResult) actionFuture.value;
                    Checks.checkNotNull(actionResult, "SessionResult must not be null");
                    callback.sendResult(actionResult.extras);
                } catch (CancellationException | ExecutionException | InterruptedException e2) {
                    Logger.warn("MLSLegacyStub", "Custom action failed", e2);
                    callback.sendError();
                }
                break;
            case 16:
                BaseFuture future = (SettableResultFuture) this.first;
                ArrayList futures = (ArrayList) this.second;
                // Acts only when the future was cancelled: each non-null entry in futures is then
                // cancelled with mayInterruptIfRunning set to false, and in every other state
                // nothing happens.
                if (future.state instanceof CancelledState) {
                    for (int index = 0; index < futures.size(); index++) {
                        if (futures.get(index) != null) {
                            ((ListenableFuture) futures.get(index)).cancel(false);
                        }
                    }
                    break;
                }
                break;
            case 17:
                // Cases 17 to 21 each pass one kind of media metrics event to its MetricsReporter
                // method.
                MetricsReporter.reportTrackChange((MetricsReporter) this.first, (TrackChangeEvent) this.second);
                break;
            case 18:
                MetricsReporter.reportNetworkEvent((MetricsReporter) this.first, (NetworkEvent) this.second);
                break;
            case 19:
                MetricsReporter.reportPlaybackError((MetricsReporter) this.first, (PlaybackErrorEvent) this.second);
                break;
            case 20:
                MetricsReporter.reportPlaybackMetrics((MetricsReporter) this.first, (PlaybackMetrics) this.second);
                break;
            case 21:
                MetricsReporter.reportPlaybackState((MetricsReporter) this.first, (PlaybackStateEvent) this.second);
                break;
            case 22:
                SessionCore session = (SessionCore) this.first;
                Runnable runnable = (Runnable) this.second;
                // Fails with NullPointerException on a null session before the task runs; the task
                // then runs on the current thread.
                session.getClass();
                runnable.run();
                break;
            case 23:
                SessionCore resultSession = (SessionCore) this.first;
                ((SettableResultFuture) this.second).set(resultSession.currentResult());
                break;
            case 24:
                SessionCore playerSession = (SessionCore) this.first;
                WrappedPlayer player = (WrappedPlayer) this.second;
                LegacyStub legacyStub = playerSession.legacyStub;
                // The player and its listener are stored on the session before legacy callbacks
                // are notified, so the state is in place when the callbacks run.
                playerSession.player = player;
                SessionPlayerListener playerListener = new SessionPlayerListener(playerSession, player);
                player.addListener(playerListener);
                playerSession.playerListener = playerListener;
                try {
                    // Never taken; declares the checked exception caught below.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    legacyStub.callbacks.onPlayerChanged(0, player);
                } catch (RemoteException e3) {
                    // A failed notification is only logged; the compat session is still made
                    // active below.
                    Logger.error("MediaSessionImpl", "Exception in using media1 API", e3);
                }
                ((CompatSessionHolder) legacyStub.compatHolder.value).session.setActive(true);
                // Optional state is read only when the player allows the matching command,
                // otherwise a default is used: 18 playlist metadata, else empty; 22 volume, else
                // 1.0f; 21 audio attributes, else the default; 28 cues, else empty; 23 device
                // volume, else 0; 30 tracks, else empty.
                playerSession.playerSnapshot = new PlayerSnapshot(player.getPlayerError(), 0, player.createSessionPositionInfo(), player.createPositionInfo(), player.createPositionInfo(), 0, player.getPlaybackParameters(), player.getRepeatMode(), player.getShuffleModeEnabled(), player.getVideoSize(), player.getCurrentTimeline(), 0, player.isCommandAvailable(18) ? player.getPlaylistMetadata() : MediaDetails.EMPTY, player.isCommandAvailable(22) ? player.getVolume() : 1.0f, player.isCommandAvailable(21) ? player.getAudioAttributes() : AudioSettings.DEFAULT, player.isCommandAvailable(28) ? player.getCurrentCues() : CaptionGroup.EMPTY, player.getDeviceInfo(), player.isCommandAvailable(23) ? player.getDeviceVolume() : none, player.isDeviceMuted(), player.getPlayWhenReady(), 1, player.getPlaybackSuppressionReason(), player.getPlaybackState(), player.isPlaying(), player.isLoading(), player.getMediaMetadata(), player.getSeekBackIncrement(), player.getSeekForwardIncrement(), player.getMaxSeekToPreviousPosition(), player.isCommandAvailable(30) ? player.getCurrentTracks() : TrackSet.EMPTY, player.getTrackSelectionParameters());
                playerSession.updateCommands(player.getAvailableCommands());
                break;
            case 25:
                CompletedFuture commandFuture = (CompletedFuture) this.first;
                ResultReceiver resultReceiver = (ResultReceiver) this.second;
                CommandResult commandResult;
                try {
                    // Never taken; declares the checked exceptions caught below.
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // A completed value is used as the result. A cancellation becomes
                    // CommandResult(1) and an execution or interruption failure becomes
                    // CommandResult(-1), so the receiver below always gets a reply.
                    CommandResult checkedResult = (CommandResult) commandFuture.value;
                    Checks.checkNotNull(checkedResult, "SessionResult must not be null");
                    commandResult = checkedResult;
                } catch (CancellationException e5) {
                    Logger.warn("MediaSessionLegacyStub", "Custom command cancelled", e5);
                    commandResult = new CommandResult(1);
                } catch (ExecutionException | InterruptedException e6) {
                    Logger.warn("MediaSessionLegacyStub", "Custom command failed", e6);
                    commandResult = new CommandResult(-1);
                }
                resultReceiver.send(commandResult.resultCode, commandResult.extras);
                break;
            case 26:
                SessionCore mediaSession = (SessionCore) this.first;
                Intent intent = (Intent) this.second;
                ControllerDetails controller = mediaSession.getCurrentController();
                if (controller == null) {
                    ComponentName componentName = intent.getComponent();
                    String packageName = componentName != null ? componentName.getPackageName() : "androidx.media3.session.MediaSessionService";
                    CallerIdentity caller = new CallerIdentity(packageName, -1, -1);
                    controller = new ControllerDetails(caller, 1008000300, 7, false, null, Bundle.EMPTY);
                }
                // An intent that the session does not handle is only logged at debug level.
                if (!mediaSession.onMediaButtonEvent(controller, intent)) {
                    Logger.debug("MSessionService", "Ignored unrecognized media button intent.");
                    break;
                }
                break;
            case 27:
                ControllerStub stub = (ControllerStub) this.first;
                IInterface binderInterface = (ControllerBinder) this.second;
                MemoCache owner = stub.owner;
                // Looks the controller up by its binder; if none is found, nothing is removed.
                ControllerDetails found = owner.findController(binderInterface.asBinder());
                if (found != null) {
                    owner.removeController(found);
                }
                break;
            case 28:
                ControllerStub connectStub = (ControllerStub) this.first;
                connectStub.owner.addController((ControllerDetails) this.second);
                break;
            default:
                ((ResultConsumer) this.first).accept((SessionTask) this.second);
                break;
        }
    }

    /**
     * General form: the caller must pick a kind whose case expects the types of obj and obj2.
     */
    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Fixes kind 7; the provider argument is not stored, since that case calls AdIdProvider
     * statically.
     */
    public TaskRunnable(AdIdProvider provider, Application application, ErrorCallback errorCallback) {
        this.kind = 7;
        this.first = application;
        this.second = errorCallback;
    }
}
