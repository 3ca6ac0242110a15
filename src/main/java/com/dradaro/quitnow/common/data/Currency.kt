package com.dradaro.quitnow.common.data

import unnamed.JsonName

/**
 * symbolOnLeft and spaceBetweenAmountAndSymbol decide the layout in AppCurrencyFormatter.
 */
data class Currency(
    val name: String,
    val namePlural: String,
    val symbol: String,
    @JsonName("symbol_on_left")
    val symbolOnLeft: Boolean,
    @JsonName("space_between_amount_and_symbol")
    val spaceBetweenAmountAndSymbol: Boolean,
)
