/*
 * Holds a reporter's nick and an avatar that may be null.
 */
package com.dradaro.android.quitnow.usecase.admin.bean

data class Reporter(
    val nick: String,
    val avatar: String?
)
