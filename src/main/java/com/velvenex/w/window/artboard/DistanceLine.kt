/*
 * A Line that carries a text label, that label's length and a vertical flag.
 */
package com.velvenex.w.window.artboard

class DistanceLine(val label: String,
                   val labelLength: Float,
                   val isVertical: Boolean,
                   override val x1: Int,
                   override val y1: Int,
                   override val x2: Int,
                   override val y2: Int) : Line(x1, y1, x2, y2)
