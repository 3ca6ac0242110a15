/*
 * Runs one small deferred job per instance, chosen by an integer kind fixed at construction and
 * applied to a single target object that each branch casts to the type it expects. run() switches
 * on the kind. Most branches make one call on the target. Others route to private helpers that
 * load an emoji font and report through a callback, refresh a bandwidth monitor's network type and
 * country code, write a queue of strings into shared preferences, or start a simulated billing
 * connection. Kind 28 waits for a text-to-speech engine, picks a voice, caches each lesson chunk
 * as a WAV file, reads its duration and posts results to a handler. Any Throwable leaves run()
 * unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.audio.AudioManagerCompat;

import com.dradaro.quitnow.MainActivity;
import com.dradaro.quitnow.auto.CourseMediaService;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewsController;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Kind and target must be paired by the caller; a target of the wrong type fails with
 * ClassCastException only when run() reaches its branch.
 */
public final class TaskDispatcher implements Runnable {
   /**
    * Values 0 to 28 have their own branches; any other value falls to the default branch.
    */
   public final int kind;
   /**
    * Only kinds 3, 11 and the default branch tolerate null: kind 11 checks the target itself, and
    * kind 3 and the default check the map read from it. Every other branch dereferences the target
    * directly.
    */
   public final Object target;

   /**
    * Always produces a kind 5 job that delivers the given message when run; the playback loop
    * argument is not stored.
    */
   public TaskDispatcher(PlaybackLoop playbackLoop, ExternalMessage message) {
      this.kind = 5;
      this.target = message;
   }

   /**
    * Checks under the request lock that a callback is still registered and skips the fetch when
    * none is. Otherwise it fetches, builds a typeface and metadata repository, and hands the
    * result to onLoaded or any Throwable to onFailed. finish() is called exactly once on each of
    * the two paths.
    */
   private final void loadEmojiFont() {
      FontLoadRequest request = (FontLoadRequest)this.target;
      synchronized(request.lock) {
         if (request.callback == null) {
            return;
         }
      }

      Throwable error;
      try {
         FontFetchResult result = request.fetchFonts();
         int status = result.status;
         // Status 2 makes the thread take and release the lock first; since 2 is nonzero, the next
         // check still throws.
         if (status == 2) {
            // Waits until no other thread holds the lock.
            synchronized(request.lock) {
            }
         }

         // Any nonzero status, including 2, ends in the catch below and is reported through
         // onFailed.
         if (status != 0) {
            throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
         }

         EmojiMetadata repo;
         try {
            int version = EmojiCompatVersion.value;
            // Three trace sections nest here: the outer one wraps both typeface creation and
            // metadata parsing. Each finally ends exactly one section, so begin and end calls stay
            // balanced even when a step throws.
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
            FontFetchResult[] results = new FontFetchResult[]{result};
            TypefaceCompatImpl impl = TypefaceCompatLoader.impl;
            Trace.beginSection("TypefaceCompat.createFromFontInfo");
            Typeface typeface;
            try {
               typeface = TypefaceCompatLoader.impl.createFromFontInfo(request.context, results, 0);
            } finally {
               Trace.endSection();
            }

            // The font file is memory-mapped for the metadata parser; both the mapped buffer and
            // the typeface are required.
            MappedByteBuffer buffer = FontFileOpener.mmap(request.context, result.file);
            if (buffer == null || typeface == null) {
               throw new RuntimeException("Unable to open file.");
            }

            try {
               Trace.beginSection("EmojiCompat.MetadataRepo.create");
               repo = new EmojiMetadata(typeface, MetadataParser.parse(buffer));
            } finally {
               Trace.endSection();
            }
         } finally {
            Trace.endSection();
         }

         // The callback is read again under the lock rather than reusing the first check, so it is
         // only called if it is still set at this point.
         synchronized(request.lock) {
            FontLoadCallback callback = request.callback;
            if (callback != null) {
               callback.onLoaded(repo);
            }
         }

         // The return skips the failure path below, so a successful load calls finish() only here.
         request.finish();
         return;
      } catch (Throwable t) {
         // Catches every Throwable from the try, including one thrown by onLoaded itself, so
         // onFailed can follow an onLoaded call.
         error = t;
      }

      synchronized(request.lock) {
         FontLoadCallback callback = request.callback;
         if (callback != null) {
            callback.onFailed(error);
         }
      }

      request.finish();
   }

