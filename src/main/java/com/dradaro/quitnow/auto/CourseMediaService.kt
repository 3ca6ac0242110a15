package com.dradaro.quitnow.auto

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils

import com.QuaraRio.dejaloYa.R

import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

import unnamed.Api31Helper
import unnamed.AudioEngine
import unnamed.BandwidthListenerEntry
import unnamed.BitmapDecoder
import unnamed.BrowserServiceBridge
import unnamed.CachingBitmapLoader
import unnamed.CatalogLesson
import unnamed.CatalogModule
import unnamed.Checks
import unnamed.ClippingBuilder
import unnamed.ClippingSettings
import unnamed.CollectorReleaseTask
import unnamed.CompactMap
import unnamed.CompletedFuture
import unnamed.ConditionLatch
import unnamed.Connections
import unnamed.ConstantPositionSupplier
import unnamed.CourseCatalog
import unnamed.CoursePlayer
import unnamed.CourseProgressStore
import unnamed.CourseTextRepository
import unnamed.Cues
import unnamed.CustomActionTask
import unnamed.Errors
import unnamed.HandlerUtils
import unnamed.ImmutableItemList
import unnamed.ItemMetadata
import unnamed.LanguageAliases
import unnamed.LessonIndex
import unnamed.LibraryCallback
import unnamed.LibraryRegistry
import unnamed.ListeningProgressStore
import unnamed.LiveSettings
import unnamed.LiveSettingsBuilder
import unnamed.Logger
import unnamed.MediaEntry
import unnamed.MetadataBuilder
import unnamed.NotificationCallback
import unnamed.NotificationProvider
import unnamed.NotificationProviderBuilder
import unnamed.NotificationUpdateTask
import unnamed.PendingOperationCleanup
import unnamed.PeriodHolder
import unnamed.PlayerSession
import unnamed.PlayerState
import unnamed.PlayerThreadExecutor
import unnamed.PositionSupplier
import unnamed.PreferenceStore
import unnamed.PreferenceValues
import unnamed.ReleaseTimeoutEvent
import unnamed.RequestSettings
import unnamed.SentenceDelimiters
import unnamed.ServiceCallbacks
import unnamed.ServiceTask
import unnamed.SessionCompatImpl
import unnamed.SessionNotificationManager
import unnamed.SessionServiceStub
import unnamed.SessionServiceTask
import unnamed.SessionTask
import unnamed.SimplePlayerBase
import unnamed.SpeechCache
import unnamed.SpeechEngine
import unnamed.SpeechSynthesizer
import unnamed.TextFormatter

/**
 * Servicio de medios que ofrece el curso hablado a los navegadores de medios
 * y a los controladores de la sesión.
 */
class CourseMediaService : Service() {
    lateinit var player: CoursePlayer
    lateinit var session: PlayerSession

    lateinit var synthesizer: SpeechSynthesizer
    lateinit var moduleHeadings: List<String>
    lateinit var catalog: CourseCatalog
    lateinit var courseProgressStore: CourseProgressStore
    lateinit var listeningProgressStore: ListeningProgressStore

    var stub: SessionServiceStub? = null
    var serviceCallbacks: ServiceCallbacks? = null
    var foregroundController: SessionNotificationManager? = null
    val lock = Any()
    val mainHandler = Handler(Looper.getMainLooper())
    val sessions = CompactMap<String, PlayerSession>(0)

    val foregroundControllerService: SessionNotificationManager
        get() {
            // Built once, on first use. It throws if used before onCreate() because baseContext is
            // still null then.
            if (foregroundController == null) {
                Checks.checkNotNullWithMessage(baseContext, "Accessing service context before onCreate()")
                val providerBuilder = NotificationProviderBuilder(applicationContext, 3)
                Checks.checkState(!providerBuilder.built)
                val provider = NotificationProvider(providerBuilder)
                // Marks the builder as used so the checkState above fails if it is ever reused.
                providerBuilder.built = true
                if (serviceCallbacks == null) {
                    serviceCallbacks = ServiceCallbacks(5, this)
                }
                foregroundController = SessionNotificationManager(this, provider, serviceCallbacks!!)
            }
            return foregroundController!!
        }

