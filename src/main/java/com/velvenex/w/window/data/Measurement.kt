/*
 * Length units with their display labels. toPixels converts a value to whole pixels through
 * TypedValue.applyDimension, using the system display metrics rather than any view's context.
 */
package com.velvenex.w.window.data

import android.content.res.Resources
import android.util.TypedValue

enum class Measurement(val label: String) {
    Pixel("px"), Dp("dp"), Point("pt"), Percent("%"), Sp("sp"), Millimeters("mm"), Inch("in");

    fun toPixels(value: Int): Int {
        val unit = when (this) {
            Pixel -> TypedValue.COMPLEX_UNIT_PX
            Dp -> TypedValue.COMPLEX_UNIT_DIP
            Point -> TypedValue.COMPLEX_UNIT_PT
            Millimeters -> TypedValue.COMPLEX_UNIT_MM
            Inch -> TypedValue.COMPLEX_UNIT_IN
            Sp -> TypedValue.COMPLEX_UNIT_SP
            Percent -> value
        }

        // toInt() truncates toward zero, so 1.9 pixels becomes 1.
        return TypedValue.applyDimension(unit, value.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }
}
