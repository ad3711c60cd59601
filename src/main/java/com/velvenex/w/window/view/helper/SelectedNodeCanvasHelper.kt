/*
 * Builds a flat list of colored rectangles from an AssistStructure ViewNode tree and lets the user
 * pick one node by tap and a second by long press. It then draws their outlines, size labels and
 * red distance lines over the canvas. onViewNodeSet walks the tree through setNodes, dropping
 * hidden, out-of-bounds and empty nodes. filterAndReverse then collects the "worthy" nodes and
 * reverses both lists, so hit tests find later-rendered nodes first. Assigning selected or
 * longSelected rebuilds the distances list and schedules a redraw, which onDraw paints in layers.
 * Every draw step shares selectedPaint and sets the paint fields it needs before drawing.
 */
package com.velvenex.w.window.view.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.assist.AssistStructure.ViewNode
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Region
import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View

import com.velvenex.w.window.artboard.ColorRect
import com.velvenex.w.window.artboard.DistanceLine
import com.velvenex.w.window.artboard.GuideLine
import com.velvenex.w.window.artboard.Line
import com.velvenex.w.window.ext.drawLine
import com.velvenex.w.window.ext.drawRect
import com.velvenex.w.window.ext.drawRoundedRect
import com.velvenex.w.window.ext.drawTextCentered
import com.velvenex.w.window.ext.drawTriangle
import com.velvenex.w.window.ext.toDp

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import timber.log.Timber

import kotlin.math.abs
import kotlin.math.ceil

class SelectedNodeCanvasHelper(override val view: View) : CanvasHelper(view) {

    /**
     * All kept nodes in depth-first creation order until filterAndReverse reverses them, after
     * which the last-created node sits at index 0.
     */
    private val nodes = mutableListOf<ColorRect>()
    /**
     * Subset of nodes whose isWorthyChild is true; findIntersected searches it before nodes.
     */
    private val importantNodes = mutableListOf<ColorRect>()
    /**
     * The setter rebuilds distances on every assignment, even of the same value, so distances
     * always matches the current pair.
     */
    private var selected: ColorRect? = null
        set(value) {
            field = value
            generateDistances()
            view.postInvalidateOnAnimation()
        }
    private var longSelected: ColorRect? = null
        set(value) {
            field = value
            generateDistances()
            view.postInvalidateOnAnimation()
        }
    /**
     * Incremented once per created ColorRect in pre-order, so the root gets 0; it is reset
     * whenever the node lists are cleared.
     */
    private var renderOrder: Int = 0

    /**
     * Filled only by generateDistances, with DistanceLine and GuideLine entries that onDraw
     * renders.
     */
    private val distances = mutableListOf<Line>()

    private val _4dips = 4.toDp()

    /**
     * One Paint is used for every shape and label, so each draw helper must set color, style,
     * stroke and pathEffect itself; textSize also drives measureText in the measurement builders.
     */
    private val selectedPaint = Paint().apply {
        style = Paint.Style.STROKE
        alpha = 127
        strokeWidth = _4dips.toFloat()
        textSize = 8.7.toDp().toFloat()
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create("sans-serif", Typeface.BOLD)
    }
    /**
     * Dashed effect applied only by drawGuide; the other helpers reset pathEffect to null.
     */
    private val pathEffect =
        DashPathEffect(floatArrayOf(2.toDp().toFloat(), 2.toDp().toFloat()), 0f)

    private var bottomLabelContainerHeight = 10.toDp()
    private var labelPad = 3.toDp()

    private val measureIndWidth = 5.toDp().toFloat()
    private val measureIndHeight = 4.toDp().toFloat()

