/*
 * Helpers for the SVG exporter: child iteration, rect markup for a view node, and dp-to-pixel
 * scaling.
 */
package com.velvenex.w.window.exporter

import android.app.assist.AssistStructure.ViewNode
import android.app.assist.AssistStructure.WindowNode
import android.content.res.Resources
import android.util.TypedValue

fun ViewNode.forEach(action: (ViewNode) -> Unit) {
  (0..(childCount - 1)).forEach { i ->
    action(getChildAt(i))
  }
}

private fun WindowNode.toSvgString(): String {
  return "<rect x=\"$left\" y=\"$top\" width=\"$width\"" +
      " height=\"$height\" ${StrokeStyle("#FFFF00", 1.toDp()).svgString()}/>"
}

fun ViewNode.toSvgString(style: String): String {
  return "<rect id=\"$className\" x=\"$left\" y=\"$top\" width=\"$width\" height=\"$height\" $style/>"
}

/**
 * Treats the receiver as dp and rounds the pixels, e.g. 5 at density 2.75 gives 13.75 + 0.5,
 * truncated to 14.
 */
internal fun Int.toDp(): Int {
  val px1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(),
      Resources.getSystem().displayMetrics)
  return (px1 + 0.5f).toInt()
}
