/*
 * Holds one main-screen message as an id, a nick and its text.
 */
package com.QuaraRio.dejaloYa.bean

data class MessageMainScreen(
    val id: Int,
    val nick: String,
    val text: String
)
