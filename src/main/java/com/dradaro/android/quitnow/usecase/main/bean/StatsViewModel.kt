/*
 * Holds display-ready smoking statistics as strings; days without smoking is also kept as an Int.
 */
package com.dradaro.android.quitnow.usecase.main.bean

data class StatsViewModel (
        val quitDateDay: String,
        val quitDateMonth: String,
        val quitDateYear: String,
        val daysWithoutSmoking: String,
        val daysWithoutSmokingInteger: Int,
        val avoidedCigs: String,
        val savedMoney: String,
        val timeWon: String
)
