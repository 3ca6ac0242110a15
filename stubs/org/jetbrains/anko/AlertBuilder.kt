// Stand-in for Anko Commons (org.jetbrains.anko, not served by the registries): the alert
// builder and its yes/no buttons, as the callers use them (inside alert { ... }).
package org.jetbrains.anko

import android.content.DialogInterface

interface AlertBuilder<out D : DialogInterface> {
    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun build(): D
    fun show(): D

    fun yesButton(handler: (dialog: DialogInterface) -> Unit) = positiveButton(android.R.string.yes, handler)

    fun noButton(handler: (dialog: DialogInterface) -> Unit) = negativeButton(android.R.string.no, handler)
}
