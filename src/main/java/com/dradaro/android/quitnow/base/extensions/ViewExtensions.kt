/*
 * Shorthand for setting a View's visibility: invisible keeps its layout space, while gone frees
 * it.
 */
package com.dradaro.android.quitnow.base.extensions

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
