package com.velvenex.w.window.main

import android.content.Context
import androidx.annotation.StringRes
import com.velvenex.w.window.R
import com.velvenex.w.window.data.Grid
import com.velvenex.w.window.data.GridOrientation
import com.velvenex.w.window.data.GridType
import com.velvenex.w.window.data.Measurement

class GridItem(
  var id: Int = 0,
  var color: Int,
  var size: Int,
  var unit: Measurement,
  var type: GridType,
  var colRowCount: Int? = null,
  var colRowGutter: Int? = null,
  var colRowOrientation: GridOrientation? = null,
  var colRowOffset: Int? = null
) : Item() {

  @StringRes
  fun typeString(): Int {
    // Columns and Rows get their own labels, and every other grid type shares the generic grid
    // label.
    return when (type) {
      GridType.Columns -> R.string.grid_cols
      GridType.Rows -> R.string.grid_rows
      else -> R.string.grid
    }
  }

  /** The row's label: the localized type name, then the size directly followed by the unit. */
  fun label(context: Context) = context.getString(typeString()) + " $size${unit.label}"

  companion object {
    /**
     * An explicit id overrides grid.uid; the unit, count, gutter, orientation and offset fields are
     * copied as they are.
     */
    fun create(grid: Grid, id: Int? = null): GridItem {
      return GridItem(
        id = id ?: grid.uid,
        color = grid.color,
        size = grid.size,
        unit = grid.unit,
        type = grid.type,
        colRowCount = grid.count,
        colRowGutter = grid.gutter,
        colRowOrientation = grid.orientation,
        colRowOffset = grid.offset
      )
    }
  }
}
