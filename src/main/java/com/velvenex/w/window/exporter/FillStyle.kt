/*
 * Fills a shape with the given colour string at 30 percent opacity.
 */
package com.velvenex.w.window.exporter

data class FillStyle(val color:String) : Style() {
  override fun svgString(): String {
    return "fill=\"${color}\" fill-opacity=\"0.3\""
  }

}
