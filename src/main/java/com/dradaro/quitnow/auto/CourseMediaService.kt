/*
 * Builds a spoken course when the service starts and offers it to media browsers and controllers
 * through a Media3 library session. onCreate picks the course language, loads its texts and turns
 * them into a catalog of modules and lessons cut into speech-sized chunks. It then reads localized
 * module headings, creates the progress stores, a cached synthesizer and the player, restores the
 * last lesson and builds the session. onGetSession hands out that session, so every lateinit field
 * must already be set by onCreate. The companion functions build the browsable root item and the
 * playable lesson items from the service's headings and package name.
 */
package com.dradaro.quitnow.auto

import android.app.PendingIntent
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.Assertions
import androidx.media3.datasource.DataSourceBitmapLoader
import androidx.media3.session.CacheBitmapLoader
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession

import com.QuaraRio.dejaloYa.R
import com.google.common.collect.ImmutableList

import java.io.File
import java.util.Locale

import unnamed.CatalogLesson
import unnamed.CatalogModule
import unnamed.CourseCatalog
import unnamed.CoursePlayer
import unnamed.CourseProgressStore
import unnamed.CourseTextRepository
import unnamed.LanguageAliases
import unnamed.LessonIndex
import unnamed.ListeningProgressStore
import unnamed.PreferenceStore
import unnamed.PreferenceValues
import unnamed.SentenceDelimiters
import unnamed.SpeechCache
import unnamed.SpeechSynthesizer
import unnamed.TaggedHolder
import unnamed.TextFormatter

/**
 * Servicio de medios que ofrece el curso hablado a los navegadores de medios
 * y a los controladores de la sesión.
 */
class CourseMediaService : MediaLibraryService() {
    /**
     * Set only in onCreate; reading this or any other lateinit field before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var player: CoursePlayer
    lateinit var session: MediaLibraryService.MediaLibrarySession

    lateinit var synthesizer: SpeechSynthesizer
    /**
     * Holds one localized heading per catalog module, in module order, so createModuleItem can
     * index it by a lesson's module number.
     */
    lateinit var moduleHeadings: List<String>
    lateinit var catalog: CourseCatalog
    lateinit var courseProgressStore: CourseProgressStore
    lateinit var listeningProgressStore: ListeningProgressStore

    @JvmField
    val lock = Any()

