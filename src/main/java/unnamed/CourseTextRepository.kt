package unnamed

/**
 * The course texts by language, taken from the content classes. [load] gives the texts of one
 * language: its tag as [CourseText.base_version] and, per module, the heading (key) and summary
 * (options) and each lesson's title (key), summary (options) and paragraphs (utterances).
 */
object CourseTextRepository {
    private val courses: Map<String, () -> Course> = linkedMapOf(
        "en" to { CourseContent.buildCourse() },
        "en_GB" to { CourseFactory.buildCourse() },
        "pt_BR" to { CourseData.createCourse() },
        "pt_PT" to { HashLookup.buildCourse() },
        "ca" to { ImageWriterUtils.createCourse() },
        "da" to { MatrixUtils.createDanishCourse() },
        "it" to { SmokingCessationCourse.createItalianCourse() },
        "id" to { SmokingCessationCourse2.buildCourse() },
    )

    val availableLanguages: Set<String> get() = courses.keys

    /** The texts for [locale], or the English ones when there are none for it. */
    fun load(locale: String): CourseText {
        val course = (courses[locale] ?: courses.getValue("en"))()
        return CourseText(
            base_version = course.lang,
            modules = course.modules.map { module ->
                ModuleText(
                    headingKey = module.title,
                    headingOptions = module.summary,
                    lessons = module.lessons.map { LessonText(it.title, it.summary, it.paragraphs) },
                )
            },
        )
    }
}

class CourseText(val base_version: String, val modules: List<ModuleText>)

class ModuleText(val headingKey: String, val headingOptions: String, val lessons: List<LessonText>)

class LessonText(val key: String, val options: String, val utterances: List<String>)
