/*
 * Formats an amount using a Currency's own symbol, side and spacing, dropping the fraction. If
 * that throws, it falls back to the device locale's currency format.
 */
package com.dradaro.quitnow.common.data

import java.text.NumberFormat

class AppCurrencyFormatter {
    private fun spaceIfNeeded(currency: Currency) =
        if (currency.spaceBetweenAmountAndSymbol) {
            " "
        } else {
            ""
        }

    fun format(currency: Currency, number: Double): String {
        return try {
            // The integer instance rounds to whole units and groups digits. In an English locale,
            // 1234.6 with a right-side symbol "€" and spacing gives "1,235 €".
            val n = NumberFormat.getIntegerInstance().format(number)
            if (currency.symbolOnLeft) {
                "${currency.symbol}${spaceIfNeeded(currency)}$n"
            } else {
                "$n${spaceIfNeeded(currency)}${currency.symbol}"
            }
        } catch(e: Exception) {
            NumberFormat.getCurrencyInstance().format(number)
        }
    }
}