    /**
     * Every controller gets the same session, with no per-controller check here.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibraryService.MediaLibrarySession = session

    override fun onCreate() {
        super.onCreate()
        val prefs = PreferenceStore(this)
        val raw = PreferenceValues.readString(prefs.file("app_ui_preferences"), "language")
        // A stored "zh_CN" is read as "zh_Hans" before lookup, other stored values pass unchanged,
        // and null means no language was chosen.
        val storedLanguage = raw?.let {
            if (it == "zh_CN") "zh_Hans" else it
        }
        // Gives a tag such as "es_ES", or just "es" when the locale has no country.
        val systemRaw = with(Locale.getDefault()) {
            if (country.isEmpty()) language else language + "_" + country
        }
        // Idioma del curso: el elegido o el del sistema; si no hay textos para él,
        // se prueba con las dos primeras letras, un alias o la primera variante regional.
        val available = CourseTextRepository.availableLanguages
        val resolvedRaw = storedLanguage ?: systemRaw
        // Example: "pt_BR" with no texts falls back to "pt" if that exists, otherwise to the alias
        // of "pt", otherwise to the first available tag starting with "pt_". If none of these
        // exist, it keeps "pt" even though it is not in the list.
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
        // A missing status counts as free, and any stored value other than the free one unlocks
        // every module.
        val hasPro = proFlag != null && proFlag != "ProFeaturesStatus.free"

        // Module and lesson numbers are zero-based positions. Only module 0 stays unlocked without
        // pro. Each lesson's chunks are its utterances followed by its title and summary, with
        // blank strings dropped.
        catalog = CourseCatalog(
            languageTag = base.language,
            modules = base.modules.mapIndexed { mi, module ->
                CatalogModule(
                    number = mi,
                    title = module.title,
                    summary = module.summary,
                    lessons = module.lessons.mapIndexed { li, lesson ->
                        CatalogLesson(
                            globalIndex = LessonIndex(mi, li),
                            title = lesson.title,
                            moduleTitle = module.title,
                            summary = lesson.summary,
                            locked = mi != 0 && !hasPro,
                            chunks = (lesson.utterances + listOf(lesson.title, lesson.summary))
                                .filter { it.isNotBlank() }
                                .flatMap { u ->
                                    // Trocea los textos largos en partes de hasta 3500 caracteres,
                                    // cortando tras un fin de frase o un espacio si quedan por encima de 1750.
                                    buildList {
                                        var t = u
                                        // Example: for 8000 characters, if the last sentence
                                        // delimiter in the first 3500 sits at index 2999, the cut
                                        // is 3000. The +1 keeps the delimiter in the first piece,
                                        // and the remaining 5000 characters loop again. Because
                                        // any accepted cut is above 1751, every pass shortens the
                                        // text, so the loop ends.
                                        while (t.length > 3500) {
                                            val head = t.substring(0, 3500)
                                            val cut = head.lastIndexOfAny(SentenceDelimiters.CHARS)
                                                .takeIf { it > 1750 }?.plus(1)
                                                ?: head.lastIndexOf(' ').takeIf { it > 1750 }?.plus(1)
                                                ?: 3500
                                            add(t.substring(0, cut).trim())
                                            t = t.substring(cut).trim()
                                        }
                                        // Text of 3500 characters or fewer is never split, and a
                                        // remainder that is empty after trimming is dropped.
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
                // Underscores become hyphens for a language tag, so "zh_Hans" becomes "zh-Hans".
                setLocale(Locale.forLanguageTag(locale.replace('_', '-')))
            }
        )
        // The placeholder gets a one-based number, so module 0 is shown as "1".
        moduleHeadings = catalog.modules.map { module ->
            resContext.getString(R.string.course_module_number)
                .replace("{number}", (module.number + 1).toString())
        }

        courseProgressStore = CourseProgressStore(7, prefs)
        listeningProgressStore = ListeningProgressStore(this)

        val courseCacheDir = File(cacheDir, "spoken-course")
        val cache = SpeechCache(25, courseCacheDir)
        synthesizer = SpeechSynthesizer(this, cache = cache)

        // The locked-module explanation is read through resContext, so it is in the course
        // language rather than the device language.
        player = CoursePlayer(
            this,
            catalog,
            synthesizer,
            courseProgressStore,
            listeningProgressStore,
            resContext.getString(R.string.course_module_only_for_pros_explanation),
        )

        // Restaura la última lección escuchada y su posición.
        listeningProgressStore.lastLesson()?.let { lastLesson ->
            val positionMs = listeningProgressStore.preferences
                .getLong("last_position_ms", 0L)
            // The saved lesson and position are applied only if that lesson is still in the
            // player's course; otherwise the player keeps its defaults, and a missing position
            // reads as 0.
            val index = player.course.indexOf(lastLesson)
            if (index >= 0) {
                // Index and position are set before loadCurrentPill so that the load uses them.
                player.currentIndex = index
                player.positionMs = positionMs
                player.loadCurrentPill()
            }
        }

        val callback = TaggedHolder(9, this)
        val sessionExtras = Bundle()
        val tokenExtras = Bundle()
        // This one empty list is reused for the custom layout, the media button preferences and
        // the per-item buttons, so the session defines no custom command buttons.
        val emptyLayout = ImmutableList.of<CommandButton>()
        // When the package has no launch intent, no session activity is set.
        val sessionActivity = packageManager.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(
                this,
                0,
                it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }
        // From Android 12 on, checkArgument throws IllegalArgumentException if the PendingIntent
        // is not immutable.
        if (sessionActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Assertions.checkArgument(sessionActivity.isImmutable)
        }
        // CacheBitmapLoader wraps the data-source loader, so a repeated request for the same
        // artwork URI can be served from its cached result.
        val bitmapLoader = CacheBitmapLoader(DataSourceBitmapLoader(this))
        session = MediaLibraryService.MediaLibrarySession.Builder(this, player, callback)
            .apply { if (sessionActivity != null) setSessionActivity(sessionActivity) }
            .setCustomLayout(emptyLayout)
            .setMediaButtonPreferences(emptyLayout)
            .setCommandButtonsForMediaItems(emptyLayout)
            .setSessionExtras(sessionExtras)
            .setExtras(tokenExtras)
            .setBitmapLoader(bitmapLoader)
            .build()
    }

    override fun onDestroy() {
        val currentSession = session
        // The session is released first. Any exception is ignored so the player release below
        // still runs.
        try {
            currentSession.release()
        } catch (e: Exception) {
        }
        val currentPlayer = player
        // Teardown runs only when the player reports COMMAND_RELEASE. Speech is cancelled and
        // stopped before its executor and TTS engine are shut down, and then the inner player and
        // the wrapper are released.
        if (currentPlayer.isCommandAvailable(Player.COMMAND_RELEASE)) {
            val speech = currentPlayer.synthesizer
            speech.cancel()
            speech.stop()
            speech.executor.shutdownNow()
            speech.engine.tts.shutdown()

            currentPlayer.player.release()
            currentPlayer.release()
        }
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // The service stops itself only when nothing is playing, so a running lesson keeps going
        // after the task is swiped away.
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
        ): MediaItem {
            val extras = Bundle()
            // 2 marks the lesson as fully played and 0 as not played, using the media browse
            // completion-status values.
            extras.putInt("androidx.media.utils.extras.COMPLETION_STATUS", if (completed) 2 else 0)
            val headings = service.moduleHeadings
            val position = lesson.globalIndex
            // The heading comes from moduleHeadings by module number, so browsers can group
            // lessons under a "module N" title.
            extras.putString(
                "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT",
                headings[position.module],
            )
            val builder = MediaMetadata.Builder()
            builder.setTitle(lesson.title)
            builder.setSubtitle(TextFormatter.format(lesson.summary))
            builder.setArtist(lesson.moduleTitle)
            builder.setAlbumTitle(lesson.moduleTitle)
            builder.setDescription(TextFormatter.format(lesson.summary))
            // Locked lessons only get different artwork; they are still marked playable.
            val artwork = if (lesson.locked) "course_artwork_locked" else "course_artwork"
            builder.setArtworkUri(Uri.parse(
                "android.resource://" + service.packageName + "/drawable/" + artwork
            ))
            builder.setIsBrowsable(false)
            builder.setIsPlayable(true)
            builder.setMediaType(MediaMetadata.MEDIA_TYPE_AUDIO_BOOK_CHAPTER)
            builder.setExtras(extras)
            val metadata = builder.build()
            // For example, module 1, lesson 3 (both zero-based) gets the id "pill/1/3".
            val mediaId = "pill/${position.module}/${position.lesson}"
            return MediaItem.Builder().setMediaId(mediaId).setMediaMetadata(metadata).build()
        }

        /** Carpeta raíz del curso. */
        @JvmStatic
        fun createRootItem(service: CourseMediaService): MediaItem {
            val builder = MediaMetadata.Builder()
            // The root folder is titled with the app's label.
            builder.setTitle(service.applicationInfo.loadLabel(service.packageManager).toString())
            builder.setArtworkUri(Uri.parse(
                "android.resource://" + service.packageName + "/drawable/course_artwork"
            ))
            builder.setIsBrowsable(true)
            builder.setIsPlayable(false)
            builder.setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_MIXED)
            val extras = Bundle()
            extras.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
            // A value of 1 asks browsers to show both browsable and playable children as list
            // items.
            extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
            extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
            builder.setExtras(extras)
            val metadata = builder.build()
            return MediaItem.Builder().setMediaId(ROOT_ID).setMediaMetadata(metadata).build()
        }
    }
}