   /**
    * Does nothing when the activity reference yields null. Under the monitor lock it acts only if
    * no network type was recorded yet (0) or the monitor resets on type changes.
    */
   private final void updateCountryState() {
      QuitStateRef state = (QuitStateRef)this.target;
      ActivityRef activityRef = state.activity.get();
      if (activityRef != null) {
         int networkType = state.provider.getNetworkType();
         NetworkStateMonitor monitor = activityRef.monitor;
         synchronized(monitor) {
            int previousType = monitor.networkType;
            // Example: a recorded type of 3 with the reset flag off skips everything, so the first
            // nonzero type stays in place.
            if (previousType == 0 || monitor.resetOnNetworkTypeChange) {
               // An unchanged type with a known country code is a no-op, which keeps the running
               // statistics intact.
               if (previousType == networkType && monitor.countryCode != null) {
                  return;
               }

               monitor.networkType = networkType;
               // Types 0, 1 and 8 only store the new type; the estimate and samples are left
               // untouched.
               if (networkType != 1 && networkType != 0 && networkType != 8) {
                  if (monitor.countryCode == null) {
                     Context context = monitor.context;
                     String deviceInfo = StringConstants.deviceInfo;
                     String countryCode;
                     TelephonyManager telephonyManager;
                     String networkCountryIso;
                     // Prefers the network country ISO from TelephonyManager. It falls back to the
                     // default locale's country when the context, the service or the ISO is
                     // missing or empty. The code is computed once and kept until cleared.
                     if (context != null
                           && (telephonyManager = (TelephonyManager)context.getSystemService("phone")) != null
                           && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                        countryCode = CountryCodes.normalize(networkCountryIso);
                     } else {
                        countryCode = CountryCodes.normalize(Locale.getDefault().getCountry());
                     }

                     monitor.countryCode = countryCode;
                  }

                  // The estimate is reset to the starting value for the new type before being
                  // reported below.
                  monitor.bitrateEstimate = monitor.initialBitrateFor(networkType);
                  long now = SystemClock.elapsedRealtime();
                  // Elapsed time counts only while transfers are active. Example: start 1000, now
                  // 4000, one active transfer reports 3000 ms with the pending bytes; no active
                  // transfer reports 0 ms.
                  monitor.notifyBandwidthSample(monitor.activeTransfers > 0 ? (int)(now - monitor.sampleStartMs) : 0, monitor.sampleBytes, monitor.bitrateEstimate);
                  // Restarts the sample window at now and zeroes the byte and time totals, so
                  // later estimates rest only on traffic from the new network.
                  monitor.sampleStartMs = now;
                  monitor.sampleBytes = 0L;
                  monitor.totalBytes = 0L;
                  monitor.totalElapsedMs = 0L;
                  // Empties the sliding percentile: items cleared, order set to -1, and index and
                  // weight back to 0.
                  SlidingPercentile samples = monitor.samples;
                  ((ArrayList)samples.items).clear();
                  samples.order = -1;
                  samples.nextIndex = 0;
                  samples.totalWeight = 0;
                  return;
               }

               return;
            }
         }
      }
   }

   /**
    * Joins every queued entry followed by the separator into one string and stores it under the
    * given key. Example: entries "a" and "b" with separator ";" give "a;b;", so a trailing
    * separator is always written.
    */
   private final void flushPreferences() {
      ResolverContext context = (ResolverContext)this.target;
      // Iterates while holding the deque's monitor, so other code that locks the same deque cannot
      // change it mid-join.
      synchronized((ArrayDeque)context.sixth) {
         SharedPreferences.Editor editor = ((SharedPreferences)context.third).edit();
         String key = (String)context.fourth;
         StringBuilder builder = new StringBuilder();
         for (String entry : (ArrayDeque<String>)context.sixth) {
            builder.append(entry);
            builder.append((String)context.fifth);
         }

         // apply() commits the in-memory preferences at once and writes to disk asynchronously.
         editor.putString(key, builder.toString()).apply();
      }
   }

