/*
 * Outlines the view hierarchy captured in an assist structure. onViewNodeSet walks the tree from
 * the root node, computes each child's absolute rectangle from its parent's position, scroll and
 * transform translation, and records the visible, on-screen ones as DrawNode entries. onDraw then
 * outlines every recorded rectangle and hatches clickable ones with a fine grid. Colors come from
 * the node classification helpers. The list is rebuilt only when a node tree is set; load does no
 * work here.
 */
package com.velvenex.w.window.view.helper

import android.app.assist.AssistStructure
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import com.velvenex.w.window.ext.drawLine
import com.velvenex.w.window.ext.toDp
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class ViewNodeCanvasHelper(override val view: View) : CanvasHelper(view) {

    /**
     * Spacing of the hatching lines for clickable areas, in pixels.
     */
    private val clickableLineOffset = 4.toDp()

    private val outlinePaint = Paint().apply {
        color = Color.LTGRAY
        style = Paint.Style.STROKE
        alpha = 127
        strokeWidth = 2f
    }

    /**
     * Depth-first, flattened list of rectangles to draw; rebuilt from scratch on each
     * onViewNodeSet.
     */
    private val drawNodes = mutableListOf<DrawNode>()

    override fun load(): Disposable {
        // Nothing is stored for this helper, so an empty stream completes at once and its
        // Disposable is returned.
        return Observable.empty<String>()
                .subscribe()
    }

    override fun onViewNodeSet() {
        // Cleared first so that, with groups disabled, nothing is left to draw.
        drawNodes.clear()
        if (prefHelper.isGroupsEnabled()) {
            rootViewNode?.let { rootViewNode ->
                val matrix = FloatArray(9)
                rootViewNode.transformation?.getValues(matrix)
                // The matrix's x and y translation are added to the node position and window
                // offset.
                val x = matrix[Matrix.MTRANS_X].toInt() + rootViewNode.left + windowOffset.x
                val y = matrix[Matrix.MTRANS_Y].toInt() + rootViewNode.top + windowOffset.y
                // The root's position includes its own translation and the window offset, while
                // its scroll is passed down because scrolling shifts its children.
                createDrawNodes(marked = prefHelper.isClickableMarked(),
                        parentX = x,
                        parentY = y,
                        parentScrollX = rootViewNode.scrollX,
                        parentScrollY = rootViewNode.scrollY, node = rootViewNode)
            }
        }
    }

    /**
     * Recurses depth-first; parentX and parentY are the parent's absolute top-left, and the
     * parent's scroll is subtracted from each child. Example: parent x 100, scrollX 30, child left
     * 50, no translation gives x 120.
     */
    private fun createDrawNodes(marked: Boolean,
                                parentX: Int, parentY: Int,
                                parentScrollX: Int, parentScrollY: Int,
                                node: AssistStructure.ViewNode) {
        for (i in 0 until node.childCount) {
            val child = node.getChildAt(i)
            val matrix = FloatArray(9)
            child?.transformation?.getValues(matrix)

            val x = parentX - parentScrollX + child.left + matrix[Matrix.MTRANS_X].toInt()
            val y = parentY - parentScrollY + child.top + matrix[Matrix.MTRANS_Y].toInt()
            val right = x + child.width
            val bottom = y + child.height

            val bounds = Rect(x, y, right, bottom)
            // Zero alpha counts as hidden just like a non-visible visibility flag.
            val invisible = child.visibility != View.VISIBLE || child.alpha == 0f
            // Rect.intersect shrinks bounds in place, so the second test checks the rectangle
            // already clipped to rootBounds against the parent's area; the stored DrawNode uses
            // the unclipped x, y, right and bottom.
            val offLimits = !(bounds.intersect(rootBounds)) || !(bounds.intersect(parentX, parentY,
                parentX + node.width,
                parentY + node.height))
            // Container classes with no children are not outlined.
            val noChildren = child.childCount == 0 && child.isViewGroup()

            // A rejected node's whole subtree is rejected too, since recursion happens only inside
            // this branch.
            if (!invisible && !offLimits && !noChildren) {

                val color = getViewNodeColor(child)
                val gridColor = getViewNodeGridColor(child)

                drawNodes.add(DrawNode(x, y,
                    right, bottom,
                    color,
                    gridColor,
                    child.isClickable && marked))
                // Children of web views are never descended into.
                if (child.childCount > 0 && !child.isWebView()) {
                    createDrawNodes(marked, x, y,
                        child.scrollX, child.scrollY,
                        child)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Keeps outlines inside the root bounds.
        canvas.clipRect(rootBounds)
        for (n in drawNodes) {
            // The grid is drawn before the outline so the outline strokes over it.
            if (n.isClickable) {
                outlinePaint.color = n.clickGridColor
                drawClickable(canvas, n.bounds, outlinePaint)
            }

            outlinePaint.color = n.color
            canvas.drawRect(n.bounds, outlinePaint)
        }
    }


    // Hatches a clickable area with a grid of thin vertical and horizontal lines
    private fun drawClickable(canvas: Canvas?, bounds: Rect, paint: Paint) {
        if (canvas == null) {
            return
        }

        val previousTh = paint.strokeWidth
        paint.strokeWidth = 1f

        canvas.save()

        // First line sits at the next multiple of the spacing strictly after left: with spacing 8
        // and left 13 it is 16, with left 16 it is 24; lines repeat while still within right.
        val x = bounds.left + clickableLineOffset - bounds.left % clickableLineOffset
        var offset = x
        while (offset <= bounds.right) {
            canvas.drawLine(offset, bounds.top,
                offset, bounds.bottom, paint)
            offset += clickableLineOffset
        }

        // Same alignment for horizontal lines, starting after top and ending at bottom.
        val y = bounds.top + clickableLineOffset - bounds.top % clickableLineOffset
        offset = y
        while (offset <= bounds.bottom) {
            canvas.drawLine(bounds.left,
                offset,
                bounds.right,
                offset, paint)
            offset += clickableLineOffset
        }

        canvas.clipRect(bounds)
        canvas.restore()

        paint.strokeWidth = 2f
    }


    /**
     * One rectangle with its outline color, grid color and whether to hatch it; bounds is built
     * once from the four edges.
     */
    data class DrawNode(val left: Int, val top: Int,
                        val right: Int, val bottom: Int,
                        val color: Int,
                        val clickGridColor: Int,
                        val isClickable: Boolean) {
        val bounds = Rect(left, top, right, bottom)
    }
}