    fun addSession(playerSession: PlayerSession) {
        Checks.checkArgumentWithMessage("session is already released", !playerSession.impl.isReleased())
        // The lookup and the insert happen under one lock, so two sessions with the same ID cannot
        // both be added. Re-adding the same instance is allowed and changes nothing.
        val previous = synchronized(lock) {
            val existing = sessions[playerSession.impl.id]
            Checks.checkArgumentWithMessage(
                "Session ID should be unique",
                existing == null || existing === playerSession,
            )
            sessions[playerSession.impl.id] = playerSession
            existing
        }
        // The add task is posted only on the first addition, so repeated binds or media buttons do
        // not post it again. It is posted outside the lock.
        if (previous == null) {
            HandlerUtils.runOnHandler(mainHandler, SessionServiceTask(this, playerSession, 0))
        }
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate without holding it.
     */
    fun getSessions(): ArrayList<PlayerSession> = synchronized(lock) {
        ArrayList(sessions.values)
    }

    fun isSessionAdded(playerSession: PlayerSession): Boolean = synchronized(lock) {
        sessions.containsKey(playerSession.impl.id)
    }

    fun bindSessionService(intent: Intent?): IBinder? {
        if (intent != null) {
            val action = intent.action
            if (action != null) {
                if (action == "androidx.media3.session.MediaSessionService") {
                    val currentStub = stub
                    Checks.checkNotNull(currentStub)
                    return currentStub
                }
                if (action == "android.media.browse.MediaBrowserService") {
                    if (!TextUtils.isEmpty("android.media.session.MediaController")) {
                        val currentSession = session
                        addSession(currentSession)
                        val impl = currentSession.impl
                        // El puente del navegador se crea una sola vez por sesión.
                        val browserService = synchronized(impl.lock) {
                            if (impl.browserService == null) {
                                val token = (impl.legacyHolder.sessionCompat.impl as SessionCompatImpl).token
                                val bridge = BrowserServiceBridge(impl)
                                bridge.attachToken(token)
                                impl.browserService = bridge
                            }
                            impl.browserService
                        }
                        return browserService.onBind(Intent("android.media.browse.MediaBrowserService"))
                    }
                    Errors.illegalArgument("packageName should be nonempty")
                    return null
                }
            }
        }
        return null
    }

    fun createSessionService() {
        // super.onCreate() runs here, and the stub must exist before any bind. onCreate() calls
        // this first for that reason.
        super.onCreate()
        stub = SessionServiceStub(this)
    }

    fun destroySessionService() {
        super.onDestroy()
        val currentStub = stub
        if (currentStub != null) {
            // Cuts the stub off from the service and drops its queued messages before releasing
            // pending connections. Clearing stub makes a later bind fail its not-null check.
            currentStub.serviceReference.clear()
            currentStub.handler.removeCallbacksAndMessages(null)
            val pending = currentStub.pendingConnections
            for (connection in pending) {
                Connections.release(connection)
            }
            pending.clear()
            stub = null
        }
    }

    fun updateNotification(playerSession: PlayerSession, startInForeground: Boolean) {
        val manager = foregroundControllerService
        if (manager.service.isSessionAdded(playerSession) && manager.shouldShowNotification(playerSession)) {
            // Every update takes a new number from updateCount, and cancelling also bumps it, so
            // ids held by earlier callbacks no longer match the current count.
            val updateId = ++manager.updateCount
            val controller = manager.controllerFor(playerSession)!!
            controller.checkApplicationThread()
            val controllerImpl = controller.impl
            // The custom layout is read only from a connected controller. Otherwise an empty
            // layout is used.
            val customLayout = if (controllerImpl.isConnected()) {
                controllerImpl.customLayout
            } else {
                ImmutableItemList.EMPTY
            }
            val callback = NotificationCallback(manager, updateId, playerSession, 2)
            HandlerUtils.runOnHandler(
                Handler(playerSession.impl.playerWrapper.player.applicationLooper()),
                NotificationUpdateTask(0, manager, playerSession, customLayout, callback, startInForeground),
            )
            return
        }
        // The session is not added or needs no notification, so the service leaves the foreground
        // and its notification is cancelled.
        manager.service.stopForeground(1)
        manager.startedInForeground = false
        if (manager.notification != null) {
            manager.notificationManager.cancel(1001, null)
            manager.updateCount++
            manager.notification = null
        }
    }

    fun tryUpdateNotification(playerSession: PlayerSession, startInForegroundWhenPaused: Boolean): Boolean {
        try {
            updateNotification(
                playerSession,
                foregroundControllerService.shouldRunInForeground(startInForegroundWhenPaused),
            )
            return true
        } catch (e: IllegalStateException) {
            // From API 31, starting a foreground service from the background throws
            // ForegroundServiceStartNotAllowedException, a subclass of IllegalStateException. Only
            // that case is logged and reported as false. Anything else, or any failure on older
            // versions, is rethrown.
            if (Build.VERSION.SDK_INT < 31 || !Api31Helper.isForegroundStartNotAllowed(e)) {
                throw e
            }
            Logger.error("MSessionService", "Failed to start foreground", e)
            mainHandler.post(ServiceTask(14, this))
            return false
        }
    }

    fun removeSession(playerSession: PlayerSession) {
        synchronized(lock) {
            // Throws if the ID was never added. The removal task is posted after the lock is
            // released.
            Checks.checkArgumentWithMessage("session not found", sessions.containsKey(playerSession.impl.id))
            sessions.remove(playerSession.impl.id)
        }
        HandlerUtils.runOnHandler(mainHandler, SessionServiceTask(this, playerSession, 1))
    }

    override fun onBind(intent: Intent?): IBinder? {
        // A null intent or an unknown action returns null. The library action is handled here, and
        // other actions go to bindSessionService().
        if (intent == null) {
            return null
        }
        if ("androidx.media3.session.MediaLibraryService" == intent.action) {
            val currentStub = stub
            Checks.checkNotNull(currentStub)
            return currentStub
        }
        return bindSessionService(intent)
    }

    /**
     * Order matters. The catalog must exist before the headings and the player, and the player
     * must exist before the progress restore and the session.
     */
    override fun onCreate() {
        createSessionService()
        val prefs = PreferenceStore(this)
        val raw = PreferenceValues.readString(prefs.file("app_ui_preferences"), "language")
        val rawLower = raw?.let {
            // Only this exact stored value is remapped. A missing setting stays null and falls
            // back to the system locale.
            if (it == "zh_CN") "zh_Hans" else it
        }
        val systemRaw = with(Locale.getDefault()) {
            // Builds "en_US" from language "en" and country "US", or just "en" when the locale has
            // no country.
            if (country.isEmpty()) language else language + "_" + country
        }
        // Idioma del curso: el elegido o el del sistema; si no hay textos para él,
        // se prueba con las dos primeras letras, un alias o la primera variante regional.
        val available = CourseTextRepository.availableLanguages
        val resolvedRaw = rawLower ?: systemRaw
        // Lookup order for a language with no texts, for example "pt_PT": the two-letter "pt",
        // then its alias if that has texts, then the first available "pt_" variant. If none match,
        // "pt" is used even though no texts exist for it.
        val locale = if (resolvedRaw in available) {
            resolvedRaw
        } else {
            val short = resolvedRaw.take(2)
            if (short in available) {
                short
            } else {
                LanguageAliases.ALIASES[short]?.takeIf { it in available }
                    ?: available.firstOrNull { it.startsWith(short + "_") }
                    ?: short
            }
        }
        val base = CourseTextRepository.load(locale)

        val proFlag = PreferenceValues.readString(prefs.file("profeatures"), "status")
        // Any stored status other than the free value counts as pro. A missing status counts as
        // free.
        val hasPro = proFlag != null && proFlag != "ProFeaturesStatus.free"

        catalog = CourseCatalog(
            version = base.base_version,
            modules = base.modules.mapIndexed { mi, module ->
                CatalogModule(
                    number = mi,
                    headingKey = module.headingKey,
                    headingOptions = module.headingOptions,
                    lessons = module.lessons.mapIndexed { li, lesson ->
                        CatalogLesson(
                            globalIndex = LessonIndex(mi, li),
                            key = lesson.key,
                            version = module.headingKey,
                            options = lesson.options,
                            locked = mi != 0 && !hasPro,
                            chunks = (lesson.utterances + listOf(lesson.key, lesson.options))
                                .filter { it.isNotBlank() }
                                .flatMap { u ->
                                    // Trocea los textos largos en partes de hasta 3500 caracteres,
                                    // cortando tras un fin de frase o un espacio si quedan por encima de 1750.
                                    buildList {
                                        var t = u
                                        // Splits a long text into chunks of at most 3500
                                        // characters. For a 5000-character text whose last
                                        // sentence end in the first 3500 characters sits at index
                                        // 3200, cut is 3201: chunk one is characters 0–3200, and
                                        // the remaining 1799 characters become the last chunk. A
                                        // cut only counts past index 1750, so each pass drops at
                                        // least 1752 characters and the loop always ends. With no
                                        // delimiter or space past 1750 the text is cut hard at
                                        // 3500.
                                        while (t.length > 3500) {
                                            val head = t.substring(0, 3500)
                                            val cut = head.lastIndexOfAny(SentenceDelimiters.CHARS)
                                                .takeIf { it > 1750 }?.plus(1)
                                                ?: head.lastIndexOf(' ').takeIf { it > 1750 }?.plus(1)
                                                ?: 3500
                                            add(t.substring(0, cut).trim())
                                            t = t.substring(cut).trim()
                                        }
                                        // Only the leftover is checked here. A text of 3500
                                        // characters or fewer skips the loop and is added
                                        // untrimmed.
                                        if (t.isNotEmpty()) add(t)
                                    }
                                },
                        )
                    },
                )
            },
        )
        // Los textos de recursos se leen en el idioma del curso.
        val resContext = createConfigurationContext(
            Configuration(resources.configuration).apply {
                // Language tags use '-' as the separator. An underscored value such as "pt_BR"
                // would not parse as language plus region.
                setLocale(Locale.forLanguageTag(locale.replace('_', '-')))
            }
        )
        moduleHeadings = catalog.modules.map { wm ->
            resContext.getString(R.string.course_module_number)
                .replace("{number}", (wm.number + 1).toString())
        }

        courseProgressStore = CourseProgressStore(7, prefs)
        listeningProgressStore = ListeningProgressStore(this)

        // This lives under cacheDir, so the system may delete the cached speech at any time.
        val courseCacheDir = File(cacheDir, "spoken-course")
        val cache = SpeechCache(25, courseCacheDir)
        synthesizer = SpeechSynthesizer(this, cache = cache)

        player = CoursePlayer(
            context = this,
            catalog = catalog,
            synthesizer = synthesizer,
            progressStore = courseProgressStore,
            listeningStore = listeningProgressStore,
            lockedChallengeMessage = resContext.getString(R.string.course_module_only_for_pros_explanation),
        )

        // Restaura la última lección escuchada y su posición.
        listeningProgressStore.lastLesson()?.let { lastLesson ->
            val positionMs = (listeningProgressStore.preferences as SharedPreferences)
                .getLong("last_position_ms", 0L)
            val index = player.catalog.indexOf(lastLesson)
            if (index >= 0) {
                player.currentIndex = index
                player.startPositionMs = positionMs
                player.prepareCurrent()
            }
        }

        val callback = LibraryCallback(9, this)
        val sessionExtras = Bundle()
        val tokenExtras = Bundle()
        val emptyLayout = ImmutableItemList.EMPTY
        // The package may have no launch intent, so the session can have no activity.
        val sessionActivity = packageManager.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(
                this,
                0,
                it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }
        // API 31 and later require an immutable PendingIntent here, which the flags above provide.
        if (sessionActivity != null && Build.VERSION.SDK_INT >= 31) {
            Checks.checkArgument(Api31Helper.isImmutable(sessionActivity))
        }
        val bitmapLoader = CachingBitmapLoader(BitmapDecoder(this))
        session = PlayerSession(
            this,
            player,
            sessionActivity,
            emptyLayout,
            emptyLayout,
            emptyLayout,
            callback,
            sessionExtras,
            tokenExtras,
            bitmapLoader,
        )
    }

    override fun onDestroy() {
        val currentSession = session
        // The session is removed from the global registry and released first. Any exception is
        // ignored so the player release below still runs.
        try {
            synchronized(PlayerSession.LOCK) {
                PlayerSession.SESSIONS.remove(currentSession.impl.id)
            }
            currentSession.impl.release()
        } catch (e: Exception) {
        }
        val currentPlayer = player
        currentPlayer.verifyApplicationThread()
        val previousState = currentPlayer.state
        if (currentPlayer.isCommandAvailable(32)) {
            currentPlayer.stopSpeaking()
            val speech = currentPlayer.synthesizer
            speech.stop()
            (speech.executor as ExecutorService).shutdownNow()
            (speech.engine as SpeechEngine).worker.shutdown()

            val engine = currentPlayer.engine
            val builder = StringBuilder("Release ")
                .append(Integer.toHexString(System.identityHashCode(engine))).append(" [AndroidXMedia3/1.8.0] [")
                .append(HandlerUtils.DEVICE_DEBUG_INFO).append("] [")
            val registered = synchronized(LibraryRegistry::class.java) {
                LibraryRegistry.registeredModules
            }
            Logger.info("ExoPlayerImpl", builder.append(registered).append("]").toString())
            engine.verifyPlaybackThread()
            engine.becomingNoisyManager.disable()
            engine.wakeLockManager.setStayAwake(false)
            engine.wifiLockManager.setStayAwake(false)
            val loop = engine.internalPlayer
            val releasedInTime: Boolean
            // The release message goes to the playback thread at most once, and only while that
            // thread is alive. The wait is bounded by releaseTimeoutMs.
            if (!loop.released && loop.playbackLooper.thread.isAlive) {
                loop.released = true
                val latch = ConditionLatch(loop.clock)
                loop.handler.obtainMessage(7, latch).sendToTarget()
                releasedInTime = latch.blockWithTimeout(loop.releaseTimeoutMs)
            } else {
                releasedInTime = true
            }
            // The timeout event must be sent before the listeners are released below, or nobody
            // receives it.
            if (!releasedInTime) {
                engine.listeners.sendEvent(10, ReleaseTimeoutEvent(17))
            }
            engine.listeners.release()
            engine.playbackInfoUpdateHandler.handler.removeCallbacksAndMessages(null)
            val meter = engine.bandwidthMeter
            val collector = engine.analyticsCollector
            val meterListeners =
                meter.eventDispatcher.listeners as CopyOnWriteArrayList<BandwidthListenerEntry>
            // The list is copy-on-write, so the loop walks a snapshot and removing entries while
            // iterating does not throw.
            for (entry in meterListeners) {
                if (entry.listener === collector) {
                    entry.released = true
                    meterListeners.remove(entry)
                }
            }
            val info = engine.playbackInfo
            if (info.sleepingForOffload) {
                engine.playbackInfo = info.copyWithEstimatedPosition()
            }
            val idleInfo = AudioEngine.maskPlaybackState(engine.playbackInfo, 1)
            engine.playbackInfo = idleInfo
            val loadingInfo = idleInfo.copyWithLoadingPeriod(idleInfo.periodId)
            engine.playbackInfo = loadingInfo
            loadingInfo.bufferedPositionUs = loadingInfo.positionUs
            engine.playbackInfo.totalBufferedDurationUs = 0L
            val collectorAfter = engine.analyticsCollector
            val collectorHandler = collectorAfter.handler
            Checks.checkNotNull(collectorHandler)
            collectorHandler.post(CollectorReleaseTask(24, collectorAfter))
            val surface = engine.ownedSurface
            if (surface != null) {
                surface.release()
                engine.ownedSurface = null
            }
            engine.currentCues = Cues.EMPTY
            engine.released = true

            val releaseFuture = CompletedFuture.VOID
            val pending = currentPlayer.pendingOperations
            // With no pending operations the state is recomputed now. Otherwise the release future
            // is queued and the previous state is kept until the queue drains.
            if (pending.isEmpty()) {
                currentPlayer.updateState(currentPlayer.computeState(), false, false)
            } else {
                pending.add(releaseFuture)
                currentPlayer.updateState(previousState, false, false)
                releaseFuture.addListener(
                    PendingOperationCleanup(18, currentPlayer, releaseFuture),
                    PlayerThreadExecutor(2, currentPlayer),
                )
            }
            currentPlayer.released = true
            currentPlayer.listeners.release()
            val stateBuilder = currentPlayer.state.buildUpon()
            stateBuilder.playbackState = 1
            stateBuilder.totalBufferedDurationSupplier = PositionSupplier.ZERO
            val period = currentPlayer.period as PeriodHolder
            // The content position is computed once from the pre-release state, so later reads
            // return that fixed value.
            val contentPosition = SimplePlayerBase.contentPositionOf(
                previousState.contentPositionSupplier.get(),
                previousState,
                period,
            )
            stateBuilder.contentPositionSupplier = ConstantPositionSupplier(contentPosition)
            stateBuilder.contentBufferedPositionSupplier = previousState.contentBufferedPositionSupplier
            stateBuilder.isLoading = false
            currentPlayer.state = PlayerState(stateBuilder)
        }
        // Runs last because it calls super.onDestroy() and drops the stub.
        destroySessionService()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            if (serviceCallbacks == null) {
                serviceCallbacks = ServiceCallbacks(5, this)
            }
            val data = intent.data
            // A session is picked by matching its URI against the intent data. Without data none
            // is matched.
            var target: PlayerSession? = if (data != null) {
                synchronized(PlayerSession.LOCK) {
                    PlayerSession.SESSIONS.values.firstOrNull { it.impl.uri == data }
                }
            } else {
                null
            }
            if ("android.intent.action.MEDIA_BUTTON" == intent.action) {
                if (target == null) {
                    if (TextUtils.isEmpty("android.media.session.MediaController")) {
                        Errors.illegalArgument("packageName should be nonempty")
                        return 0
                    }
                    // A media button that matches no session goes to this service's own session,
                    // which is added first if needed.
                    target = session
                    addSession(target)
                }
                val impl = target.impl
                impl.handler.post(SessionTask(26, impl, intent))
                // START_STICKY.
                return 1
            }
            if (target != null && "androidx.media3.session.CUSTOM_NOTIFICATION_ACTION" == intent.action) {
                val action = intent.extras
                    ?.get("androidx.media3.session.EXTRAS_KEY_CUSTOM_NOTIFICATION_ACTION") as? String
                if (action != null) {
                    val actionExtras = intent.extras
                        ?.get("androidx.media3.session.EXTRAS_KEY_CUSTOM_NOTIFICATION_ACTION_EXTRAS")
                    // Extras that are missing or not a Bundle become an empty Bundle. Without an
                    // action string or a controller the intent is ignored.
                    val args = actionExtras as? Bundle ?: Bundle.EMPTY
                    val manager = foregroundControllerService
                    val controller = manager.controllerFor(target)
                    if (controller != null) {
                        HandlerUtils.runOnHandler(
                            Handler(target.impl.playerWrapper.player.applicationLooper()),
                            CustomActionTask(manager, target, action, args, controller),
                        )
                    }
                }
            }
        }
        return 1
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Playback keeps going after the task is swiped away. The service stops only when nothing
        // is playing.
        if (!player.isPlaying()) {
            stopSelf()
        }
    }

