/*
 * View helpers: a Number overload of postInvalidate, whose toInt truncates fractions (10.7 becomes
 * 10), and a right-to-left layout check.
 */
package com.velvenex.w.window.ext

import android.view.View
import androidx.core.view.ViewCompat

inline fun View.postInvalidate(left: Number, top: Number, right: Number, bottom: Number) {
    postInvalidate(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
}

fun View.isRTL() = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
