/*
 * Draws user-defined guide lines over the view: load reads every stored ruler on an I/O thread,
 * turns each into one line segment against the current measurement bounds, and hands the whole
 * list to setRulers on the main thread. setRulers swaps the list and schedules a redraw, after
 * which onDraw strokes each segment with the ruler's own color and a solid or dashed stroke.
 * Segments are computed only inside load, so they reflect the bounds as they stood then; moving
 * the lines after a bounds change needs another load.
 */
package com.velvenex.w.window.view.helper

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import com.velvenex.w.window.data.Measurement
import com.velvenex.w.window.data.Ruler
import com.velvenex.w.window.ext.drawLine
import com.velvenex.w.window.ext.isRTL
import com.velvenex.w.window.ext.toDp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class RulerCanvasHelper(override val view: View) : CanvasHelper(view) {

    private val rulerPaint = Paint()

    /**
     * Each ruler is paired with its precomputed segment; setRulers replaces the whole list rather
     * than editing it.
     */
    private var rulers: MutableList<Pair<Ruler, FloatArray>> = mutableListOf()

    /**
     * Dash and gap are each 2 dp; onDraw applies this effect to every ruler whose line type is not
     * solid.
     */
    private val pathEffect = DashPathEffect(floatArrayOf(2.toDp().toFloat(),
            2.toDp().toFloat()), 0f)

    private fun setRulers(loadedData: List<Pair<Ruler, FloatArray>>) {
        // Copies into a fresh list, then postInvalidate queues a redraw so onDraw picks up the new
        // segments.
        rulers = mutableListOf<Pair<Ruler, FloatArray>>().apply { addAll(loadedData) }
        view.postInvalidate()
    }

    init {
        rulerPaint.apply {
            setARGB(255, 0, 0, 0)
            style = Paint.Style.STROKE
            pathEffect = rulerPaint.pathEffect
            strokeWidth = 1.toDp().toFloat()
        }
    }

    override fun load(): Disposable {
        // The loaded collection is flattened into single rulers, each mapped to a (ruler, segment)
        // pair, and gathered back by toList, which emits once upstream completes, so setRulers
        // gets the full set at once; an error is only logged and the previous list stays drawn.
        return db.rulerDao().getAll()
                .toObservable().flatMap { Observable.fromIterable(it) }
                .map { Pair(it, getPoints(it)) }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ setRulers(it) }) { Timber.e(it) }
    }

    /**
     * Returns start x, start y, end x, end y in pixels. Bounds are the decor or root bounds
     * depending on the preference. Offset is converted from its unit, except Percent, which takes
     * a share of the width for vertical rulers or height for horizontal ones: offset 25 on a 400
     * px wide area gives 100 px.
     */
    private fun getPoints(ruler: Ruler): FloatArray {
        val measureBounds = if (prefHelper.isMeasureInDecor()) decorBounds else rootBounds
        val offset = ruler.unit.toPixels(ruler.offset).toFloat()

        val width = measureBounds.width().toFloat()
        val height = measureBounds.height().toFloat()

        return when (ruler.orientation) {
            // Anything but a vertical ruler is a horizontal one
            Ruler.VERTICAL -> {
                val realOffset = if (ruler.unit == Measurement.Percent) ruler.offset / 100f * width else offset
                val firstPart = floatArrayOf(measureBounds.left + realOffset, measureBounds.top.toFloat(), measureBounds.left + realOffset, measureBounds.bottom.toFloat())
                val secondPart = floatArrayOf(measureBounds.right - realOffset, measureBounds.top.toFloat(), measureBounds.right - realOffset, measureBounds.bottom.toFloat())
                // True unless both the view and the ruler are right-to-left.
                val isLeftToRight = view.isRTL().not() || ruler.isRTL().not()

                when {
                    ruler.gravity == Gravity.LEFT && isLeftToRight -> firstPart
                    ruler.gravity == Gravity.START && isLeftToRight -> firstPart
                    ruler.gravity == Gravity.START && isLeftToRight.not() -> secondPart
                    // RIGHT always measures in from the right edge, whatever the layout direction.
                    ruler.gravity == Gravity.RIGHT -> secondPart
                    // With both sides right to left, END (and LEFT) lands on the left edge,
                    // swapped from the left-to-right case.
                    isLeftToRight.not() -> firstPart
                    else -> secondPart
                }
            }
            else -> {
                val realOffset = if (ruler.unit == Measurement.Percent) ruler.offset / 100f * height else offset
                when (ruler.gravity) {
                    // TOP measures down from the top edge; BOTTOM and any other gravity measure up
                    // from the bottom, e.g. offset 50 with bottom 800 puts the line at y 750.
                    Gravity.TOP -> floatArrayOf(measureBounds.left.toFloat(), measureBounds.top + realOffset, measureBounds.right.toFloat(), measureBounds.top + realOffset)
                    Gravity.BOTTOM -> floatArrayOf(measureBounds.left.toFloat(), measureBounds.bottom - realOffset, measureBounds.right.toFloat(), measureBounds.bottom - realOffset)
                    else -> floatArrayOf(measureBounds.left.toFloat(), measureBounds.bottom - realOffset, measureBounds.right.toFloat(), measureBounds.bottom - realOffset)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The list is kept while rulers are disabled, so turning them back on draws again without
        // a reload.
        if (prefHelper.isRulersEnabled()) {
            rulers.forEach {
                // LINE_SOLID draws solid, and any other line type draws dashed.
                rulerPaint.pathEffect = if (it.first.lineType == Ruler.LINE_SOLID) null else pathEffect
                // Reset for each ruler because one paint is shared by all of them.
                rulerPaint.color = it.first.color
                canvas.drawLine(it.second, rulerPaint)
            }
        }
    }

}
