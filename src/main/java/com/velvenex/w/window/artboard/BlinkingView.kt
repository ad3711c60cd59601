/*
 * Draws a white outline along the view's edges whose opacity pulses while a blink-bounds
 * preference is on. show() registers a preference listener that passes each boolean to
 * toggleBounds. While the animator loops, it sets the paint alpha and requests a redraw on every
 * frame, and hide() stops the pulse and unregisters the listener.
 */
package com.velvenex.w.window.artboard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.velvenex.w.window.R
import com.velvenex.w.window.main.MainPreferenceHelper

class BlinkingView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attributeSet, defStyleAttr) {

    private val prefHelper by lazy { MainPreferenceHelper(context) }
    private var listener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    private val blinkWidth = resources.getDimensionPixelSize(R.dimen.blink_width).toFloat()
    private val blinkPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = blinkWidth
        alpha = 0
    }

    /**
     * Insetting by half the stroke keeps the whole stroke inside the view; with a 4px width on a
     * 100x50 view, the rect runs from 2,2 to 98,48.
     */
    private val offset = blinkPaint.strokeWidth / 2
    private val bounds = RectF()

    /**
     * Alpha swings between 25 and 127 (0.1 and 0.5 of 255), and each direction takes 500 ms.
     */
    private val blinkBoundsInvalidator = ValueAnimator.ofFloat(0.1f, 0.5f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        duration = 500L
        addUpdateListener {
            blinkPaint.alpha = (255 * (it.animatedValue as Float)).toInt()
            postInvalidateOnAnimation()
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                blinkPaint.alpha = 0
                postInvalidateOnAnimation()
            }
        })
    }

    private fun toggleBounds(enabled: Boolean) {
        if (enabled) {
            // Restores infinite repeats, since disabling sets the count to 0.
            blinkBoundsInvalidator.repeatCount = ValueAnimator.INFINITE
            blinkBoundsInvalidator.start()
        } else {
            // Stops the loop by removing repeats rather than cancelling; when the animator ends,
            // its end listener resets alpha to 0 and redraws.
            blinkBoundsInvalidator.repeatCount = 0
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.left = offset
        bounds.top = offset
        bounds.right = w - offset
        bounds.bottom = h - offset
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.drawRect(bounds, blinkPaint)
    }

    fun show() {
        listener = prefHelper.doOnBlinkBounds { toggleBounds(it) }
    }

    fun hide() {
        toggleBounds(false)
        listener?.run {
            prefHelper.unregister(this)
        }
    }
}
