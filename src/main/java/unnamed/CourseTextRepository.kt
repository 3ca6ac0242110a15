package unnamed

/**
 * The course texts by language, taken from the content classes. [load] gives the texts of one
 * language: its tag as [CourseText.language] and, per module, the title and summary and each
 * lesson's title, summary and paragraphs (utterances).
 */
object CourseTextRepository {
    private val courses: Map<String, () -> Course> = linkedMapOf(
        "en" to { EnglishCourse.buildCourse() },
        "en_GB" to { CourseFactory.buildCourse() },
        "pt_BR" to { BrazilianPortugueseCourse.createCourse() },
        "pt_PT" to { EuropeanPortugueseCourse.buildCourse() },
        "ca" to { CatalanCourse.createCourse() },
        "da" to { DanishCourse.createDanishCourse() },
        "it" to { ItalianCourse.createItalianCourse() },
        "id" to { IndonesianCourse.buildCourse() },
    )

    val availableLanguages: Set<String> get() = courses.keys

    /** The texts for [locale], or the English ones when there are none for it. */
    fun load(locale: String): CourseText {
        val course = (courses[locale] ?: courses.getValue("en"))()
        return CourseText(
            language = course.lang,
            modules = course.modules.map { module ->
                ModuleText(
                    title = module.title,
                    summary = module.summary,
                    lessons = module.lessons.map { LessonText(it.title, it.summary, it.paragraphs) },
                )
            },
        )
    }
}

class CourseText(val language: String, val modules: List<ModuleText>)

class ModuleText(val title: String, val summary: String, val lessons: List<LessonText>)

class LessonText(val title: String, val summary: String, val utterances: List<String>)
