/*
 * Animates a zoom value toward a target over the platform's long animation time, shaped by a
 * decelerate curve. startZoom records the start time and target, then the caller polls computeZoom
 * each frame and reads currZoom while it returns true.
 */
package com.velvenex.w.window.view

import android.content.Context
import android.os.SystemClock
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

class Zoomer(context: Context) {
    var currZoom: Float = 0.toFloat()
        private set
    private var mFinished: Boolean = true
    private val mInterpolator: Interpolator = DecelerateInterpolator()
    private var mEndZoom: Float = 0.toFloat()
    private var mStartRTC: Long = 0
    private val mAnimationDurationMillis: Int

    /**
     * @return `true` if the animation is running, `false` otherwise.
     */
    val isRunning: Boolean
        get() = !mFinished

    /**
     * Unlike abortAnimation, this leaves currZoom at whatever value it last held.
     */
    fun forceFinished(finished: Boolean) {
        mFinished = finished
    }

    fun abortAnimation() {
        mFinished = true
        currZoom = mEndZoom
    }

    fun startZoom(endZoom: Float) {
        mStartRTC = SystemClock.elapsedRealtime()
        mEndZoom = endZoom

        mFinished = false
        currZoom = 1f
    }

    fun computeZoom(): Boolean {
        if (mFinished) {
            return false
        }

        val tRTC = SystemClock.elapsedRealtime() - mStartRTC
        // Once the duration has passed, the value snaps to the target and the animation ends, so
        // later calls return false at once.
        if (tRTC >= mAnimationDurationMillis) {
            mFinished = true
            currZoom = mEndZoom
            return false
        }

        // If the duration were 400 ms, a call 100 ms after start gives t = 0.25, and currZoom is
        // mEndZoom times the decelerated fraction of 0.25.
        val t = tRTC * 1f / mAnimationDurationMillis
        currZoom = mEndZoom * mInterpolator.getInterpolation(t)
        return true
    }

    init {
        mAnimationDurationMillis =
            context.resources.getInteger(android.R.integer.config_longAnimTime)
    }
}
