/*
 * Carries one ruler's display fields for the main list and maps its gravity and orientation values
 * to string resources.
 */
package com.velvenex.w.window.main

import android.view.Gravity
import com.velvenex.w.window.R
import com.velvenex.w.window.data.Measurement
import com.velvenex.w.window.data.Ruler
import java.security.InvalidParameterException

class RulerItem(
        val id: Int,
        title: String,
        val lineType: Int,
        val color: Int,
        val value: Int,
        val unit: Measurement,
        val orientation: Int,
        val gravity: Int
) : Item(title) {

    companion object {
        /**
         * Copies a Ruler into an item, using the ruler's uid unless an explicit id is given; the
         * ruler's offset becomes value.
         */
        fun create(ruler: Ruler, id: Int? = null): RulerItem = ruler.let {
            RulerItem(id ?: it.uid, it.name, it.lineType, it.color, it.offset, it.unit, it.orientation, it.gravity)
        }
    }

    /**
     * Only these six exact constants match. Combined gravities or other values such as CENTER
     * throw InvalidParameterException.
     */
    fun gravityString() = when (gravity) {
        Gravity.LEFT -> R.string.gravity_left
        Gravity.RIGHT -> R.string.gravity_right
        Gravity.TOP -> R.string.gravity_top
        Gravity.BOTTOM -> R.string.gravity_bottom
        Gravity.START -> R.string.gravity_start
        Gravity.END -> R.string.gravity_end

        else -> throw InvalidParameterException("Unkown gravity $gravity")
    }

    /**
     * Any orientation other than Ruler.VERTICAL, unexpected values included, maps to the
     * horizontal string.
     */
    fun orientationString() = if (orientation == Ruler.VERTICAL) R.string.orientation_vertical else R.string.orientation_horizontal
}
