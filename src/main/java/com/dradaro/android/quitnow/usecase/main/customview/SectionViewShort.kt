/*
 * Draws a section tile with one icon glyph above an uppercase caption, both centered horizontally,
 * taking the icon, caption and color from SectionView styled attributes. The constructor runs init
 * once, which fixes the baselines, the center x and both paints; onDraw then only paints with that
 * stored state. The accent setting picks one of two schemes: when it is on, glyph and caption take
 * the attribute color and no fill is drawn; when it is off, they are white on a fill of that
 * color.
 */
package com.dradaro.android.quitnow.usecase.main.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.QuaraRio.dejaloYa.R
import com.QuaraRio.dejaloYa.Styleables
import com.dradaro.android.quitnow.base.customview.IconView
import com.dradaro.android.quitnow.base.customview.base.FontHelper
import com.dradaro.android.quitnow.base.util.AppSettings

class SectionViewShort : View {

    /**
     * Text and icon alignment attributes
     */
    private var centerX: Float = 0.toFloat()
    private var iconBaseline: Float = 0.toFloat()
    private var textBaseline: Float = 0.toFloat()

    /**
     * Attribute color, painted as the fill only when the accent setting is off.
     */
    private var backgroundColor: Int = 0

    /**
     * Text and icon strings
     */
    private lateinit var iconToRender: String
    private lateinit var textToRender: String

    /**
     * Text and icon Paints
     */
    private lateinit var iconPaint: Paint
    private lateinit var textPaint: Paint

    private var useAccentColor: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        // Read only here, so a later change of the setting is not seen until the view is created
        // again.
        useAccentColor = AppSettings().isAccentEnabled()

        val resources = context.getResources()
        val scale = resources.displayMetrics.density

        // Baselines are given in dp and scaled to pixels; at density 2 the icon sits on 84px and
        // the caption on 126px.
        iconBaseline = 42 * scale
        textBaseline = 63 * scale
        // The center comes from the row width dimension, not from the measured width, so both
        // strings center on half of that dimension; a 360px dimension gives x = 180.
        centerX = resources.getDimensionPixelSize(R.dimen.main_title_row_width) / 2.toFloat()

        this.iconPaint = Paint()
        iconPaint!!.setAntiAlias(true)
        iconPaint!!.setTypeface(IconView.typeface(context))
        iconPaint!!.setTextSize(resources.getDimensionPixelSize(R.dimen.icon_xlarge).toFloat())
        iconPaint!!.setTextAlign(Paint.Align.CENTER)

        this.textPaint = Paint()
        textPaint!!.setAntiAlias(true)
        textPaint!!.setTypeface(FontHelper.typeface(context, Typeface.BOLD))
        textPaint!!.setTextSize(resources.getDimensionPixelSize(R.dimen.textSizeSmall).toFloat())
        textPaint!!.setTextAlign(Paint.Align.CENTER)

        // The view must be inflated with attributes: the two strings are set only in this branch,
        // and onDraw reads them.
        if (attrs != null) {
            val a = getContext().obtainStyledAttributes(attrs, Styleables.SectionView)
            val icon = a.getInt(0, -1)
            // The caption attribute is required; if it is missing, the non-null assertion throws.
            val text = a.getString(2)!!
            val fgColor = a.getColor(1, -1)
            if (useAccentColor) {
                textPaint!!.setColor(fgColor)
                iconPaint!!.setColor(fgColor)
            } else {
                textPaint!!.setColor(Color.WHITE)
                iconPaint!!.setColor(Color.WHITE)
            }
            // The attribute integer is an offset from 0xe600, turned into a single character drawn
            // in the icon typeface; icon 3 yields U+E603.
            iconToRender = (icon + 0xe600).toChar().toString()
            // Uppercased with the device default locale, so letter mapping can vary by language.
            textToRender = text.uppercase(java.util.Locale.getDefault())
            backgroundColor = fgColor
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!useAccentColor) {
            canvas.drawColor(backgroundColor)
        }
        // Center alignment makes centerX the middle of each string rather than its left edge.
        canvas.drawText(iconToRender, centerX, iconBaseline, iconPaint!!)
        canvas.drawText(textToRender, centerX, textBaseline, textPaint!!)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses the raw measure specs as the measured size
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }
}
