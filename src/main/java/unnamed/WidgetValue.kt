package unnamed

/** A stat as a widget shows it: the formatted value and its label. */
data class WidgetValue(val value: String, val label: String)
