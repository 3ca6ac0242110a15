package unnamed

/**
 * The course as the player and the media browsers see it: [languageTag] is the language tag of its
 * texts, [pills] every lesson in playing order.
 */
class CourseCatalog(@JvmField val languageTag: String, @JvmField val modules: List<CatalogModule>) {
    @JvmField
    val pills: ArrayList<CatalogLesson> = modules.flatMapTo(ArrayList()) { it.lessons }

    /** The playing-order index of the lesson at [index], or -1 when there is none. */
    fun indexOf(index: LessonIndex?): Int = pills.indexOfFirst { it.globalIndex == index }

    fun findCourse(index: LessonIndex?): CatalogLesson? = pills.firstOrNull { it.globalIndex == index }
}

class CatalogModule(
    @JvmField val number: Int,
    @JvmField val title: String,
    @JvmField val summary: String,
    @JvmField val lessons: List<CatalogLesson>,
)

/**
 * One lesson: its place, [title], module heading ([moduleTitle]), [summary], whether
 * it is locked, and the texts read out in order ([chunks]).
 */
class CatalogLesson(
    @JvmField val globalIndex: LessonIndex,
    @JvmField val title: String,
    @JvmField val moduleTitle: String,
    @JvmField val summary: String,
    @JvmField val locked: Boolean,
    @JvmField val chunks: List<String>,
)

/** Zero-based module and lesson numbers; [key] is the media id "pill/{module}/{lesson}". */
data class LessonIndex(@JvmField val module: Int, @JvmField val lesson: Int) {
    val key: String get() = "pill/$module/$lesson"

    companion object {
        /** The index a media id or stored key names, or null when it names none. */
        @JvmStatic
        fun parse(id: String?): LessonIndex? {
            val parts = id?.split('/') ?: return null
            if (parts.size != 3 || parts[0] != "pill") return null
            val module = parts[1].toIntOrNull() ?: return null
            val lesson = parts[2].toIntOrNull() ?: return null
            return if (module >= 0 && lesson >= 0) LessonIndex(module, lesson) else null
        }
    }
}
