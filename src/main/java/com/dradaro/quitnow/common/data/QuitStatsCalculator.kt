/*
 * Derives quit statistics from a Quitter and an injected clock. It computes the time elapsed since
 * the quit instant, the cigarettes not smoked at the daily rate, the money saved at the
 * per-cigarette price, and the time won back at six minutes per cigarette. Each later figure
 * recomputes the earlier ones from a fresh clock reading, so separate calls can see slightly
 * different times.
 */
package com.dradaro.quitnow.common.data

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

class QuitStatsCalculator(private val clock: Clock) {
    fun getDurationSinceLastCigarette(quitter: Quitter): Duration {
        val zone = TimeZone.currentSystemDefault()
        // Both instants are compared directly, independent of the system zone.
        val now = clock.now()
        // quitDate must be ISO-8601 instant text with a Z or an offset; any other text makes parse
        // throw.
        val quitDate = Instant.parse(quitter.quitDate)

        // A quit instant in the future gives a negative duration. The nanosecond part may also be
        // negative and is simply added.
        return (now.epochSeconds - quitDate.epochSeconds).seconds +
              (now.nanosecondsOfSecond - quitDate.nanosecondsOfSecond).nanoseconds
    }

    fun getNotSmokedCigarettes(quitter: Quitter): Double {
        // Whole minutes are used, so a partial minute is dropped. For example, 36 hours is 2160 of
        // 1440 minutes, a fraction of 1.5, and at 20 a day that gives 30 cigarettes.
        val dayFraction = (getDurationSinceLastCigarette(quitter).inWholeMinutes.toDouble() / 1.days.inWholeMinutes)
        return quitter.cigarettesPerDay * dayFraction
    }

    fun getSavedMoney(quitter: Quitter): Double {
        val notSmokedCigarettes = getNotSmokedCigarettes(quitter)
        // For example, 30 cigarettes at a pack price of 5.0 with 20 per pack gives 7.5. A
        // cigarettesPerPack of zero gives Infinity or NaN rather than an exception.
        return notSmokedCigarettes * quitter.packPrice / quitter.cigarettesPerPack
    }

    fun getTimeWonBack(quitter: Quitter): Duration {
        val notSmokedCigarettes = getNotSmokedCigarettes(quitter)
        // For example, 30 cigarettes times 6 minutes gives 180 minutes. Negative or zero totals
        // are returned as zero.
        val timeWonBack = (notSmokedCigarettes * minutesSavedPerCigarette.inWholeMinutes).minutes
        return if (timeWonBack.isPositive()) timeWonBack else Duration.ZERO
    }

    companion object {
        private val minutesSavedPerCigarette = 6.minutes
        val secondsInDay = 1.days.inWholeSeconds
        val hoursInDay = 1.days.inWholeHours
        val minutesInHour = 1.hours.inWholeMinutes
        val secondInMinute = 1.minutes.inWholeSeconds
    }
}
