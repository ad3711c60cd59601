/*
 * Canvas extensions that take any Number, convert it to Float and forward it to the platform draw
 * call, plus helpers that build and fill a triangle path, centre text on a point or rectangle, and
 * pack line segments into the flat layout that drawLines expects.
 */
package com.velvenex.w.window.ext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.Gravity

inline fun Canvas.drawRect(left: Number, top: Number, right: Number, bottom: Number, paint: Paint) {
    drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
}

inline fun Canvas.drawLine(
    left: Number,
    top: Number,
    right: Number,
    bottom: Number,
    paint: Paint
) {
    drawLine(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
}

inline fun Canvas.drawLine(
    points: FloatArray,
    paint: Paint
) {
    // Reads only the first four elements as startX, startY, stopX and stopY; a shorter array
    // throws ArrayIndexOutOfBoundsException.
    drawLine(points[0], points[1], points[2], points[3], paint)
}

inline fun Canvas.drawRoundedRect(
    left: Number,
    top: Number,
    right: Number,
    bottom: Number,
    rx: Number,
    ry: Number,
    paint: Paint
) {
    drawRoundRect(
        left.toFloat(),
        top.toFloat(),
        right.toFloat(),
        bottom.toFloat(),
        rx.toFloat(),
        ry.toFloat(),
        paint
    )
}

fun Canvas.drawTriangle(
    cX: Float,
    cY: Float,
    width: Float,
    height: Float,
    gravity: Int,
    paint: Paint
) {
    // The base, of length width, is centred on (cX, cY) and the apex sits height away toward
    // gravity; LEFT and any other value fall to else. With BOTTOM, cX=10, cY=0, width=4 and
    // height=3, the points are (8,0), (10,3) and (12,0).
    val points = when (gravity) {
        Gravity.BOTTOM -> arrayOf(
            PointF(cX - width / 2F, cY),
            PointF(cX, height + cY),
            PointF(cX + width / 2F, cY)
        )
        Gravity.TOP -> arrayOf(
            PointF(cX - width / 2F, cY),
            PointF(cX, cY - height),
            PointF(cX + width / 2F, cY)
        )
        Gravity.RIGHT -> arrayOf(
            PointF(cX, cY - width / 2F),
            PointF(height + cX, cY),
            PointF(cX, cY + width / 2F)
        )
        else -> arrayOf(
            PointF(cX, cY - width / 2F),
            PointF(cX - height, cY),
            PointF(cX, cY + width / 2F)
        )
    }

    val path = Path()
    path.fillType = Path.FillType.EVEN_ODD
    for ((i, point) in points.withIndex()) {
        if (i == 0) path.moveTo(point.x, point.y)
        path.lineTo(point.x, point.y)
    }
    // close joins the last vertex back to the first so the fill covers the whole triangle.
    path.close()
    drawPath(path, paint)
}

fun Canvas.drawTextCentered(
    text: String,
    left: Number,
    top: Number,
    right: Number,
    bottom: Number,
    paint: Paint
) {
    // The midpoint is written as right minus half the span, so left=0 and right=100 give x=50.
    val x = right.toFloat() - (right.toFloat() - left.toFloat()) / 2.0f
    val y = bottom.toFloat() - (bottom.toFloat() - top.toFloat()) / 2.0f

    drawTextCentered(text, x, y, paint)
}

fun Canvas.drawTextCentered(text: String, xPos: Number, yPos: Number, paint: Paint) {
    // Save current text align
    val textAlign = paint.textAlign
    paint.textAlign = Paint.Align.CENTER
    // ascent is negative and descent positive, so subtracting half their sum moves the baseline
    // down to centre the glyphs; ascent -20 and descent 6 put it at yPos+7.
    val yPos: Float = yPos.toFloat() - (paint.descent() + paint.ascent()) / 2
    drawText(text, xPos.toFloat(), yPos, paint)
    // Restore saved text align
    paint.textAlign = textAlign
}

fun List<FloatArray>.toSingleFloatArray(): FloatArray {
    // Each input array must hold at least four values, and any extra values are dropped; two
    // segments give eight floats.
    val linesInSingleFloatArray = FloatArray(size * 4) // 4 values: startX, startY, stopX, stopY.
    forEachIndexed { index, indexedValue ->
        linesInSingleFloatArray[4 * index + 0] = indexedValue[0] // startX
        linesInSingleFloatArray[4 * index + 1] = indexedValue[1] // startY
        linesInSingleFloatArray[4 * index + 2] = indexedValue[2] // stopX
        linesInSingleFloatArray[4 * index + 3] = indexedValue[3] // stopY
    }
    return linesInSingleFloatArray
}
