/*
 * Describes a currency's display form; Gson reads the two layout flags from snake_case JSON keys.
 */
package com.dradaro.quitnow.data

import com.google.gson.annotations.SerializedName

data class Currency(
    val name: String,
    val namePlural: String,
    val symbol: String,
    @SerializedName("symbol_on_left") val symbolOnLeft: Boolean,
    @SerializedName("space_between_amount_and_symbol") val spaceBetweenAmountAndSymbol: Boolean
)
