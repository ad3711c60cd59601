/*
 * Adds a fixed gap below list items and draws a connector between each pair of adjacent visible
 * items. For each pair, one circle is drawn near the lower right of the upper item and another
 * just above the top of the lower item, with a dashed vertical line joining them. A single Paint
 * is shared by all drawing. Its style switches to FILL for the circles and to STROKE for the line,
 * so the dash effect shows only on the line. All sizes are read once from dimension resources when
 * the decoration is constructed.
 */
package com.velvenex.w.changelog

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class ChangeLogRecyclerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val space = context.resources.getDimensionPixelSize(R.dimen.cl_decoration_space)
    private val backgroundOffset =
        context.resources.getDimensionPixelSize(R.dimen.cl_bg_offset).toFloat()
    private val circleOffsetY =
        context.resources.getDimensionPixelSize(R.dimen.cl_decoration_circle_offset_y).toFloat()
    private val circleOffsetX =
        context.resources.getDimensionPixelSize(R.dimen.cl_decoration_circle_offset_x).toFloat()
    /**
     * The cl_decoration_circle_diameter value is used as the radius in every drawCircle call and
     * to shift circle centres by one radius.
     */
    private val circleRadius =
        context.resources.getDimensionPixelSize(R.dimen.cl_decoration_circle_diameter).toFloat()
    private val dashSpacing =
        context.resources.getDimensionPixelSize(R.dimen.cl_decoration_circle_line_dash_space).toFloat()
    private val paint = Paint(Paint.SUBPIXEL_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.cl_deco_circle)
        style = Paint.Style.FILL
        // The dash and gap lengths are both dashSpacing, starting with no phase.
        setPathEffect(DashPathEffect(floatArrayOf(dashSpacing, dashSpacing), 0f))
        strokeWidth =
            context.resources.getDimensionPixelSize(R.dimen.cl_decoration_circle_line_stroke)
                .toFloat()
        textAlign = Paint.Align.CENTER
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Without a layout manager the position defaults to 0.
        val position = parent.layoutManager?.getPosition(view) ?: 0
        // Adapter positions run below itemCount, so with 5 items, positions 0 to 4 all get the
        // bottom gap; with no adapter the count is 0 and no gap is added.
        if (position < (parent.adapter?.itemCount ?: 0)) {
            outRect.bottom = space
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        with(parent) {
            val childCount = this.childCount
            for (i in 0 until childCount) {
                val currentView = getChildAt(i)
                // For a child taken by index, this returns that same index i.
                val currentViewIndex = parent.indexOfChild(currentView)

                // The last visible child is skipped because it has no following child to connect
                // to.
                if (currentViewIndex < parent.childCount - 1) {
                    paint.style = Paint.Style.FILL
                    // The upper circle's box top starts backgroundOffset above the item's bottom
                    // edge, then moves down by circleOffsetY.
                    val top = currentView.bottom - backgroundOffset + circleOffsetY
                    val right = currentView.right - circleOffsetX
                    // The circle centre sits one radius left of the inset right edge; for example,
                    // right 1000, circleOffsetX 16 and radius 4 give lineX 980.
                    val lineX = right - circleRadius
                    val lineY = top + circleRadius
                    canvas.drawCircle(lineX, lineY, circleRadius, paint)
                    val bottomView = parent.getChildAt(currentViewIndex + 1)
                    // The lower circle's centre sits circleOffsetY plus one radius above the next
                    // child's top, on the same x as the upper circle.
                    val firstCircleCenterY = bottomView.top - circleOffsetY - circleRadius
                    canvas.drawCircle(lineX, firstCircleCenterY, circleRadius, paint)
                    // The line runs from the centre of the upper circle to the centre of the lower
                    // circle.
                    paint.style = Paint.Style.STROKE
                    canvas.drawLine(lineX, lineY, lineX, firstCircleCenterY, paint)
                }
            }
        }
    }
}
