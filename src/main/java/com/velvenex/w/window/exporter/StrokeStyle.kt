/*
 * Outlines a shape with no fill; a dash of -1 leaves out the dash array, and any other value uses
 * equal dash and gap lengths.
 */
package com.velvenex.w.window.exporter

data class StrokeStyle(val color: String, val stroke: Number, val dash: Number = -1) : Style() {
  override fun svgString(): String {
    val dasharray = if (dash != -1) "stroke-dasharray=\"$dash,$dash\"" else ""
    return "stroke=\"$color\" stroke-width=\"$stroke\" $dasharray stroke-linecap=\"round\" fill=\"none\""
  }

}
