package com.velvenex.w.window.ext

import android.content.res.Resources
import android.util.TypedValue
import android.widget.TextView

/**
 * Converts dp to pixels using system metrics, rounding half up for positive values: 10 at density
 * 2.75 gives 28.
 */
fun Number.toDp(): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    ).plus(0.5f).toInt()

/**
 * This will return a safe int. either 0 or value parsed from TextView String.
 */
fun TextView.safeInt(): Int = if (text.isNumber()) text.toString().toInt() else 0

/**
 * Check if a CharSequence is numbers only and fits an int. The CharSequence shouldn't be negative
 * int ("-123")
 */
fun CharSequence?.isNumber(): Boolean = !isNullOrBlank() && chars().allMatch(Character::isDigit) && toString().toIntOrNull() != null
