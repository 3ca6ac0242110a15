/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.dradaro.android.quitnow.usecase.health.bean;

public class BasedInWhoRow {
}
