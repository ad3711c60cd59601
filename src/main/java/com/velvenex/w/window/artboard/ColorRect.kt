/*
 * Holds the bounds, colour and tree position of one rectangle, plus mutable state counting removed
 * children and whether it is kept.
 */
package com.velvenex.w.window.artboard

import android.graphics.Rect

data class ColorRect(val name: String? = null,
                     val parent: ColorRect?,
                     val level: Int, val elevation: Float, val renderOrder: Int,
                     val left: Int, val top: Int, val right: Int, val bottom: Int,
                     val color: Int, val totalChildren: Int) {
    val rect = Rect(left, top, right, bottom)

    var isWorthyChild: Boolean? = null

    var removedChildren: Int = 0

    /**
     * Needs at least one removal, so a childless rect is never evicted.
     */
    fun isChildrenEvicted(): Boolean {
        return removedChildren > 0 && totalChildren == removedChildren
    }
}
