/*
 * Where a grid is placed; stored by ordinal, so reordering constants changes saved rows.
 */
package com.velvenex.w.window.data

enum class GridOrientation {
    Start, Left, CenterHorizontal, StretchHorizontal, Top, CenterVertical, StretchVertical
}
