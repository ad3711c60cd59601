package com.velvenex.w.window.artboard

/**
 * A straight segment from (x1, y1) to (x2, y2) in artboard pixels.
 */
open class Line(open val x1: Int, open val y1: Int, open val x2: Int, open val y2: Int)
