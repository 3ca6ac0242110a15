/*
 * Custom view that fills itself with one color and draws an icon glyph above an uppercased label,
 * both centered on the same x. The init block calls init, which derives baselines and the center
 * from resources, builds both paints, then reads the icon, label and color from XML attributes.
 * onDraw uses only those precomputed fields, so it does no lookups per frame.
 */
package com.dradaro.android.quitnow.usecase.main.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.QuaraRio.dejaloYa.R
import com.dradaro.android.quitnow.base.customview.IconView
import com.dradaro.android.quitnow.base.customview.base.Fonts
import java.util.Locale

class SectionView(context: Context, set: AttributeSet?) : View(context, set) {
    private lateinit var iconToRender: String
    private lateinit var textToRender: String
    private lateinit var iconPaint: Paint
    private lateinit var textPaint: Paint
    private var iconY = 0f
    private var textY = 0f
    private var centerX = 0f
    private var backgroundColor = 0

    /**
     * Positions and paints are always set, but the glyph, label and color are only assigned when
     * an attribute set is passed in.
     */
    fun init(context: Context, set: AttributeSet?) {
        val resources = context.resources
        val density = resources.displayMetrics.density
        // Baselines are dp scaled to pixels: at density 2 the icon sits at 84 px and the text at
        // 126 px.
        iconY = 42 * density
        textY = 63 * density
        // The center comes from the main_title_row_width dimension, not the measured width, so
        // centering only matches when the view has that width.
        centerX = resources.getDimensionPixelSize(R.dimen.main_title_row_width) / 2f

        iconPaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            typeface = IconView.getTypeface(context)
            textSize = resources.getDimensionPixelSize(R.dimen.icon_xlarge).toFloat()
            textAlign = Paint.Align.CENTER
        }

        textPaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            typeface = Fonts.get(context, 1)
            textSize = resources.getDimensionPixelSize(R.dimen.textSizeSmall).toFloat()
            textAlign = Paint.Align.CENTER
        }

        if (set != null) {
            val array = getContext().obtainStyledAttributes(set, R.styleable.SectionView)
            val icon = array.getInt(0, -1)
            // The text attribute is mandatory: if it is missing, the !! throws during
            // construction.
            val text: String = array.getString(2)!!
            val color = array.getColor(1, Color.WHITE)
            // Icon glyphs of the icon font start at U+E600
            iconToRender = icon.plus(0xE600).toChar().toString()
            // Uppercasing follows the device's default locale rules.
            textToRender = text.uppercase(Locale.getDefault())
            backgroundColor = color
            // The TypedArray must not be used after recycling.
            array.recycle()
        }
    }

    /**
     * This block runs after the property initializers above, so init's assignments are not reset
     * to their defaults.
     */
    init {
        init(context, set)
    }

    override fun onDraw(canvas: Canvas) {
        // The background is filled first so the icon and text paint on top of it.
        canvas.drawColor(backgroundColor)
        canvas.drawText(iconToRender, centerX, iconY, iconPaint)
        canvas.drawText(textToRender, centerX, textY, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }
}
