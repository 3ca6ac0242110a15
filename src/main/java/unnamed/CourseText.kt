package unnamed

object LanguageAliases {
    /** Old two-letter codes that Java locales still report, to the codes the texts use. */
    @JvmField
    val ALIASES: Map<String, String> = mapOf("in" to "id", "iw" to "he", "ji" to "yi")
}

object SentenceDelimiters {
    /** Characters that end a sentence; long texts are cut right after one. */
    @JvmField
    val CHARS: CharArray = charArrayOf('.', '!', '?', ';', ':', '…')
}

object TextFormatter {
    /** The text on one line: runs of white space become one space, ends trimmed. */
    @JvmStatic
    fun format(text: String): String = text.replace(Regex("\\s+"), " ").trim()
}
