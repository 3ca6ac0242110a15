/*
 * Checks WidgetFormatter's widget texts under Robolectric, which supplies the application context
 * that StringProvider reads labels from. The calculator's clock is pinned to one instant after the
 * quit date, so every run sees the same saved amount whatever the real time.
 */
package com.dradaro.quitnow.common.data

import java.text.NumberFormat
import java.util.Locale
import kotlin.time.Duration.Companion.hours
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.StringProvider
import unnamed.WidgetValue

@RunWith(RobolectricTestRunner::class)
class WidgetFormatterTest {
    // 48 h at 20 a day: 40 cigarettes, 40 * 5.0 / 20 = 10 saved.
    private val quitter = Quitter("2024-03-01T00:00:00Z", 20, 20, 5.0, null)
    /**
     * Derived from the quit date, so changing that date keeps the 48-hour gap and the expected
     * results.
     */
    private val now = Instant.parse(quitter.quitDate) + 48.hours
    /**
     * The integer format is pinned to Locale.US so counts don't depend on the machine's locale.
     */
    private val formatter = WidgetFormatter(StringProvider(RuntimeEnvironment.getApplication()),
        NumberFormat.getIntegerInstance(Locale.US), AppCurrencyFormatter(),
        QuitStatsCalculator(object : Clock { override fun now() = now }))

    @Test
    fun moneyTakesTheChosenCurrencyOrTheLocales() {
        val dollar = Currency("dollar", "dollars", "$", symbolOnLeft = true, spaceBetweenAmountAndSymbol = false)
        // With the symbol on the left and no space, 10 saved gives "$10".
        assertEquals(WidgetValue("$10", "Saved"), formatter.formatMoneySaved(quitter, dollar))
        // With no currency, the value must equal the default locale's currency format of 10.0, so
        // this holds on any machine; only the value is compared.
        assertEquals(NumberFormat.getCurrencyInstance().format(10.0), formatter.formatMoneySaved(quitter, null).value)
    }

    @Test
    fun withoutAQuitterEachStatShowsADash() {
        // Each empty stat keeps its label and shows a dash as its value.
        assertEquals(WidgetValue("—", "Smoke-free"), formatter.formatEmptyDaysQuit())
        assertEquals(WidgetValue("—", "Cigarettes not smoked"), formatter.formatEmptyCigarettesAvoided())
        assertEquals(WidgetValue("—", "Money saved"), formatter.formatEmptyMoneySaved())
        assertEquals(WidgetValue("—", "Time won back"), formatter.formatEmptyTimeSaved())
    }
}
