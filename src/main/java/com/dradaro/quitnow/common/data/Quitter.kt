/*
 * Record of a quitter's quit instant text, smoking habit, pack price and optional currency.
 */
package com.dradaro.quitnow.common.data

data class Quitter(
    val quitDate: String,
    val cigarettesPerPack: Int,
    val cigarettesPerDay: Int,
    val packPrice: Double,
    val currency: Currency?,
)
