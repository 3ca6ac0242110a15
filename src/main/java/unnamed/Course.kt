package unnamed

/** A whole course in one language: [lang] is its tag ("en", "pt_BR"...), [modules] in order. */
class Course(@JvmField val lang: String, @JvmField val modules: List<CourseModule>)

/** A module of the course: its title, a one-line summary and its lessons in order. */
class CourseModule(@JvmField val title: String, @JvmField val summary: String, @JvmField val lessons: List<Lesson>)

/** A lesson: its title, a one-line summary and its body as paragraphs in reading order. */
class Lesson(@JvmField val title: String, @JvmField val summary: String, @JvmField val paragraphs: List<String>)
