/*
 * Holds four label and value string pairs ready for display, alongside the quit date, cigarettes
 * per day, cigarettes per pack and pack price.
 */
package com.dradaro.android.quitnow.base.wear.bean

import java.util.Date

/**
 * As a data class, its equality, hashCode and copy cover all twelve constructor properties.
 */
public data class QuitDataForWear(val daysWithoutSmokingLabel: String,
                                  val daysWithoutSmoking: String,
                                  val avoidedCigarrettesLabel: String,
                                  val avoidedCigarrettes: String,
                                  val moneySavedLabel: String,
                                  val moneySaved: String,
                                  val timeWonLabel: String,
                                  val timeWon: String,
                                  val quitDate: Date,
                                  val cigarettesByDay: Int,
                                  val cigarettesByPack: Int,
                                  val packPrice: Double)
