/*
 * Gives a ScaleGestureDetector's current horizontal and vertical pointer spans by reading
 * currentSpanX and currentSpanY.
 */
package com.velvenex.w.window.view

import android.view.ScaleGestureDetector

object ScaleGestureDetectorCompat {
    fun getCurrentSpanX(scaleGestureDetector: ScaleGestureDetector): Float {
        return scaleGestureDetector.currentSpanX
    }

    fun getCurrentSpanY(scaleGestureDetector: ScaleGestureDetector): Float {
        return scaleGestureDetector.currentSpanY
    }
}
