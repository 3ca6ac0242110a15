/*
 * Currency metadata read by Gson. SerializedName maps the snake_case JSON keys of the two layout
 * flags onto these properties.
 */
package com.dradaro.quitnow.common.data

import com.google.gson.annotations.SerializedName

data class Currency(
    val name: String,
    val namePlural: String,
    val symbol: String,
    @SerializedName("symbol_on_left")
    val symbolOnLeft: Boolean,
    @SerializedName("space_between_amount_and_symbol")
    val spaceBetweenAmountAndSymbol: Boolean,
)
