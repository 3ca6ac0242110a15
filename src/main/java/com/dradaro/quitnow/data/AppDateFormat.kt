package com.dradaro.quitnow.data

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The quit date as the Dart side stores it: an ISO 8601 date and time in UTC, e.g.
 * "2024-03-01T08:30:00.000Z". Parsing reads the date and time and ignores the fraction after them.
 */
val appDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}
