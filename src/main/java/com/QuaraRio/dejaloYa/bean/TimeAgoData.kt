/*
 * Holds a time span as separate day, hour, minute and second counts.
 */
package com.QuaraRio.dejaloYa.bean

data class TimeAgoData(
    val days: Int,
    val hours: Int,
    val minutes: Int,
    val seconds: Int
)
