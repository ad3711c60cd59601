/*
 * Spaces and paints the main list's rows by view type. getItemOffsets gives each row a top margin
 * chosen from its adapter view type, side padding unless it is a switch row, and extra space below
 * the last item. onDraw paints a pink rounded panel with the swipe-to-remove hint behind every
 * ruler, group and grid row, so the hint shows as the row is translated away. onDrawOver covers
 * the switch area of disabled category rows in white. Paints and dimensions are built once in the
 * constructor and reused for every frame.
 */
package com.velvenex.w.window.main

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView
import com.velvenex.w.window.R
import com.velvenex.w.window.ext.drawRect
import com.velvenex.w.window.ext.listPreferredItemPaddingLeft
import com.velvenex.w.window.ext.listPreferredItemPaddingRight
import com.velvenex.w.window.ext.toDp
import kotlin.math.floor

class MainItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Shared by every swipe panel; its alpha is reset for each child in onDraw.
     */
    private val swipePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = SWIPE_COLOR
        style = Paint.Style.FILL
    }
    private val swipeText = context.getString(R.string.swipe_to_remove)

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
        color = 0xFFD28787.toInt()
        style = Paint.Style.FILL
        textSize = 14.toDp().toFloat()
        typeface = Typeface.create("sans-serif", Typeface.ITALIC)
        textAlign = Paint.Align.CENTER
    }

    /**
     * No anti-alias flag is set because it only fills axis-aligned rectangles.
     */
    private val hideSwitchPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    companion object {
        private const val SWIPE_COLOR = 0xFFFFD8D8.toInt()
        private const val CORNER_RADIUS = 8
        private const val STANDARD_TOP_MARGIN = 8
        private const val LARGE_TOP_MARGIN = 24
        private const val SWIPE_BOUNDS_OFFSET = 1
    }

    /**
     * Dimensions are converted once with toDp, so the companion constants hold unconverted
     * numbers.
     */
    private val cornerRadius = CORNER_RADIUS.toDp().toFloat()
    private val swipeBoundsOffset = SWIPE_BOUNDS_OFFSET.toDp()
    private val standardTopMargin = STANDARD_TOP_MARGIN.toDp()
    private val largeTopMargin = LARGE_TOP_MARGIN.toDp()
    /**
     * Side insets come from the theme's preferred list item padding and are read once, when the
     * decoration is built.
     */
    private val leftListPadding = context.listPreferredItemPaddingLeft()
    private val rightListPadding = context.listPreferredItemPaddingRight()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // Item view types of the main list adapter
        val viewType = parent.layoutManager?.getItemViewType(view)
        // Category rows get the large gap that separates sections, the listed content and create
        // rows get the standard gap, and any other type, switch rows included, gets none.
        outRect.top = when (viewType) {
            MainAdapter.TYPE_CATEGORY -> largeTopMargin
            MainAdapter.TYPE_RULER, MainAdapter.TYPE_GRID, MainAdapter.TYPE_ADD, MainAdapter.TYPE_GROUP,
            MainAdapter.TYPE_CREATE_RULER, MainAdapter.TYPE_CREATE_GROUP, MainAdapter.TYPE_CREATE_GRID -> standardTopMargin
            else -> 0
        }
        // Records the chosen top offset on the view itself under R.id.tag_offset, overwriting the
        // earlier value on each layout pass.
        view.setTag(R.id.tag_offset, outRect.top)

        // Switch rows span the full width, so they get no side padding.
        outRect.left = if (viewType == MainAdapter.TYPE_SWITCH) 0 else leftListPadding
        outRect.right = if (viewType == MainAdapter.TYPE_SWITCH) 0 else rightListPadding

        // Only the row at the adapter's last position gets bottom space, reusing the large margin
        // so the list does not end flush with the bottom edge.
        if (parent.layoutManager?.getPosition(view) == parent.adapter?.itemCount?.minus(1)) {
            outRect.bottom = largeTopMargin
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        parent.forEach { child ->
            val childViewHolder = parent.getChildViewHolder(child)
            if (childViewHolder is RulerViewHolder || childViewHolder is GroupViewHolder || childViewHolder is GridViewHolder) {
                // floor truncates the child alpha, so the hint is opaque (255) only when the child
                // alpha is exactly 1.0. Any fading value such as 0.6 floors to 0 and makes the
                // panel and text fully transparent.
                textPaint.alpha = floor(child.alpha.toDouble()).toInt() * 255
                swipePaint.alpha = floor(child.alpha.toDouble()).toInt() * 255
                // The panel follows the child's translationY but not its translationX. It is inset
                // by swipeBoundsOffset on every side so it stays just inside the row's bounds.
                val bounds = RectF(child.left.toFloat() + swipeBoundsOffset,
                        child.top.toFloat() + child.translationY + swipeBoundsOffset,
                        child.right.toFloat() - swipeBoundsOffset,
                        child.bottom.toFloat() + child.translationY - swipeBoundsOffset)
                c.drawRoundRect(bounds, cornerRadius, cornerRadius, swipePaint)

                // Centres the text vertically. Ascent is negative, so with ascent -13 and descent
                // 3 the baseline lands 5 px below the panel centre.
                val textY = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2.0f
                c.drawText(swipeText, bounds.centerX(), textY, textPaint)
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        parent.forEach { child ->
            val childViewHolder = parent.getChildViewHolder(child)
            if (childViewHolder is CategoryViewHolder && !childViewHolder.itemView.isEnabled) {
                // Track plus thumb minimum width is taken as the switch's extent at the right
                // edge. If the row is not a SwitchCompat, both widths are 0 and the rectangle has
                // no width.
                val switchWidth = (childViewHolder.itemView as? SwitchCompat)?.trackDrawable?.minimumWidth ?: 0
                val switchThumbWidth = (childViewHolder.itemView as? SwitchCompat)?.thumbDrawable?.minimumWidth ?: 0
                val width = switchWidth + switchThumbWidth
                // Drawn in onDrawOver so the white block sits above the row content and hides the
                // switch of a disabled category.
                c.drawRect(child.right - width, child.top, child.right, child.bottom, hideSwitchPaint)
            }
        }
    }
}
