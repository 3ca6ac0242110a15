/*
 * Immutable value holding one user's id, nick, optional avatar, banned flag and a count.
 */
package com.dradaro.android.quitnow.usecase.admin.bean

data class UserReportsStatus(
        val id: Int,
        val nick: String,
        val avatar: String?,
        val banned: Boolean,
        val count: Int
)
