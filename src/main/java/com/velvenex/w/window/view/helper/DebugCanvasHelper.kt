/*
 * Helper that loads nothing and draws nothing, while preparing a red stroke paint that is 3 dp
 * wide.
 */
package com.velvenex.w.window.view.helper

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class DebugCanvasHelper(
        view: View
) : CanvasHelper(view) {

    private val outlinePaint: Paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 3 * view.resources.displayMetrics.density
    }

    /**
     * Half the stroke width, since a stroke is centred on the shape's edge.
     */
    private val outlineOffset = outlinePaint.strokeWidth / 2f

    override fun load(): Disposable {
        // The empty observable completes at once, giving the base class a Disposable to hold.
        return Observable.empty<String>().subscribe()
    }

    override fun onDraw(canvas: Canvas) {
    }

    fun onDraw(
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            canvas: Canvas
    ) {
    }
}
