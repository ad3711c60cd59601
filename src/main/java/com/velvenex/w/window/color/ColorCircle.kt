package com.velvenex.w.window.color

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Round swatch of the colour picked on a ColorPicker; it redraws whenever color changes.
 */
class ColorCircle @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    var color: Int = Color.BLACK
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    init {
        paint.color = color
    }

    override fun onDraw(canvas: Canvas) {
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        canvas.drawCircle(paddingLeft + contentWidth / 2f, paddingTop + contentHeight / 2f,
                minOf(contentWidth, contentHeight) / 2f, paint)
    }
}
