package com.velvenex.w.window.artboard

/**
 * A dashed helper segment that extends an edge so a distance line has a visible anchor.
 */
class GuideLine(x1: Int, y1: Int, x2: Int, y2: Int) : Line(x1, y1, x2, y2)
