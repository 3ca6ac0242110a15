/*
 * ObjectBox entity storing one nick, kept unique, with an optional url and an interaction count;
 * toString yields the bare nick.
 */
package com.dradaro.android.quitnow.usecase.community.knownnicks.bean

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Unique

@Entity
data class KnownNick(
        @Id
        var id: Long? = 0,
        @Unique
        val nick: String,
        val url: String?,
        val interactionsCount: Int) {
    override fun toString(): String {
        return nick
    }
}
