/*
 * The kind of grid; persisted by ordinal, so constant order matters.
 */
package com.velvenex.w.window.data

enum class GridType {
    Grid, Columns, Rows
}
