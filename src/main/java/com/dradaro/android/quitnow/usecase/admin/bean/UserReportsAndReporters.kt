/*
 * Groups a user's id, nick, nullable avatar, ban flag, count and ReporterList.
 */
package com.dradaro.android.quitnow.usecase.admin.bean

data class UserReportsAndReporters(
    val id: Int,
    val nick: String,
    val reporters: ReporterList,
    val avatar: String?,
    val banned: Boolean,
    val count: Int
)
