/*
 * A horizontal colour slider that paints a nine-stop gradient, from black through the hues to
 * white, with every stop pulled toward black by luminance and clipped to a pill shape. A touch
 * maps its x position to a colour between two neighbouring stops, darkens it by luminance and
 * emits it on colorSubject, and emits the action and position on touchSubject. bounds is assigned
 * only in onSizeChanged, so changing luminance or receiving touches needs a prior layout. The
 * luminance setter and onSizeChanged both rebuild the shared paint shader.
 */
package com.velvenex.w.window.color

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider

import io.reactivex.subjects.BehaviorSubject
import kotlin.math.floor

class ColorPicker @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Nine stops leave eight equal gaps, so each stop sits at a multiple of 1/8, from 0 to 1.
         */
        private const val COLOR_STEP = 1f / 8f
        private val COLORS = intArrayOf(Color.BLACK, Color.RED, Color.YELLOW,
                Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED, Color.WHITE)
        private val POSITIONS = floatArrayOf(0f, 1f * COLOR_STEP, 2f * COLOR_STEP, 3f * COLOR_STEP,
                4f * COLOR_STEP, 5f * COLOR_STEP, 6f * COLOR_STEP, 7f * COLOR_STEP, 8f * COLOR_STEP)
    }

    private lateinit var bounds: Rect

    private val paint by lazy { Paint() }

    var currentColors: IntArray = COLORS
        private set

    var currentColor = Color.BLACK
        private set

    /**
     * Setting luminance re-emits the picked colour moved toward black by the new value, then
     * rebuilds the gradient from the rescaled stops; at 0.5 each colour lands halfway between
     * black and itself.
     */
    var luminance = 1f
        set(value) {
            field = value

            val current = argbEvaluator.evaluate(value, Color.BLACK, currentColor) as Int
            colorSubject.onNext(current)

            currentColors = lumancedColors
            paint.shader = LinearGradient(bounds.left.toFloat(), bounds.centerY().toFloat(),
                    bounds.right.toFloat(), bounds.centerY().toFloat(), currentColors,
                    POSITIONS, Shader.TileMode.MIRROR)

            // Schedules a redraw for the next animation frame, so the new shader appears.
            this.postInvalidateOnAnimation()
        }

    val argbEvaluator = ArgbEvaluator()

    val colorSubject: BehaviorSubject<Int> = BehaviorSubject.create<Int>()

    val touchSubject: BehaviorSubject<Pair<Int, Float>> = BehaviorSubject.create<Pair<Int, Float>>()

    init {
        paint.isAntiAlias = true
        paint.isDither = true
        // Clipping uses the outline provider set in onSizeChanged, which gives the bar rounded
        // ends.
        clipToOutline = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The drawable and touchable area is the view minus its padding.
        bounds = Rect(paddingStart, paddingTop, w - paddingEnd, h - paddingBottom)

        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // A radius of half the height makes both ends fully round.
                outline.setRoundRect(bounds, bounds.height() / 2f)
            }
        }

        currentColors = lumancedColors
        paint.shader = LinearGradient(bounds.left.toFloat(), bounds.centerY().toFloat(), bounds.right.toFloat(), bounds.centerY().toFloat(), currentColors, POSITIONS, Shader.TileMode.MIRROR)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Clamping x to the bounds keeps value inside 0..1.
        val x = when {
            event.x < bounds.left -> bounds.left.toFloat()
            event.x > bounds.right -> bounds.right.toFloat()
            else -> event.x
        }

        val value = (x - bounds.left) / bounds.width()
        // Scales the position onto the eight gaps, for example value 0.3 gives 2.4 and index 2,
        // the gap from yellow to green; at the right edge value is 1 and index 8, which picks the
        // last branch.
        val index = floor(value * (COLORS.size - 1)).toInt()
        val factor: Float
        when {
            index < 0 -> {
                currentColor = COLORS[0]
                factor = 0f
            }
            index >= COLORS.size - 1 -> {
                currentColor = COLORS[COLORS.size - 1]
                factor = 1f
            }
            else -> {
                val start = COLORS[index]
                val end = COLORS[index + 1]
                // position between the two neighbouring gradient stops, 0..1
                val increment = value.rem(COLOR_STEP).div(COLOR_STEP)

                currentColor = argbEvaluator.evaluate(increment, start, end) as Int
                // factor carries the raw 0..1 position, or 0 and 1 in the edge branches.
                factor = value
            }
        }

        // The same scaling toward black that the gradient stops receive, so the emitted colour
        // matches what is drawn.
        val current = argbEvaluator.evaluate(luminance, Color.BLACK, currentColor) as Int
        colorSubject.onNext(current)

        touchSubject.onNext(Pair(event.actionMasked, factor))

        // Returning true claims the gesture, so move and up events keep arriving.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(bounds, paint)
    }

    /**
     * Each stop is interpolated from black toward its colour by luminance; at 1 the stops equal
     * COLORS and at 0 all are black.
     */
    val lumancedColors: IntArray
        get() {
            val luminancedColors = IntArray(COLORS.size)
            COLORS.forEachIndexed { index: Int, color: Int ->
                luminancedColors[index] = argbEvaluator.evaluate(luminance, Color.BLACK, color) as Int
            }
            return luminancedColors
        }
}