    private var longPressAlpha = 0
    /**
     * Loops 0.2 to 0.6 and back every 500 ms, giving a highlight alpha between 51 and 153 (255 ×
     * 0.2 and 255 × 0.6). Each frame invalidates only the long-selected rect, grown by half the
     * highlight stroke because that stroke straddles the edge.
     */
    private val longPressInvalidator = ValueAnimator.ofFloat(0.2f, 0.6f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        duration = 500L

        addUpdateListener {
            longPressAlpha = ((255) * (it.animatedValue as Float)).toInt()

            longSelected?.let { ln ->
                view.postInvalidate(
                    ln.rect.left - selectedHighlightStrokeHalf,
                    ln.rect.top - selectedHighlightStrokeHalf,
                    ln.rect.right + selectedHighlightStrokeHalf,
                    ln.rect.bottom + selectedHighlightStrokeHalf
                )
            }
        } //TODO don't update if longSelected == selected

        // When the animator finishes, for example after repeatCount is set to 0, the long
        // selection is cleared, which also rebuilds distances.
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                longSelected = null
                view.postInvalidateOnAnimation()
            }
        })
    }

    /**
     * Reference rect used as pA when only one node is selected; the measure-in-decor preference
     * swaps it between decorBounds and rootBounds.
     */
    private var defaultMeasureBounds = Rect()

    private val distanceStroke = 1.toDp().toFloat()
    private val selectedStroke = 2.toDp().toFloat()

    private val selectedHighlightStroke = 5.toDp().toFloat()
    /**
     * Half the highlight stroke, rounded up so the invalidated area covers the outer half; for
     * example, a 7 px stroke gives ceil(3.5) = 4.
     */
    private val selectedHighlightStrokeHalf = (ceil(selectedHighlightStroke / 2f).toInt())

    /**
     * Replaces all node state for a new tree. The root is placed at its left/top plus the
     * translation from its transformation plus windowOffset.
     */
    override fun onViewNodeSet() {
        rootViewNode?.let { vn ->
            nodes.clear()
            importantNodes.clear()
            renderOrder = 0
            clearSelectedNodes()

            // This callback only updates the reference bounds and redraws; it does not call
            // generateDistances.
            prefHelper.doOnMeasureInDecor {
                defaultMeasureBounds = if (it) {
                    decorBounds
                } else {
                    rootBounds
                }
                view.postInvalidateOnAnimation()
            }

            // The array starts zero-filled, so a null transformation adds no translation; scale
            // and rotation entries are never read.
            val matrix = FloatArray(9)
            vn.transformation?.getValues(matrix)

            val left = vn.left + matrix[Matrix.MTRANS_X].toInt() + windowOffset.x
            val top = vn.top + matrix[Matrix.MTRANS_Y].toInt() + windowOffset.y
            val right = left + vn.width
            val bottom = top + vn.height

            // The root has no parent, sits at level 0 and takes renderOrder 0.
            val rootNode = ColorRect(
                vn.idEntry,
                null,
                0,
                vn.elevation,
                renderOrder++,
                left,
                top,
                right,
                bottom,
                getViewNodeColor(vn).withAlpha(255),
                vn.childCount
            )

            // Children are placed relative to the root's absolute left/top, minus the root's
            // scroll.
            setNodes(
                0, rootNode.left, rootNode.top, vn.scrollX, vn.scrollY, vn.elevation, vn,
                rootNode
            )

            // Eviction must run before the worthy nodes are collected, and both lists are reversed
            // afterwards so hit tests prefer later-rendered nodes.
            filterAndReverse()
        }
    }

    /**
     * Removes nodes whose children were all evicted, updating their parents recursively
     */
    private fun evictParentsIfNoChildren() {
        // Each call removes the first node whose children are all evicted and bumps its parent's
        // removedChildren count, which can make that parent evictable in the next call. The
        // recursion repeats until no node qualifies, with one linear scan per removal.
        nodes.firstOrNull { it.isChildrenEvicted() }?.let { evicted ->
            evicted.parent?.let {
                it.removedChildren += 1
            }
            nodes.remove(evicted)
            evictParentsIfNoChildren()
        }
    }

    private fun filterAndReverse() {
        evictParentsIfNoChildren()

        // isWorthyChild is nullable, so nodes whose flag was never set (null) are left out.
        nodes.filter { it.isWorthyChild == true }.forEach {
            importantNodes.add(it)
        }

        nodes.reverse()
        importantNodes.reverse()
    }

    /**
     * Depth-first pre-order walk. A child's absolute edge is the parent's absolute edge minus the
     * parent's scroll plus the child's own offset and translation. For example, parent top 200
     * scrolled by 50 with child top 80 gives 200 − 50 + 80 = 230.
     */
    private fun setNodes(
        level: Int,
        parentX: Int,
        parentY: Int,
        parentScrollX: Int,
        parentScrollY: Int,
        parentElevation: Float,
        parentNode: ViewNode,
        parentColorRect: ColorRect
    ) {
        val childCount = parentNode.childCount
        for (i in 0 until childCount) {
            val currentNode = parentNode.getChildAt(i)

            // A fresh zeroed array per child, so a child without a transformation never reuses its
            // sibling's translation.
            val childMatrix = FloatArray(9)
            currentNode.transformation?.getValues(childMatrix)

            // fix matrices coordinates
            val left = parentX - parentScrollX + currentNode.left + childMatrix[Matrix.MTRANS_X].toInt()
            val top = parentY - parentScrollY + currentNode.top + childMatrix[Matrix.MTRANS_Y].toInt()
            val right = left + currentNode.width
            val bottom = top + currentNode.height
            // Elevation accumulates along the path from the root.
            val elevation = parentElevation + currentNode.elevation
            val colorRect = ColorRect(
                "${currentNode.idEntry} ${currentNode.className}",
                parentColorRect,
                level,
                elevation,
                renderOrder++,
                left,
                top,
                right,
                bottom,
                getViewNodeColor(currentNode).withAlpha(255),
                totalChildren = currentNode.childCount
            )

            // True when the child misses rootBounds or its parent; && skips the parent check once
            // the root check fails. Rect.intersect also shrinks the rect it is called on to the
            // overlap whenever it returns true.
            val isOverlappingParent =
                !(colorRect.rect.intersect(rootBounds) && colorRect.rect.intersect(parentColorRect.rect))
            // A view counts as invisible unless it is VISIBLE and its alpha is non-zero.
            val isInvisible = !(currentNode.visibility == View.VISIBLE && currentNode.alpha != 0f)
            // Only empty ViewGroups count as empty; leaf views with no children are kept.
            val isEmptyNode = currentNode.childCount == 0 && currentNode.isViewGroup()
            val isTxtOrImg = currentNode.isText() || currentNode.isImage()
            val isRelevantView =
                currentNode.isWebView() || currentNode.isToolbar() || currentNode.isList()

            if (isTxtOrImg || isRelevantView) {
                // Inside this branch the condition is always true, so the flag is set to true.
                colorRect.isWorthyChild = isTxtOrImg || isRelevantView

                // mark parent as important child if this is text on background
                // not group of items
                if (isTxtOrImg && parentColorRect.isWorthyChild == null) {
                    parentColorRect.isWorthyChild = true
                    // if the parent has identical dims, mark its parent as worthy too
                    if (colorRect.rect == parentColorRect.rect) {
                        // Also promotes the grandparent when the child fills the parent exactly.
                        parentColorRect.parent?.isWorthyChild = true
                    }
                }
            }

            // don't add nodes that are not visible / aren't worthy
            if (isInvisible || isOverlappingParent || isEmptyNode) {
                parentColorRect.removedChildren += 1
            } else {
                nodes.add(colorRect)

                // don't descend into web view children
                if (currentNode.childCount > 0 && !currentNode.isWebView()) {
                    setNodes(
                        level + 1, left, top, currentNode.scrollX, currentNode.scrollY,
                        elevation, currentNode, colorRect
                    )
                }
            }
        }
    }

    override fun load(): Disposable {
        // TODO connect with app hierarchy
        return Observable.empty<String>().subscribe()
    }

    /**
     * Drawing order: the dimming layer, outlines, lines and guides, then node labels and distance
     * labels, so labels sit above the lines.
     */
    override fun onDraw(canvas: Canvas) {
        // Clips out each selected rect and fills the rest with translucent black. A rect that
        // contains the other selection is not clipped, so only the inner rect stays undimmed.
        if (longSelected != null || selected != null) {
            val saveCount = canvas.save()
            //TODO make as dedicated layer and use DST_OUT
            //TODO optimize for not overlapping
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                longSelected?.let { l ->
                    selected?.rect?.let {
                        if (!l.rect.contains(it)) {
                            canvas.clipOutRect(l.rect)
                        }
                    } ?: canvas.clipOutRect(l.rect)
                }

                selected?.let { l ->
                    longSelected?.rect?.let {
                        if (!l.rect.contains(it)) {
                            canvas.clipOutRect(l.rect)
                        }
                    } ?: canvas.clipOutRect(l.rect)
                }
            } else {
                longSelected?.let { l ->
                    selected?.rect?.let {
                        if (!l.rect.contains(it)) {
                            canvas.clipRect(l.rect, Region.Op.DIFFERENCE)
                        }
                    } ?: canvas.clipRect(l.rect, Region.Op.DIFFERENCE)
                }

                selected?.let { l ->
                    longSelected?.rect?.let {
                        if (!l.rect.contains(it)) {
                            canvas.clipRect(l.rect, Region.Op.DIFFERENCE)
                        }
                    } ?: canvas.clipRect(l.rect, Region.Op.DIFFERENCE)
                }
            }

            // 191 shl 24 is about 75% black when both nodes are selected, and 128 shl 24 about 50%
            // otherwise; toInt keeps the low 32 bits as the ARGB color.
            val alpha = if (longSelected != null && selected != null) {
                191L shl 24
            } else {
                128L shl 24
            }
            canvas.drawColor(alpha.toInt())
            // Restoring removes the clip, so the outlines drawn next are not cut away.
            canvas.restoreToCount(saveCount)
        }

        selected?.let { drawSelected(it, canvas) }
        longSelected?.let { drawSelected(it, canvas, true) }

        distances.forEach {
            when (it) {
                is DistanceLine -> {
                    drawLine(it, canvas)
                }
                is GuideLine -> {
                    drawGuide(it, canvas)
                }
            }
        }

        selected?.let { drawSelectedLabel(it, canvas) }
        longSelected?.let { drawSelectedLabel(it, canvas) }

        distances.forEach {
            when (it) {
                is DistanceLine -> {
                    drawLineLabel(it, canvas)
                }
            }
        }
    }

    /**
     * pA is the reference and pB the target: with both selected, pA is longSelected and pB is
     * selected; with one selected, pA is defaultMeasureBounds and pB that node. Each of the four
     * sides is handled on its own. It adds an edge-to-edge line when one rect contains the other,
     * or a gap line plus a guide when they are apart on that side. Rects that overlap without
     * containment get nothing on that side.
     */
    private fun generateDistances() {
        distances.clear()

        if (longSelected != null || selected != null) {
            var longSelectedR = longSelected?.rect
            val selectedR = selected?.rect

            val pA = if (selectedR != null && longSelectedR != null) {
                longSelectedR
            } else {
                defaultMeasureBounds
            }
            val pB = if (selectedR != null) {
                selectedR
            } else {
                // The enclosing check guarantees that at least one selection is non-null here.
                longSelectedR!!
            }

            // Example: pB (0,0,1080,1920) containing pA (100,200,300,400) gives left 0→100 at y
            // 300, top 0→200 at x 200, right 300→1080 and bottom 400→1920.
            if (pB.contains(pA)) {
                makeHorizontalMeasurement(pB.left, pA.left, pA)
            } else if (pA.contains(pB)) {
                makeHorizontalMeasurement(pA.left, pB.left, pB)
            } else if (pA.left > pB.right) {
                makeHorizontalMeasurement(pB.right, pA.left, pA)
                makeHorizontalGuide(pA, pB)
            }

            if (pB.contains(pA)) {
                makeVerticalMeasurement(pB.top, pA.top, pA)
            } else if (pA.contains(pB)) {
                makeVerticalMeasurement(pA.top, pB.top, pB)
            } else if (pA.top > pB.bottom) {
                makeVerticalMeasurement(pB.bottom, pA.top, pA)
                makeVerticalGuide(pA, pB)
            }
            if (pB.contains(pA)) {
                makeHorizontalMeasurement(pA.right, pB.right, pA)
            } else if (pA.contains(pB)) {
                makeHorizontalMeasurement(pB.right, pA.right, pB)
            } else if (pA.right < pB.left) {
                makeHorizontalMeasurement(pA.right, pB.left, pA)
                makeHorizontalGuide(pA, pB)
            }
            if (pB.contains(pA)) {
                makeVerticalMeasurement(pA.bottom, pB.bottom, pA)
            } else if (pA.contains(pB)) {
                makeVerticalMeasurement(pB.bottom, pA.bottom, pB)
            } else if (pA.bottom < pB.top) {
                makeVerticalMeasurement(pA.bottom, pB.top, pA)
                makeVerticalGuide(pA, pB)
            }
        }
    }

    /**
     * The line is drawn at the rect's center row; zero lengths are skipped, so touching edges add
     * nothing.
     */
    private fun makeHorizontalMeasurement(pointX1: Int, pointX2: Int, currentRect: Rect) {
        val y = currentRect.centerY()
        val length = abs(pointX1 - pointX2)
        if (length > 0) {
            val label = makeLabel(length)
            distances.add(
                DistanceLine(label, selectedPaint.measureText(label), false, pointX1, y, pointX2, y)
            )
        }
    }

    /**
     * Used when from's center row lies above or below to. It draws a dashed vertical line down or
     * up the facing edge of to, from its top or bottom corner to that row, so the distance line
     * visibly reaches to.
     */
    private fun makeHorizontalGuide(from: Rect, to: Rect) {
        val y = from.centerY()
        val isTopC = y < to.top
        val isBottomC = from.centerY() > to.bottom
        if (isTopC || isBottomC) {
            if (from.right < to.left) {
                if (isTopC) {
                    distances.add(GuideLine(to.left, to.top, to.left, from.centerY()))
                } else if (isBottomC) {
                    distances.add(GuideLine(to.left, to.bottom, to.left, from.centerY()))
                }
            } else if (from.left > to.right) {
                if (isTopC) {
                    distances.add(GuideLine(to.right, to.top, to.right, from.centerY()))
                } else if (isBottomC) {
                    distances.add(GuideLine(to.right, to.bottom, to.right, from.centerY()))
                }
            }
        }
    }

    /**
     * Vertical counterpart of makeHorizontalMeasurement, drawn down the rect's center column.
     */
    private fun makeVerticalMeasurement(pointY1: Int, pointY2: Int, currentRect: Rect) {
        val x = currentRect.centerX()
        val length = abs(pointY1 - pointY2)
        if (length > 0) {
            val label = makeLabel(length)
            distances.add(
                DistanceLine(
                    label, selectedPaint.measureText(label),
                    true, x, pointY1, x, pointY2
                )
            )
        }
    }

    /**
     * Vertical counterpart of makeHorizontalGuide: a dashed horizontal line along to's top or
     * bottom edge, reaching from's center column when that column lies left or right of to.
     */
    private fun makeVerticalGuide(from: Rect, to: Rect) {
        val x = from.centerX()
        val isLeftC = x < to.left
        val isRightC = from.centerX() > to.right
        if (isLeftC || isRightC) {
            if (from.bottom < to.top) {
                if (isLeftC) {
                    distances.add(GuideLine(to.left, to.top, from.centerX(), to.top))
                } else if (isRightC) {
                    distances.add(GuideLine(to.right, to.top, from.centerX(), to.top))
                }
            } else if (from.top > to.bottom) {
                if (isLeftC) {
                    distances.add(GuideLine(to.left, to.bottom, from.centerX(), to.bottom))
                } else if (isRightC) {
                    distances.add(GuideLine(to.right, to.bottom, from.centerX(), to.bottom))
                }
            }
        }
    }

    /**
     * Draws a solid 1dp red line, then filled triangle markers at both ends, with opposite
     * gravities at the start and end.
     */
    private fun drawLine(distance: DistanceLine, canvas: Canvas) {
        selectedPaint.pathEffect = null
        selectedPaint.color = 0xffD65858.toInt()
        selectedPaint.style = Paint.Style.STROKE
        selectedPaint.strokeWidth = distanceStroke
        canvas.drawLine(distance.x1, distance.y1, distance.x2, distance.y2, selectedPaint)

        selectedPaint.style = Paint.Style.FILL

        val indSide = if (distance.isVertical) Gravity.BOTTOM else Gravity.RIGHT
        canvas.drawTriangle(
            distance.x1.toFloat(),
            distance.y1.toFloat(),
            measureIndWidth,
            measureIndHeight,
            indSide,
            selectedPaint
        )

        val indSide2 = if (distance.isVertical) Gravity.TOP else Gravity.LEFT
        canvas.drawTriangle(
            distance.x2.toFloat(),
            distance.y2.toFloat(),
            measureIndWidth,
            measureIndHeight,
            indSide2,
            selectedPaint
        )
    }

    private fun drawLineLabel(distance: DistanceLine, canvas: Canvas) {
        val label = distance.label
        val length = distance.labelLength
        // Built only to take the midpoint of the line; Rect.centerX/centerY average the edges, so
        // endpoint order does not matter.
        val rect = Rect(distance.x1, distance.y1, distance.x2, distance.y2)

        selectedPaint.pathEffect = null
        selectedPaint.color = 0xffD65858.toInt()
        selectedPaint.style = Paint.Style.FILL
        // The pill is the text width plus labelPad on each side, bottomLabelContainerHeight tall,
        // with 4dp corners.
        canvas.drawRoundedRect(
            rect.centerX() - length / 2f - labelPad,
            rect.centerY() - (bottomLabelContainerHeight / 2),
            rect.centerX() + length / 2f + labelPad,
            rect.centerY() + (bottomLabelContainerHeight / 2),
            _4dips, _4dips, selectedPaint
        )

        selectedPaint.color = Color.WHITE
        canvas.drawTextCentered(label, rect.centerX(), rect.centerY(), selectedPaint)
    }

    private fun drawGuide(guide: GuideLine, canvas: Canvas) {
        selectedPaint.color = 0xffD65858.toInt()
        selectedPaint.style = Paint.Style.STROKE
        selectedPaint.strokeWidth = distanceStroke
        selectedPaint.pathEffect = pathEffect

        canvas.drawLine(guide.x1, guide.y1, guide.x2, guide.y2, selectedPaint)
    }

    /**
     * Draws a 2dp outline at full opacity in the node's color; a long-selected node also gets a
     * wide stroke at the animated alpha.
     */
    private fun drawSelected(it: ColorRect, canvas: Canvas, isLongSelected: Boolean = false) {
        selectedPaint.color = it.color
        selectedPaint.alpha = 255
        selectedPaint.style = Paint.Style.STROKE
        selectedPaint.strokeWidth = selectedStroke
        selectedPaint.pathEffect = null

        canvas.drawRect(it.rect.left, it.rect.top, it.rect.right, it.rect.bottom, selectedPaint)

        //imitate ripple border animation
        if (isLongSelected) {
            selectedPaint.alpha = longPressAlpha
            selectedPaint.strokeWidth = selectedHighlightStroke
            canvas.drawRect(it.rect.left, it.rect.top, it.rect.right, it.rect.bottom, selectedPaint)
        }
    }

    private fun drawSelectedLabel(it: ColorRect, canvas: Canvas) {
        selectedPaint.color = it.color
        selectedPaint.alpha = 255
        selectedPaint.style = Paint.Style.FILL
        selectedPaint.strokeWidth = selectedStroke
        selectedPaint.pathEffect = null

        //TODO make drawing svg
        val label = makeLabel(it.rect.width(), it.rect.height())
        var labelWidth = selectedPaint.measureText(label)

        //TODO replace to more fancy checking
        val bottom = if (it.rect.bottom + (bottomLabelContainerHeight / 2) > rootBounds.bottom) {
            it.rect.bottom - ((it.rect.bottom +
                    (bottomLabelContainerHeight / 2)) - rootBounds.bottom)
        } else {
            it.rect.bottom
        }

        canvas.drawRoundedRect(
            it.rect.centerX() - labelWidth / 2f - labelPad,
            bottom - (bottomLabelContainerHeight / 2),
            it.rect.centerX() + labelWidth / 2f + labelPad,
            bottom + (bottomLabelContainerHeight / 2),
            _4dips, _4dips, selectedPaint
        )

        selectedPaint.color = Color.WHITE
        canvas.drawTextCentered(label, it.rect.centerX(), bottom, selectedPaint)
    }

    /**
     * Converts to dp with round-half-up unless pixels are preferred; for example, 45 px at density
     * 2 gives 22.5 + 0.5 → 23.
     */
    private fun makeLabel(size: Int): String {
        val px = if (prefHelper.isMeasureInPixels()) {
            size
        } else {
            ((size / view.resources.displayMetrics.density) + 0.5f).toInt()
        }

        return px.toString()
    }

    private fun makeLabel(width: Int, height: Int): String {
        val pxWidth = makeLabel(width)
        val pxHeight = makeLabel(height)

        return "${pxWidth}x$pxHeight"
    }

    /**
     * A null event uses (-1, -1). Tapping the selected node clears it. A miss while nothing is
     * selected also returns true, because null equals null. It returns false only when a tap
     * misses while a node is selected, and the selection is kept.
     */
    fun onSingleTap(e: MotionEvent?): Boolean {
        val x = e?.x?.toInt() ?: -1
        val y = e?.y?.toInt() ?: -1
        val intersected = findIntersected(x, y)

        val ret = if (intersected == selected) {
            selected = null
            true
        } else if (intersected != null) {
            selected = intersected
            true
        } else {
            false
        }

        selected?.let {
            Timber.i(
                "SELECT: ${it.name} ${it.isChildrenEvicted()} ${it.renderOrder} ${it.rect.toShortString()}"
            )
        }

        return ret
    }

    /**
     * Drills through stacked nodes: starting from the hit node, or the current selection if the
     * tap is inside it, it selects the next later entry in nodes that also contains the point.
     * When none follows, the selection is unchanged. It always returns true.
     */
    fun onDoubleTap(e: MotionEvent?): Boolean {
        val x = e?.x?.toInt() ?: -1
        val y = e?.y?.toInt() ?: -1

        val firstIntersected = if (selected?.rect?.contains(x, y) == true) {
            selected
        } else {
            findIntersected(x, y)
        }

        // TODO cycle back
        val start = nodes.indexOf(firstIntersected)
        if (start > -1) {
            for (i in start until nodes.size) {
                val child = nodes[i]

                if (child != firstIntersected && child.rect.contains(x, y)) {
                    selected = child
                    break
                }
            }
        }

        return true
    }

    /**
     * Toggles the long selection. Pressing the same node clears it and lets the animator end,
     * while a new node restarts the pulsing highlight.
     */
    fun onLongPress(e: MotionEvent?) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        val x = e?.x?.toInt() ?: -1
        val y = e?.y?.toInt() ?: -1

        val firstIntersected = if (selected?.rect?.contains(x, y) == true) {
            selected
        } else {
            findIntersected(x, y)
        }

        if (firstIntersected == longSelected) {
            longSelected = null
            longPressInvalidator.repeatCount = 0
        } else if (firstIntersected != null) {
            longSelected = firstIntersected
            selectedPaint.color = longSelected!!.color
            longPressInvalidator.repeatCount = ValueAnimator.INFINITE
            longPressInvalidator.start()
        }
    }

    /**
     * Worthy nodes win over all others; within each list, the reversed order puts the
     * last-rendered match first.
     */
    private fun findIntersected(x: Int, y: Int): ColorRect? =
        importantNodes.firstOrNull { it.rect.contains(x, y) }
            ?: nodes.firstOrNull { it.rect.contains(x, y) }

    /**
     * Drops every selection and node so nothing from the old tree is hit-tested or drawn.
     */
    override fun onDetachedFromWindow() {
        super<CanvasHelper>.onDetachedFromWindow()

        clearSelectedNodes()

        renderOrder = 0
        nodes.clear()
        importantNodes.clear()
    }

    /**
     * repeatCount is set to 0 so the highlight animator can end; each assignment below rebuilds
     * distances and invalidates.
     */
    fun clearSelectedNodes() {
        longPressInvalidator.repeatCount = 0
        longSelected = null
        selected = null
    }

    fun isNodesSelected(): Boolean {
        return longSelected != null || selected != null
    }
}
