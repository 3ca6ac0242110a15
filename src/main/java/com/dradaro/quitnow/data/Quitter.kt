/*
 * Holds smoking habits and the quit-date string that QuitStatsCalculator parses.
 */
package com.dradaro.quitnow.data

data class Quitter(
    val quitDate: String,
    val cigarettesPerPack: Int,
    val cigarettesPerDay: Int,
    val packPrice: Double,
    val currency: Currency?,
)
