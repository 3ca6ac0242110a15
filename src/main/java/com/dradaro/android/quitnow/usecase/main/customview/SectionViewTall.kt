/*
 * Draws a wider section tile with an icon glyph at the start edge and an uppercase caption beside
 * it, using the same SectionView attributes and accent rule as the short tile. init fixes the
 * offsets, baselines and left-aligned paints once. onDraw then places both strings at those
 * offsets; in a right-to-left layout it instead measures both strings on every frame and mirrors
 * them against the view width. When the accent setting is off, the attribute color fills the view
 * and the strings are white; when it is on, the strings take that color.
 */
package com.dradaro.android.quitnow.usecase.main.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.QuaraRio.dejaloYa.R
import com.QuaraRio.dejaloYa.Styleables
import com.dradaro.android.quitnow.base.customview.IconView
import com.dradaro.android.quitnow.base.customview.base.FontHelper
import com.dradaro.android.quitnow.base.customview.base.RtlUtil
import com.dradaro.android.quitnow.base.util.AppSettings

class SectionViewTall : View {

    /**
     * Text and icon alignment attributes
     */
    private var iconX: Float = 0.toFloat()
    private var iconBaseline: Float = 0.toFloat()
    private var textX: Float = 0.toFloat()
    /**
     * The caption baseline is set higher than the icon's, so the two strings do not share a
     * baseline.
     */
    private var textBaseline: Float = 0.toFloat()

    /**
     * Extra inset used only by the right-to-left placement in onDraw.
     */
    private var padding: Float = 0.toFloat()
    private var backgroundColor: Int = 0

    /**
     * Text and icon strings
     */
    private lateinit var iconToRender: String
    private lateinit var textToRender: String

    /**
     * Text bounds
     */
    private val textBounds = Rect()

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
        useAccentColor = AppSettings().isAccentEnabled()

        val resources = context.getResources()
        val scale = resources.displayMetrics.density


        iconBaseline = 34 * scale
        // Start offsets in dp: at density 2 the icon starts at 16px and the caption at 96px.
        iconX = 8 * scale
        textBaseline = 26.5f * scale
        textX = 48 * scale
        padding = 4 * scale

        resources.getDimensionPixelSize(R.dimen.main_title_row_width)


        this.iconPaint = Paint()
        iconPaint!!.setAntiAlias(true)
        iconPaint!!.setTypeface(IconView.typeface(context))
        iconPaint!!.setTextSize(resources.getDimensionPixelSize(R.dimen.icon_xlarge).toFloat())
        // Left alignment makes each x value the start of its string, and the right-to-left math in
        // onDraw depends on that.
        iconPaint!!.setTextAlign(Paint.Align.LEFT)

        this.textPaint = Paint()
        textPaint!!.setAntiAlias(true)
        textPaint!!.setTypeface(FontHelper.typeface(context, Typeface.BOLD))
        textPaint!!.setTextSize(resources.getDimensionPixelSize(R.dimen.textSizeSmall).toFloat())
        textPaint!!.setTextAlign(Paint.Align.LEFT)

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
            // The icon attribute is an offset from 0xe600, drawn as a single character in the icon
            // typeface.
            iconToRender = (icon + 0xe600).toChar().toString()
            textToRender = text.uppercase(java.util.Locale.getDefault())
            backgroundColor = fgColor
            a.recycle()
        }
    }


    override fun onDraw(canvas: Canvas) {
        if (!useAccentColor) {
            canvas.drawColor(backgroundColor)
        }

        if (RtlUtil.isRtl(this)) {
            // Only the first character is measured, because iconToRender holds a single glyph.
            iconPaint!!.getTextBounds(iconToRender, 0, 1, textBounds)
            val iconTextWidth = textBounds.width()
            textPaint!!.getTextBounds(textToRender, 0, textToRender.length, textBounds)
            val textWidth = textBounds.width()
            // These locals shadow the fields, so the stored left-to-right offsets stay intact for
            // the next frame. With width 300, density 1 and an icon width of 32, x = 300 - 8 - 32
            // - 4 = 256; a caption width of 100 gives 300 - 48 - 100 - 4 = 148.
            val iconX = width - iconX - iconTextWidth - padding
            val textX = width - textX - textWidth - padding
            canvas.drawText(iconToRender, iconX, iconBaseline, iconPaint!!)
            canvas.drawText(textToRender, textX, textBaseline, textPaint!!)
        } else {
            canvas.drawText(iconToRender, iconX, iconBaseline, iconPaint!!)
            canvas.drawText(textToRender, textX, textBaseline, textPaint!!)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses the raw measure specs as the measured size
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }
}