    companion object {
        private const val ROOT_ID = "quitnow_course"

        /** Elemento reproducible de una lección, agrupado bajo el título de su módulo. */
        @JvmStatic
        fun createModuleItem(
            service: CourseMediaService,
            lesson: CatalogLesson,
            completed: Boolean,
        ): MediaEntry {
            val extras = Bundle()
            // Completion status 2 means fully played and 0 means not played.
            extras.putInt("androidx.media.utils.extras.COMPLETION_STATUS", if (completed) 2 else 0)
            val headings = service.moduleHeadings
            val position = lesson.globalIndex
            extras.putString(
                "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT",
                headings[position.module],
            )
            val builder = MetadataBuilder()
            builder.title = lesson.key
            builder.subtitle = TextFormatter.format(lesson.options)
            builder.artist = lesson.version
            builder.albumTitle = lesson.version
            builder.description = TextFormatter.format(lesson.options)
            // Locked lessons only get different artwork. They are still marked playable.
            val artwork = if (lesson.locked) "course_artwork_locked" else "course_artwork"
            builder.artworkUri = Uri.parse(
                "android.resource://" + service.packageName + "/drawable/" + artwork
            )
            builder.isBrowsable = false
            builder.isPlayable = true
            builder.mediaType = 2
            builder.extras = extras
            val metadata = ItemMetadata(builder)
            val clipping = ClippingBuilder()
            val live = LiveSettingsBuilder()
            // Zero-based ids: the fourth lesson of the second module is "pill/1/3".
            val mediaId = "pill/${position.module}/${position.lesson}"
            return MediaEntry(
                mediaId,
                ClippingSettings(clipping),
                null,
                LiveSettings(live),
                metadata,
                RequestSettings.EMPTY,
            )
        }

        /** Carpeta raíz del curso. */
        @JvmStatic
        fun createRootItem(service: CourseMediaService): MediaEntry {
            val builder = MetadataBuilder()
            builder.title = service.applicationInfo.loadLabel(service.packageManager).toString()
            builder.artworkUri = Uri.parse(
                "android.resource://" + service.packageName + "/drawable/course_artwork"
            )
            builder.isBrowsable = true
            builder.isPlayable = false
            builder.mediaType = 20
            val extras = Bundle()
            extras.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
            // A value of 1 asks for list-style display of both browsable and playable children.
            extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
            extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
            builder.extras = extras
            val metadata = ItemMetadata(builder)
            val clipping = ClippingBuilder()
            val live = LiveSettingsBuilder()
            return MediaEntry(
                ROOT_ID,
                ClippingSettings(clipping),
                null,
                LiveSettings(live),
                metadata,
                RequestSettings.EMPTY,
            )
        }
    }
}
