/*
 * Turns a Quitter's statistics into widget values, each made of a display string and a localised
 * caption. Each format method asks QuitStatsCalculator for one figure, clamps negatives to zero,
 * and formats the result with the injected NumberFormat, the app currency formatter or resource
 * strings. The Empty variants show a dash with the same kind of caption.
 */
package com.dradaro.quitnow.common.data

import com.QuaraRio.dejaloYa.R
import java.text.NumberFormat
import java.util.Objects
import kotlin.time.Duration
import kotlin.time.DurationUnit
import unnamed.StringProvider
import unnamed.WidgetValue

class WidgetFormatter(
    private val stringProvider: StringProvider,
    private val numberFormat: NumberFormat,
    private val currencyFormat: AppCurrencyFormatter,
    private val quitStatsCalculator: QuitStatsCalculator,
) {
    /**
     * The {number} placeholder is replaced with the value's toString, so no locale formatting is
     * applied unless the caller passes text that is already formatted.
     */
    private fun simpleFormat(stringKey: Int, number: Any): String {
        return stringProvider.getString(stringKey).replace("{number}", number.toString())
    }

    fun formatDaysQuit(quitter: Quitter): WidgetValue {
        val daysSince = quitStatsCalculator.getDurationSinceLastCigarette(quitter).inWholeDays
        // A future quit date gives negative days, which are shown as 0.
        val daysQuit = if (daysSince < 0) {
            0L
        } else {
            daysSince
        }
        val s = numberFormat.format(daysQuit)
        return WidgetValue(
            Objects.requireNonNull(s),
            stringProvider.getString(R.string.main_days_without_smoking)
        )
    }

    fun formatEmptyDaysQuit(): WidgetValue {
        return WidgetValue(
            "—",
            stringProvider.getString(R.string.main_days_without_smoking)
        )
    }

    fun formatCigarettesAvoided(quitter: Quitter): WidgetValue {
        var notSmokedCigarettes = quitStatsCalculator.getNotSmokedCigarettes(quitter)
        if (notSmokedCigarettes < 0) notSmokedCigarettes = 0.0
        
        // Above 10,000 the count is shown in thousands, so 25,300 becomes "> 25 K". At or below
        // that, the count is truncated to a whole number, so 9,999.9 shows as 9,999 with grouping.
        val s = if (notSmokedCigarettes > MILLION) "> " +
                numberFormat.format((notSmokedCigarettes / THOUSAND).toLong()) +
                " K" else numberFormat.format(notSmokedCigarettes.toLong())
        return WidgetValue(
            Objects.requireNonNull(s),
            stringProvider.getString(R.string.main_cigs_not_smoked)
        )
    }

    fun formatEmptyCigarettesAvoided(): WidgetValue {
        return WidgetValue(
            "—",
            stringProvider.getString(R.string.main_cigs_not_smoked)
        )
    }

    fun formatMoneySaved(quitter: Quitter, currency: Currency?): WidgetValue {
        var savedMoney = quitStatsCalculator.getSavedMoney(quitter)
        if (savedMoney < 0) savedMoney = 0.0
        
        // Without a currency, the device locale's currency format is used and keeps its fraction
        // digits. The app formatter, by contrast, rounds to whole units.
        val s = if (currency != null) {
            currencyFormat.format(currency, savedMoney)
        } else {
            NumberFormat.getCurrencyInstance().format(savedMoney)
        }
        return WidgetValue(
            Objects.requireNonNull(s),
            stringProvider.getString(R.string.main_money_saved_alone)
        )
    }

    fun formatEmptyMoneySaved(): WidgetValue {
        return WidgetValue(
            "—",
            stringProvider.getString(R.string.main_money_saved)
        )
    }

    fun formatTimeSaved(quitter: Quitter): WidgetValue {
        val timeSaved = quitStatsCalculator.getTimeWonBack(quitter)

        var timeSavedOrZero = timeSaved
        if (timeSavedOrZero < Duration.ZERO) {
            timeSavedOrZero = Duration.ZERO
        }
        // Days are formatted with grouping here and passed as text to the day template.
        val days = NumberFormat.getIntegerInstance().format(timeSavedOrZero.toLong(DurationUnit.DAYS))
        var hours: String
        // More than 10 days shows only a plural day count, such as "12 days". Zero days shows
        // hours, or minutes when under one hour. From 1 to 10 days, the value shows days plus the
        // leftover hours.
        hours = if (timeSavedOrZero.toLong(DurationUnit.DAYS) > 10) {
            stringProvider.context.resources.getQuantityString(
                R.plurals.time_day,
                timeSavedOrZero.toLong(DurationUnit.DAYS).toInt(),
                timeSavedOrZero.toLong(DurationUnit.DAYS).toInt()
            )
        } else if (timeSavedOrZero.toLong(DurationUnit.DAYS) == 0L) {
            if (timeSavedOrZero.toLong(DurationUnit.HOURS) > 0) {
                simpleFormat(R.string.time_ago_hours_simple, timeSavedOrZero.toLong(DurationUnit.HOURS))
            } else {
                simpleFormat(R.string.time_ago_minutes_simple, timeSavedOrZero.toLong(DurationUnit.MINUTES))
            }
        } else {
            simpleFormat(R.string.time_ago_days_simple, days) +
                " " +
                simpleFormat(
                    R.string.time_ago_hours_simple,
                    timeSavedOrZero.toLong(DurationUnit.HOURS) - timeSavedOrZero.toLong(DurationUnit.DAYS) * 24
                )
        }
        return WidgetValue(hours, stringProvider.getString(R.string.main_time_saved))
    }

    fun formatEmptyTimeSaved(): WidgetValue {
        return WidgetValue(
            "—",
            stringProvider.getString(R.string.main_time_saved)
        )
    }

    companion object {
        /**
         * This evaluates to 10,000, the threshold used by formatCigarettesAvoided.
         */
        private const val MILLION = 1000 * 10
        private const val THOUSAND = 1000
    }
}
