/*
 * Holds a nick and password pair as an immutable value.
 */
package com.dradaro.quitnow.data

data class Credentials(
    val nick: String, val password:String
)
