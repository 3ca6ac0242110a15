/*
 * Pairs a purchase token with the product id it was issued for.
 */
package com.quarario.dejaloya.BO.inapppurchase.google

data class AndroidPurchase(
    val purchaseToken: String,
    val productId: String,
)
