/*
 * Turns a Quitter and a fixed time into quit statistics. Milliseconds since quitDate become days,
 * days times cigarettesPerDay give cigarettes not smoked, and money and time are derived from
 * those.
 */
package com.dradaro.quitnow.data

import java.util.Date

class QuitStatsCalculator (val quitter: Quitter, val now: Date) {
    private fun getMillisSinceLastCigarette(): Long {
        val lastCigaretteDate = appDateFormat.parse(quitter.quitDate) as Date
        val ret = now.time - lastCigaretteDate.time
        // A quit date after now clamps to zero, so every statistic is then zero.
        return if (ret < 0) {
            0
        } else ret
    }

    fun getDaysSinceLastCigarette(): Double {
        // Divides by 86,400,000 ms per day, so 36 hours gives 1.5.
        return getMillisSinceLastCigarette().toDouble() / (1000 * 60 * 60 * 24)
    }

    fun getNotSmokedCigarettes(): Double {
        val ret: Double = quitter.cigarettesPerDay * getDaysSinceLastCigarette()
        return if (ret < 0) {
            0.0
        } else ret
    }

    fun getSavedMoney(): Double {
        return getNotSmokedCigarettes() * quitter.packPrice / quitter.cigarettesPerPack
    }

    fun getTimeWonBackInMillis(): Double {
        // Time that you usually would take to smoke
        return getNotSmokedCigarettes() * 6 * 60 * 1000
    }
}