   private final void startSimulatedConnection() {
      StoreBilling billing = (SimulatedStoreBilling)this.target;
      LogSeverity severity = LogSeverity.DEBUG;
      LogSink sink = LogHandlers.current;
      // Logs only when the current threshold is at or below DEBUG.
      if (LogThreshold.current.compareTo(severity) <= 0) {
         LogFormat.write(severity, new StringBuilder("[Purchases] - "), sink, "SimulatedStoreBillingAbstract: Starting connection");
      }

      ConnectionCallback callback;
      // Only the callback read happens under the billing object's lock.
      synchronized(billing) {
         callback = billing.connectionCallback;
      }

      // The callback runs after the lock is released, so its code never runs while this thread
      // holds the billing monitor.
      if (callback != null) {
         callback.onConnectionStarted();
      }
   }

   @Override
   public final void run() {
      try {
         switch(this.kind) {
         case 0:
            ((ControllerHolder)this.target).controller.startSimulatedConnection();
            return;
         case 1:
            ((Invokable)this.target).invoke();
            return;
         case 2: {
            PlaybackController controller = (PlaybackController)this.target;
            // The triggered flag is set before start() so it is already true while start() runs.
            controller.triggered = true;
            controller.start();
            return;
         }
         case 3: {
            // Releases every value in the listener map; a null map is skipped.
            AbstractMap listeners = (ListenerMap)((ResolverContext)this.target).sixth;
            if (listeners != null) {
               for (Releasable releasable : (Collection<Releasable>)listeners.values()) {
                  releasable.release();
               }
            }

            return;
         }
         case 4: {
            AudioPlayerService service = (AudioPlayerService)this.target;
            AudioSessionHolder holder = service.audioSession;
            String deviceInfo = StringConstants.deviceInfo;
            // Generates a fresh audio session id from the platform audio manager and stores it in
            // the holder before building the task that carries it.
            Integer sessionId = (Integer)(holder.sessionId = AudioManagerCompat.getAudioManager(service.context).generateAudioSessionId());
            AudioSessionTask task = new AudioSessionTask(holder, sessionId, 0);
            MessageQueueHandler queue = (MessageQueueHandler)holder.eventHandler;
            // The task is posted only while the event handler's looper thread is alive; otherwise
            // it is dropped.
            if (queue.handler.getLooper().getThread().isAlive()) {
               queue.post(task);
            }

            return;
         }
         case 5: {
            ExternalMessage message = (ExternalMessage)this.target;

            try {
               if (false) {
                  throw (MessageDeliveryException)null;
               }

               // Takes and releases the message's monitor before delivery, so delivery waits for
               // any thread currently holding it.
               synchronized(message) {
               }

               try {
                  message.recipient.handle(message.type, message.payload);
               } finally {
                  // The message is marked delivered in finally, so this happens even when the
                  // recipient throws.
                  message.markDelivered(true);
               }
            } catch (MessageDeliveryException exception) {
               Logger.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exception);
               CrashReporter.report(exception);
            }

            return;
         }
         case 6:
            ((MethodChannel.Result)this.target).notImplemented();
            return;
         case 7:
            this.loadEmojiFont();
            return;
         case 8:
            ((ExecutableCallback)this.target).invoke();
            return;
         case 9: {
            SessionHolder holder = (SessionHolder)this.target;
            // Clears the pending marker and takes the pending item under one lock. The field is
            // nulled before dispatch, so a later run cannot dispatch the same item twice.
            synchronized(holder.lock) {
               holder.pending = null;
               PendingItem item = holder.pendingItem;
               if (item != null) {
                  holder.pendingItem = null;
                  holder.dispatch(item);
               }
            }

            return;
         }
         case 10: {
            SpeechSession session = (SpeechSession)this.target;
            // Nothing happens without an engine; setup is ensured before any observer is notified.
            if ((TtsEngine)session.engine != null) {
               session.ensureSetup();
               ObserverRegistry registry = (ObserverRegistry)session.registry;
               Set selectedKeys = session.selectedKeys;
               synchronized(registry.lock) {
                  // A null selection means all registered keys; selected keys that are not in the
                  // registry are skipped.
                  for (Iterator keys = (selectedKeys == null ? registry.entries.keySet() : selectedKeys).iterator(); keys.hasNext();) {
                     ObserverKey key = (ObserverKey)keys.next();
                     if (registry.entries.containsKey(key)) {
                        registry.notifyEntry(registry.entries.get(key));
                     }
                  }
               }
            }

            return;
         }
         case 11: {
            ResultCallback callback = (ResultCallback)this.target;
            // The target may be null here; a null callback is simply skipped.
            if (callback != null) {
               callback.onResult(null);
            }

            return;
         }
         case 12: {
            MainActivity activity = (MainActivity)this.target;
            int defaultIndex = MainActivity.defaultIndex;
            Context applicationContext = activity.getApplicationContext();
            // Refreshes the widget with the application context, then launches a coroutine tied to
            // the activity's lifecycle scope.
            new WidgetRefresher(1, applicationContext).update();
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new MainCoroutine(activity, null, 1), 3);
            return;
         }
         case 13:
            ((OverlayController)this.target).hide();
            return;
         case 14:
            // Takes and releases the service lock, returning only once no other thread holds it.
            synchronized(((CourseMediaService)this.target).lock) {
            }

            return;
         case 15: {
            Toast toast = ((ToastHolder)this.target).toast;
            // Shows the toast only if one was created.
            if (toast != null) {
               toast.show();
            }

            return;
         }
         case 16:
            ((OverlayFlag)this.target).active = false;
            return;
         case 17:
            this.updateCountryState();
            return;
         case 18: {
            BlurOverlayController controller = (BlurOverlayController)this.target;
            // Each flag defaults to false when its key has never been stored.
            boolean screenshotOn = controller.getPrefs().getBoolean("is_screenshot_on", false);
            boolean imageOverlay = controller.getPrefs().getBoolean("is_image_overlay_mode_enabled", false);
            boolean blurOverlay = controller.getPrefs().getBoolean("is_blur_overlay_mode_enabled", false);
            boolean colorOverlay = controller.getPrefs().getBoolean("is_color_overlay_mode_enabled", false);
            controller.imageOverlayEnabled = imageOverlay;
            controller.blurOverlayEnabled = blurOverlay;
            controller.colorOverlayEnabled = colorOverlay;
            // The blur radius defaults to 30 when the key has never been stored.
            controller.blurRadius = controller.getPrefs().getFloat("blur_radius", 30.0F);
            controller.colorValue = controller.getPrefs().getInt("color_value", -16777216);
            Activity activity = controller.activity;
            if (activity != null) {
               // Overlay flags and values are set on this thread. The UI update is posted to the
               // activity's UI thread with the screenshot flag passed in rather than stored.
               // Nothing is posted when no activity is attached.
               activity.runOnUiThread(new OverlayUpdateTask(controller, screenshotOn, 2));
            }

            return;
         }
         case 19:
            ((RefreshableController)this.target).refresh();
            return;
         case 20:
            PlatformViewsController.b((PlatformViewsController)this.target);
            return;
         case 21:
            --((CounterHolder)this.target).count;
            return;
         case 22:
            ((ResettableController)this.target).reset();
            return;
         case 23: {
            // ON_PAUSE is sent only when no owner is resumed. ON_STOP is sent only when none is
            // started and a pause was already sent, in this run or an earlier one. Example: both
            // counts 0 sends pause then stop; resumed 1 with started 0 sends stop only if
            // pauseSent was already set.
            LifecycleCounter counter = (LifecycleCounter)this.target;
            LifecycleOwnerRegistry registry = counter.registry;
            if (counter.resumedCount == 0) {
               counter.pauseSent = true;
               registry.handleEvent(Lifecycle.Event.ON_PAUSE);
            }

            if (counter.startedCount == 0 && counter.pauseSent) {
               registry.handleEvent(Lifecycle.Event.ON_STOP);
               counter.stopSent = true;
            }

            return;
         }
         case 24:
            ((OperationRequest)this.target).invoke();
            return;
         case 25:
            ((Flusher)this.target).flush();
            return;
         case 26:
            this.flushPreferences();
            return;
         case 27:
            this.startSimulatedConnection();
            return;
         case 28: {
            // Synthesizes each lesson chunk into a cached WAV file, or reuses a cached one, and
            // posts one result per chunk and then a completion task. The request fails on the
            // first chunk that cannot be produced.
            PendingSpeechRequest request = (PendingSpeechRequest)this.target;
            Iterable emptyItems = EmptyIterable.INSTANCE;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // This start time feeds the timing figures in the first-chunk and summary logs.
            long startedAt = SystemClock.elapsedRealtime();
            // A request already marked finished does nothing; the flag is checked again before
            // each chunk.
            if (!request.finished) {
               SpeechEngine readyEngine = request.synthesizer.engine;
               // Waits up to 10 seconds for readiness. A timeout is not checked directly; the
               // available flag then decides, and a false value leads to the "no voice" failure.
               readyEngine.readyLatch.await(10000L, unit);
               if (readyEngine.available) {
                  SpeechEngine engine = request.synthesizer.engine;
                  // Underscores become hyphens so Locale.forLanguageTag can parse tags such as
                  // "pt_BR" as "pt-BR".
                  String tag = request.languageTag.replace('_', '-');
                  Locale locale = Locale.forLanguageTag(tag);
                  TextToSpeech tts = engine.tts;
                  // Negative results from these TextToSpeech calls mean missing data or an
                  // unsupported language; either falls through to the failure below.
                  if (tts.isLanguageAvailable(locale) >= 0 && tts.setLanguage(locale) >= 0) {
                     Set<Voice> voices = tts.getVoices();
                     // A null voice set from the engine is treated as empty.
                     Iterable allVoices = (Iterable)(voices == null ? EmptySet.INSTANCE : voices);
                     // The voice filters run in sequence: same language, no network connection
                     // required, not flagged "notInstalled", and then the same country compared
                     // case-insensitively.
                     ArrayList<Voice> sameLanguage = new ArrayList<>();
                     for (Object candidate : allVoices) {
                        if (Intrinsics.areEqual(((Voice)candidate).getLocale().getLanguage(), locale.getLanguage())) {
                           sameLanguage.add((Voice)candidate);
                        }
                     }

                     ArrayList<Voice> offline = new ArrayList<>();
                     for (Voice candidate : sameLanguage) {
                        if (!candidate.isNetworkConnectionRequired()) {
                           offline.add(candidate);
                        }
                     }

                     ArrayList<Voice> installed = new ArrayList<>();
                     for (Voice candidate : offline) {
                        Set<String> features = candidate.getFeatures();
                        if (features != null && features.contains("notInstalled")) {
                           continue;
                        }

                        installed.add(candidate);
                     }

                     ArrayList<Voice> sameCountry = new ArrayList<>();
                     for (Voice candidate : installed) {
                        if (StringsKt.equals(candidate.getLocale().getCountry(), locale.getCountry(), true)) {
                           sameCountry.add(candidate);
                        }
                     }

                     // Example: for pt-BR with installed pt-PT and pt-BR voices, only pt-BR
                     // remains. If only pt-PT is installed, the language-only list is used.
                     Iterable<Voice> candidates = installed;
                     if (!sameCountry.isEmpty()) {
                        candidates = sameCountry;
                     }

                     ArrayList<Voice> maleVoices = new ArrayList<>();
                     for (Voice candidate : candidates) {
                        String name = candidate.getName();
                        String lowerName = name.toLowerCase(Locale.ROOT);
                        // The name is lowercased in the root locale. "female" is excluded first
                        // because it contains "male". Example: "x-male" and "en#man" pass, while
                        // "female-1" does not.
                        if (!StringsKt.contains(lowerName, "female", false) && (StringsKt.contains(lowerName, "male", false)
                              || StringsKt.contains(lowerName, "#man", false) || StringsKt.contains(lowerName, "-man", false))) {
                           maleVoices.add(candidate);
                        }
                     }

                     // Picks the male voice with the highest quality.
                     Iterator<Voice> maleIterator = maleVoices.iterator();
                     Voice best;
                     if (!maleIterator.hasNext()) {
                        best = null;
                     } else {
                        best = maleIterator.next();
                        if (maleIterator.hasNext()) {
                           // The comparison is strict, so on equal quality the earlier voice in
                           // the list is kept.
                           int bestQuality = best.getQuality();
                           do {
                              Voice next = maleIterator.next();
                              int quality = next.getQuality();
                              if (bestQuality < quality) {
                                 best = next;
                                 bestQuality = quality;
                              }
                           } while (maleIterator.hasNext());
                        }
                     }

                     Voice voice = best;
                     // Preferred names are tried in list order, and each is matched
                     // case-insensitively against the filtered candidates. The first name that
                     // matches any candidate wins.
                     if (voice == null) {
                        // Falls back to the preferred voice names for the language.
                        Iterable preferredNames = (List)SpeechEngine.PREFERRED_VOICES.get(locale.getLanguage());
                        for (Object preferred : (preferredNames == null ? emptyItems : preferredNames)) {
                           String preferredName = (String)preferred;
                           Voice match = null;
                           for (Voice candidate : candidates) {
                              if (StringsKt.equals(candidate.getName(), preferredName, true)) {
                                 match = candidate;
                                 break;
                              }
                           }

                           if (match != null) {
                              voice = match;
                              break;
                           }
                        }
                     }

                     // When nothing matched, the engine keeps whatever voice setLanguage selected.
                     if (voice != null) {
                        tts.setVoice(voice);
                     }

                     Log.i("SpokenCourse", "Reading the course with ".concat(engine.describeVoice()));
                     long engineReadyAt = SystemClock.elapsedRealtime();
                     SpeechSynthesizer resolver = request.synthesizer;
                     SpeechCache cacheDirs = resolver.cache;
                     String courseLanguage = request.languageTag;
                     String voiceDescription = resolver.engine.describeVoice();
                     CatalogLesson course = request.lesson;
                     // The hash covers the voice description plus every chunk joined by newlines,
                     // with no length limit. A different voice or text therefore yields a new
                     // cache directory, e.g. "en/2_5_<hash>" for module 2, lesson 5.
                     String contentHash = Integer.toHexString(voiceDescription.concat(CollectionsKt.joinToString(course.chunks, "\n", "", "", -1, "...", null))
                           .hashCode());
                     File cacheRoot = cacheDirs.root;
                     LessonIndex range = course.globalIndex;
                     int rangeStart = range.module;
                     int rangeEnd = range.lesson;
                     String coursePath = new StringBuilder().append(courseLanguage).append("/").append(rangeStart).append("_")
                           .append(rangeEnd).append("_").append(contentHash).toString();
                     File courseDir = new File(cacheRoot, coursePath);
                     // Touching the modification time marks this course as most recently used.
                     courseDir.mkdirs();
                     courseDir.setLastModified(System.currentTimeMillis());
                     // The cleanup scans two levels: language directories under the cache root,
                     // then the course directories inside each.
                     File[] languageDirs = request.synthesizer.cache.root.listFiles();
                     if (languageDirs != null) {
                        ArrayList<File> directories = new ArrayList<>();
                        for (File entry : languageDirs) {
                           if (entry.isDirectory()) {
                              directories.add(entry);
                           }
                        }

                        ArrayList courseDirs = new ArrayList<>();
                        for (File directory : directories) {
                           File[] children = directory.listFiles();
                           Iterable childDirs;
                           if (children != null) {
                              ArrayList<File> childList = new ArrayList<>();
                              childDirs = childList;
                              for (File child : children) {
                                 if (child.isDirectory()) {
                                    childList.add(child);
                                 }
                              }
                           } else {
                              childDirs = emptyItems;
                           }

                           CollectionsKt.addAll(courseDirs, childDirs);
                        }

                        ArrayList<File> staleDirs = new ArrayList<>();
                        for (Object entry : courseDirs) {
                           // The current course directory is excluded by absolute path, so it is
                           // never deleted.
                           if (!Intrinsics.areEqual(((File)entry).getAbsolutePath(), courseDir.getAbsolutePath())) {
                              staleDirs.add((File)entry);
                           }
                        }

                        // Keeps the first seven cached courses in sort order and deletes the rest.
                        for (File stale : (List<File>)CollectionsKt.drop(CollectionsKt.sortedWith(staleDirs, (Comparator<File>)(a, b) -> Long.compare(b.lastModified(), a.lastModified())), 7)) {
                           FilesKt.deleteRecursively(stale);
                        }
                     }

                     // Each chunk maps to a file named by its position: 0.wav, 1.wav and so on.
                     Iterator utterances = request.lesson.chunks.iterator();
                     int index = 0;
                     while (utterances.hasNext()) {
                        int nextIndex = index + 1;
                        String utterance = (String)utterances.next();
                        // A request finished mid-lesson stops here without failing and without
                        // posting the completion task.
                        if (request.finished) {
                           return;
                        }

                        String fileName = index + ".wav";
                        File wavFile = new File(courseDir, fileName);
                        // A WAV header alone is 44 bytes.
                        boolean cached;
                        // Files of 44 bytes or less are synthesized again.
                        if (wavFile.length() > 44L) {
                           cached = true;
                        } else {
                           cached = false;
                        }

                        if (!cached) {
                           SpeechEngine synthEngine = request.synthesizer.engine;
                           // Each utterance gets a fresh latch, a cleared failure flag and a new
                           // counter value for a distinct utterance id. The latch is cleared again
                           // on every path.
                           CountDownLatch latch = synthEngine.utteranceLatch = new CountDownLatch(1);
                           synthEngine.utteranceFailed = false;
                           synthEngine.utteranceCounter++;
                           boolean synthesized = false;
                           // A nonzero return from synthesizeToFile means the request was not
                           // queued, so there is nothing to wait for.
                           if (synthEngine.tts.synthesizeToFile(utterance, new Bundle(), wavFile,
                                 "quitnow-" + synthEngine.utteranceCounter) != 0) {
                              synthEngine.utteranceLatch = null;
                           } else {
                              // Waits up to 20 seconds. Success needs the latch reached, no
                              // failure flagged and a file larger than the header.
                              boolean completed = latch.await(20000L, unit);
                              synthEngine.utteranceLatch = null;
                              if (completed && !synthEngine.utteranceFailed && wavFile.length() > 44L) {
                                 synthesized = true;
                              }
                           }

                           if (!synthesized) {
                              // The partial file is deleted so a later run does not treat it as
                              // cached audio.
                              wavFile.delete();
                              request.fail("utterance " + index + " could not be synthesized");
                              return;
                           }
                        }

                        // Reads the duration from the RIFF/WAVE header.
                        long durationMs = 0L;
                        if (wavFile.isFile()) {
                           // Only the first 1024 bytes are examined; a data chunk starting beyond
                           // them is not found and the duration stays 0.
                           byte[] header = new byte[1024];
                           FileInputStream stream = new FileInputStream(wavFile);
                           int read;
                           try {
                              // If read throws, closeFinally closes the stream and the original
                              // Throwable is rethrown.
                              read = stream.read(header);
                           } catch (Throwable t) {
                              try {
                                 throw t;
                              } finally {
                                 CloseableKt.closeFinally(stream, t);
                              }
                           }

                           stream.close();
                           if (read > 0) {
                              long length = wavFile.length();
                              // At least 16 bytes must be read, with "RIFF" at offset 0 and "WAVE"
                              // at offset 8.
                              if (read >= 16) {
                                 Charset charset = StandardCharsets.US_ASCII;
                                 if (new String(header, 0, 4, charset).equals("RIFF")
                                       && new String(header, 8, 4, charset).equals("WAVE")) {
                                    // Chunks start at byte 12. Each has an 8-byte header of a
                                    // four-letter id and a 32-bit size, so its body starts at
                                    // dataStart.
                                    long chunkOffset = 12L;
                                    long byteRate = 0L;
                                    while (true) {
                                       long dataStart = chunkOffset + 8L;
                                       long available = read;
                                       // Stops when the next chunk's header would lie beyond the
                                       // bytes read.
                                       if (dataStart > available) {
                                          break;
                                       }

                                       int offset = (int)chunkOffset;
                                       String chunkId = new String(header, offset, 4, StandardCharsets.US_ASCII);
                                       long chunkSize = WavBytes.readUInt32(header, offset + 4);
                                       if (chunkId.equals("data")) {
                                          if (byteRate > 0L) {
                                             long remaining = length - dataStart;
                                             // A zero size or one larger than what the file holds
                                             // after the data header is replaced by the actual
                                             // remaining length.
                                             if (1L > chunkSize || chunkSize > remaining) {
                                                chunkSize = remaining;
                                             }

                                             if (chunkSize > 0L) {
                                                // Example: a byte rate of 32000 and 64000 data bytes
                                                // give 64000 * 1000 / 32000 = 2000 ms.
                                                durationMs = chunkSize * 1000L / byteRate;
                                             }
                                          }

                                          break;
                                       }

                                       // The byte rate sits 8 bytes into the fmt body, at
                                       // chunkOffset + 16. The bound ensures all four of its bytes
                                       // were read.
                                       if (chunkId.equals("fmt ") && chunkOffset + 20L <= available) {
                                          byteRate = WavBytes.readUInt32(header, (int)dataStart + 8);
                                       }

                                       // A zero size would leave the offset in place and loop
                                       // forever, so scanning stops.
                                       if (chunkSize <= 0L) {
                                          break;
                                       }

                                       // Skips the header, the body and a pad byte for odd sizes.
                                       // Example: offset 12 with size 16 gives 36; size 17 gives
                                       // 38.
                                       chunkOffset = dataStart + chunkSize + (chunkSize & 1L);
                                    }
                                 }
                              }
                           }
                        }

                        // A duration of 0 covers a missing data or fmt chunk, an empty data chunk,
                        // or an unreadable header; the file is deleted so it is not reused.
                        if (durationMs <= 0L) {
                           wavFile.delete();
                           request.fail("utterance " + index + " was synthesized with no sound in it");
                           return;
                        }

                        // On the first chunk, logs three figures: the wait from queueing to start,
                        // the time until the engine was ready, and the time to the first usable
                        // file.
                        if (index == 0) {
                           String title = request.lesson.title;
                           long queuedMs = startedAt - request.queuedAt;
                           long audioMs = SystemClock.elapsedRealtime() - engineReadyAt;
                           StringBuilder builder = new StringBuilder("First sound of ");
                           builder.append(title);
                           builder.append(": queued ");
                           builder.append(queuedMs);
                           builder.append("ms, engine ").append(engineReadyAt - startedAt).append("ms, audio ");
                           Log.i("SpokenCourse", builder.append(audioMs).append("ms, cached ").append(cached).toString());
                        }

                        UtteranceResult result = new UtteranceResult(request, wavFile, durationMs);
                        // Results are posted one per chunk in chunk order as each becomes ready.
                        request.synthesizer.handler.post(new HandlerTask(19, request, result));
                        index = nextIndex;
                     }

                     Log.i("SpokenCourse", "Read " + request.lesson.chunks.size() + " utterances of " + request.lesson.title + " in "
                           + (SystemClock.elapsedRealtime() - startedAt) + "ms");
                     CompletionTask completion = new CompletionTask(request, 0);
                     // Posted on the same handler after all chunk results, so it runs after them.
                     request.synthesizer.handler.post(new HandlerTask(19, request, completion));
                     return;
                  }
               }

               // Reached when the engine is unavailable after the wait or the locale check fails.
               request.fail("no voice is installed for ".concat(request.languageTag));
            }

            return;
         }
         default: {
            // Same release loop as kind 3, reading the map from a listener holder instead.
            AbstractMap listeners = ((ListenerHolder)this.target).listeners;
            if (listeners != null) {
               for (Releasable releasable : (Collection<Releasable>)listeners.values()) {
                  releasable.release();
               }
            }

            return;
         }
         }
      } catch (Throwable thrown) {
         // The helper always throws, so this statement never completes normally. Checked
         // exceptions such as InterruptedException from the latch waits leave run() unwrapped.
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Builds a job for any kind; the target must be of the type that kind's branch casts to.
    */
   public TaskDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   // Rethrows checked exceptions from run() without wrapping them.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so no check occurs and the original Throwable
      // propagates with its own stack trace.
      throw (T)thrown;
   }
}
