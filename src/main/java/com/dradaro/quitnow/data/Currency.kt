package com.dradaro.quitnow.data

import f9.c_2

/**
 * Quitter holds this as nullable, so a quitter may have no currency.
 */
data class Currency(
    val name: String,
    val namePlural: String,
    val symbol: String,
    @c_2("symbol_on_left") val symbolOnLeft: Boolean,
    @c_2("space_between_amount_and_symbol") val spaceBetweenAmountAndSymbol: Boolean
)
