/*
 * Draws the saved grid overlays onto the host view's canvas. load() subscribes to the grid table
 * on an IO thread and delivers each result on the main thread. That result replaces the grid list
 * and requests a redraw. onDraw checks the preference flag on every frame, then paints each grid
 * as crossing lines, vertical column bands or horizontal row bands. Band positions are derived
 * from the grid's size, gutter, count, offset and orientation.
 */
package com.velvenex.w.window.view.helper

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.velvenex.w.window.data.Grid
import com.velvenex.w.window.data.GridOrientation
import com.velvenex.w.window.data.GridType
import com.velvenex.w.window.ext.drawRect
import com.velvenex.w.window.ext.isRTL
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class GridCanvasHelper(override val view: View) : CanvasHelper(view) {

    private var grids = listOf<Grid>()

    private fun setGrids(value: List<Grid>) {
        // Stores a new list so later changes to the emitted list do not alter what is drawn, then
        // asks for a redraw on the next animation frame.
        grids = value.toMutableList()
        view.postInvalidateOnAnimation()
    }

    /**
     * One Paint is reused for every grid, so onDraw resets its colour and style before drawing
     * each one.
     */
    private val gridPaint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 1f
    }

    override fun load(): Disposable {
        // Failures are only logged, so the previously loaded grids stay on screen.
        return db.gridDao().getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { t ->
                            setGrids(t)
                        },
                        { t ->
                            Timber.e(t)
                        }
                )
    }

    override fun onDraw(canvas: Canvas) {
        // Read on each draw, so toggling the preference takes effect at the next redraw without
        // reloading.
        val gridsEnabled = prefHelper.isGridsEnabled()

        if (gridsEnabled) {
            for (grid in grids) {
                gridPaint.color = grid.color

                when (grid.type) {
                    // Plain grids are outlined lines, while column and row bands are filled areas.
                    GridType.Grid ->
                        gridPaint.style = Paint.Style.STROKE

                    GridType.Columns, GridType.Rows ->
                        gridPaint.style = Paint.Style.FILL
                }

                when (grid.type) {
                    GridType.Grid -> {
                        val maxSize = maxOf(view.width, view.height)
                        // size must be positive, because Kotlin's step rejects zero or negative
                        // values.
                        val size = grid.unit.toPixels(grid.size)
                        // Loops to the larger dimension so one pass covers both directions. Each
                        // line is skipped once i passes that axis: for a 1080×1920 view with size
                        // 100, horizontal lines run to i=1900 and vertical lines stop after
                        // i=1000.
                        for (i in 0 until maxSize step size) {
                            if (i <= view.height)
                                canvas.drawLine(
                                        view.left.toFloat(),
                                        (view.top + i).toFloat(),
                                        view.right.toFloat(),
                                        (view.top + i).toFloat(),
                                        gridPaint
                                )
                            if (i <= view.width) {
                                canvas.drawLine(
                                        (view.left + i).toFloat(),
                                        view.top.toFloat(),
                                        (view.left + i).toFloat(),
                                        view.bottom.toFloat(),
                                        gridPaint
                                )
                            }
                        }
                    }
                    GridType.Columns -> {
                        when (grid.orientation) {
                            GridOrientation.Left, GridOrientation.Start -> {
                                canvas.save()

                                var offset = grid.offset?.toFloat() ?: 0F
                                // In RTL, Start is mirrored to the right edge. For width 1080,
                                // size 60 and offset 16, the first column begins at 1004.
                                if (grid.orientation == GridOrientation.Start && view.isRTL()) {
                                    offset = (view.width - grid.size).toFloat() - offset
                                }

                                canvas.translate(offset, 0F)

                                // For Columns and Rows, gutter and count must be non-null; the !!
                                // throws otherwise.
                                var step = grid.size + grid.gutter!!.toFloat()
                                if (grid.orientation == GridOrientation.Start && view.isRTL()) {
                                    // A negative step makes the following columns walk leftwards
                                    // from the mirrored start. For example, size 60 with gutter 20
                                    // gives -80.
                                    step = -step
                                }
                                for (i in 0 until (grid.count!!)) {
                                    canvas.drawRect(
                                            0,
                                            0,
                                            grid.size,
                                            view.height,
                                            gridPaint
                                    )

                                    canvas.translate(step, 0F)
                                }

                                // Restoring undoes the offset and all per-column translations
                                // before the next grid is drawn.
                                canvas.restore()
                            }
                            GridOrientation.CenterHorizontal -> {
                                canvas.save()

                                // Centres the whole block. For width 1080, count 4, size 60 and
                                // gutter 20, the block is 4*60+3*20=300 wide, so it starts at
                                // (1080-300)/2=390.
                                canvas.translate(
                                        (view.width - (grid.count!! * grid.size + (grid.count!! - 1) * grid.gutter!!)) / 2f,
                                        0f
                                )

                                val step = grid.size + grid.gutter!!.toFloat()

                                for (i in 0 until (grid.count!!)) {
                                    canvas.drawRect(
                                            0,
                                            0,
                                            grid.size,
                                            view.height,
                                            gridPaint
                                    )

                                    canvas.translate(step, 0F)
                                }

                                canvas.restore()
                            }
                            GridOrientation.StretchHorizontal -> {
                                canvas.save()

                                val offset = grid.offset?.toFloat() ?: 0F
                                canvas.translate(offset, 0F)

                                // Spreads the leftover width evenly across columns while keeping
                                // gutters fixed. With width 1080, count 4, size 60 and gutter 20,
                                // the result is (1080-300)/4+60=255 per column and a step of 275,
                                // which fills exactly 1080 before any offset is applied.
                                val size = (view.width - ((grid.count!! * grid.size) + ((grid.count!! - 1) * grid.gutter!!))) / grid.count!!.toFloat() + grid.size
                                val step = size + grid.gutter!!.toFloat()

                                for (i in 0 until (grid.count!!)) {
                                    canvas.drawRect(
                                            0,
                                            0,
                                            size,
                                            view.height,
                                            gridPaint
                                    )
                                    canvas.translate(step, 0F)
                                }

                                canvas.restore()
                            }
                            else -> {
                            }
                        }
                    }
                    GridType.Rows -> {
                        when (grid.orientation) {
                            // Rows are laid out only from the top edge, shifted down by the
                            // offset, with no RTL handling.
                            GridOrientation.Top -> {
                                canvas.save()

                                canvas.translate(
                                        0f,
                                        grid.offset?.toFloat() ?: 0F
                                )

                                val step = grid.size + grid.gutter!!.toFloat()

                                for (i in 0 until (grid.count!!)) {
                                    canvas.drawRect(
                                            0,
                                            0,
                                            view.width,
                                            grid.size,
                                            gridPaint
                                    )

                                    canvas.translate(0F, step)
                                }

                                canvas.restore()
                            }
                            GridOrientation.CenterVertical -> {
                                canvas.save()

                                // Same centring as columns, along the height. For height 1920 with
                                // the example values above, the block starts at (1920-300)/2=810.
                                canvas.translate(
                                        0f,
                                        (view.height - (grid.count!! * grid.size + (grid.count!! - 1) * grid.gutter!!)) / 2f
                                )

                                val step = grid.size + grid.gutter!!.toFloat()

                                for (i in 0 until (grid.count!!)) {
                                    canvas.drawRect(
                                            0,
                                            0,
                                            view.width,
                                            grid.size,
                                            gridPaint
                                    )

                                    canvas.translate(0f, step)
                                }

                                canvas.restore()
                            }
                            GridOrientation.StretchVertical -> {
                                canvas.save()

                                val offset = grid.offset?.toFloat() ?: 0F
                                canvas.translate(0F, offset)

                                // Stretches row heights to fill the view height, using the same
                                // formula as the stretched columns.
                                val size = (view.height - ((grid.count!! * grid.size) + ((grid.count!! - 1) * grid.gutter!!))) / grid.count!!.toFloat() + grid.size
                                val step = size + grid.gutter!!.toFloat()

                                for (i in 0 until (grid.count!!)) {
                                    canvas.drawRect(
                                            0,
                                            0,
                                            view.width,
                                            size,
                                            gridPaint
                                    )
                                    canvas.translate(0F, step)
                                }

                                canvas.restore()
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

}
