/*
 * Writes a fill attribute that defaults to "none", so the shape stays unpainted.
 */
package com.velvenex.w.window.exporter

data class NoStyle(val color:String="none") : Style() {
  override fun svgString(): String {
    return "fill=\"$color\" fill-opacity=\"0.3\""
  }

}
