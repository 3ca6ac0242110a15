/*
 * Checks the preference-backed quitter store and the texts a widget formatter derives from a
 * quitter at fixed moments. formatterAt pins the clock at the quit date plus the given hours and
 * formats integers in US style. That way each value follows only from the elapsed time and the
 * quitter's 20 a day, 20 a pack and price of 5.
 */
package com.dradaro.quitnow.common.data

import java.text.NumberFormat
import java.util.Locale
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.NoStoredQuitter
import unnamed.StoredQuitter
import unnamed.StringProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuitterDataTest {
    private val euro = Currency("euro", "euros", "€", symbolOnLeft = false, spaceBetweenAmountAndSymbol = true)
    private val quitter = Quitter("2024-03-01T00:00:00Z", 20, 20, 5.0, euro)

    private fun formatterAt(hoursAfterQuitting: Double): WidgetFormatter {
        val now = Instant.parse(quitter.quitDate) + hoursAfterQuitting.hours
        // A fixed clock makes every statistic depend only on the hours passed in, not on when the
        // test runs.
        val clock = object : Clock { override fun now() = now }
        return WidgetFormatter(StringProvider(RuntimeEnvironment.getApplication()), NumberFormat.getIntegerInstance(Locale.US),
            AppCurrencyFormatter(), QuitStatsCalculator(clock))
    }

    @Test
    fun theStoreGivesBackTheStoredQuitterOrNone() = runBlocking {
        val store = PreferencesQuitterDataSource(RuntimeEnvironment.getApplication())
        // An empty store reads as NoStoredQuitter, and storing NoStoredQuitter clears it back to
        // that.
        assertEquals(NoStoredQuitter, store.readQuitter())
        store.storeQuitter(StoredQuitter(quitter))
        assertEquals(StoredQuitter(quitter), store.readQuitter())
        store.storeQuitter(NoStoredQuitter)
        assertEquals(NoStoredQuitter, store.readQuitter())
    }

    @Test
    fun widgetValuesFollowTheQuitDate() {
        // 50 h: 20 a day gives 41.7 cigarettes, 10.4 saved, 250 min won back.
        val early = formatterAt(50.0)
        assertEquals("2", early.formatDaysQuit(quitter).value)
        // 50 h is 2.083 days, giving 41.67 cigarettes, shown truncated as 41. That makes 41.67 /
        // 20 × 5 = 10.42 shown as 10 €, and 250 min shown as 4 h.
        assertEquals("41", early.formatCigarettesAvoided(quitter).value)
        assertEquals("10 €", early.formatMoneySaved(quitter, euro).value)
        assertEquals("4 h", early.formatTimeSaved(quitter).value)
        assertEquals("Time won back", early.formatTimeSaved(quitter).label)
        // 15 days: 300 cigarettes, 30 h won back.
        assertEquals("1 days 6 h", formatterAt(24 * 15.0).formatTimeSaved(quitter).value)
        // 1000 days: 20,000 cigarettes, 83 days won back.
        val late = formatterAt(24 * 1000.0)
        // Above 20,000 the count is shown capped rather than exact.
        assertEquals("> 20 K", late.formatCigarettesAvoided(quitter).value)
        // 20,000 × 6 min is 2,000 h, which is 83.3 days, shown as 83 days.
        assertEquals("83 days", late.formatTimeSaved(quitter).value)
        // A quit date still to come counts nothing.
        assertEquals("0", formatterAt(-5.0).formatDaysQuit(quitter).value)
        assertEquals("0 min", formatterAt(-5.0).formatTimeSaved(quitter).value)
    }
}
