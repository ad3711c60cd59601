/*
 * A Room entity for one grid row in grid_items: uid is generated on insert when left at 0, and the
 * enum columns go through the ordinal converters. Orientation, count, gutter and offset stay null
 * unless set.
 */
package com.velvenex.w.window.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "grid_items")
data class Grid(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    var uid: Int = 0,

    @ColumnInfo(name = "type")
    var type: GridType,

    @ColumnInfo(name = "size")
    var size: Int,

    @ColumnInfo(name = "unit")
    var unit: Measurement,

    @ColumnInfo(name = "color")
    var color: Int,

    @ColumnInfo(name = "orientation")
    var orientation: GridOrientation? = null,

    @ColumnInfo(name = "count")
    var count: Int? = null,

    @ColumnInfo(name = "gutter")
    var gutter: Int? = null,

    @ColumnInfo(name = "gutter_unit")
    var gutterUnit: Measurement? = null,

    @ColumnInfo(name = "offset")
    var offset: Int? = null,

    @ColumnInfo(name = "offset_unit")
    var offsetUnit: Measurement? = null
) {
    companion object {
        /**
         * One preset: an 8 dp square grid; toInt() is needed because the opaque ARGB literal does
         * not fit in Int and is typed as Long.
         */
        val DEFAULTS = arrayOf(Grid(size = 8, type = GridType.Grid, unit = Measurement.Dp, color = 0xFFF2F2F2.toInt()))
    }
}
