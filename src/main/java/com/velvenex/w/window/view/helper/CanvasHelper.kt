/*
 * Base class for objects that draw over a host View using the geometry of an assist-structure view
 * tree. Assigning rootViewNode works out the root and content bounds, shifts both by windowOffset,
 * calls the onViewNodeSet hook and schedules a redraw. Subclasses supply load(), whose Disposable
 * is held from onAttachedToWindow until onDetachedFromWindow clears it and resets the node and
 * bounds. windowOffset must be set before rootViewNode, because the setter reads it only at
 * assignment time.
 */
package com.velvenex.w.window.view.helper

import android.app.assist.AssistStructure.ViewNode
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import androidx.room.Room
import com.velvenex.w.window.data.AppDatabase
import com.velvenex.w.window.main.MainPreferenceHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

abstract class CanvasHelper(
        open val view: View
) {

    /**
     * Built on first access from the application context, so a helper that never touches db never
     * opens the database; each helper instance builds its own.
     */
    val db: AppDatabase by lazy {
        Room.databaseBuilder(
                view.context.applicationContext,
                AppDatabase::class.java, "database-name"
        ).build()
    }

    val prefHelper: MainPreferenceHelper by lazy {
        MainPreferenceHelper(view.context)
    }

    var windowOffset = Point()
    /**
     * With a null node both rectangles end up as an empty Rect shifted by windowOffset; with a
     * node, decorBounds comes from findDecor and stays empty when the search finds no match.
     */
    var rootViewNode: ViewNode? = null
        set(value) {
            field = value

            rootBounds = value?.toRect() ?: Rect()
            rootBounds.offset(windowOffset.x, windowOffset.y)

            if (value != null) {
                decorBounds = findDecor(value.left, value.top, value.scrollX, value.scrollY, value)
                decorBounds.offset(windowOffset.x, windowOffset.y)

                onViewNodeSet()

                view.postInvalidateOnAnimation()
            } else {
                decorBounds = Rect(rootBounds)

                onViewNodeSet()

                view.postInvalidateOnAnimation()
            }
        }
    var rootBounds = Rect()
    var decorBounds = Rect()
    private val disposables = CompositeDisposable()

    open fun onViewNodeSet() {
    }

    open fun onAttachedToWindow() {

        // Each attach adds another subscription to the shared container; detach clears them all.
        disposables += load()
    }

    abstract fun onDraw(canvas: Canvas)

    open fun onDetachedFromWindow() {
        disposables.clear()

        // Assigning null runs the setter, which also calls onViewNodeSet and posts a redraw; the
        // two set calls below then zero the bounds the setter had shifted by windowOffset.
        rootViewNode = null
        rootBounds.set(0, 0, 0, 0)
        decorBounds.set(0, 0, 0, 0)
    }

    abstract fun load(): Disposable

    // Walks the node tree, accumulating positions, to find the bounds under android:id/content.
    private fun findDecor(x: Int, y: Int, scrollX: Int, scrollY: Int, viewNode: ViewNode): Rect {

        // Returns the first child's bounds when the node being walked has the android:id/content
        // id; otherwise it descends into the first child that has children of its own, skipping
        // leaf children, and returns an empty Rect if there is none.
        for (i in 0 until viewNode.childCount) {
            val child = viewNode.getChildAt(i)

            val vals = FloatArray(9)
            // When the child has no transformation, vals stay all zero and no translation is
            // added.
            child?.transformation?.getValues(vals)

            // Example: parent at x=0 with scrollX=0, child.left=10 and a translation of 5 gives
            // childX=15.
            val childX = x - scrollX + child.left + vals[Matrix.MTRANS_X].toInt()
            val childY = y - scrollY + child.top + vals[Matrix.MTRANS_Y].toInt()
            val bounds = Rect(childX, childY, childX + child.width, childY + child.height)

            if (viewNode.idEntry == "content" && viewNode.idPackage == "android") {
                return bounds
            }

            if (child.childCount > 0) {
                return findDecor(childX, childY, child.scrollX, child.scrollY, child)
            }
        }

        return Rect()

    }

    /**
     * Uses only the node's left and top relative to its parent, without scroll or transformation.
     */
    private fun ViewNode.toRect(): Rect {
        val rect = Rect()
        rect.left = left
        rect.top = top
        rect.right = left + width
        rect.bottom = top + height

        return rect
    }

}
