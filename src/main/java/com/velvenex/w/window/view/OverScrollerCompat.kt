/*
 * Reads an OverScroller's current velocity straight from its currVelocity property.
 */
package com.velvenex.w.window.view

import android.widget.OverScroller

object OverScrollerCompat {
    fun getCurrVelocity(overScroller: OverScroller): Float {
        return overScroller.currVelocity
    }
}
