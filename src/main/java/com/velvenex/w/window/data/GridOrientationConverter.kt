/*
 * A Room converter that stores a nullable GridOrientation as its ordinal and back, passing null
 * through; an ordinal past the enum throws on read.
 */
package com.velvenex.w.window.data

import androidx.room.TypeConverter

class GridOrientationConverter {
    @TypeConverter
    fun toGridOrientation(ordinal: Int?): GridOrientation? = if (ordinal == null)  {
        null
    } else {
        GridOrientation.values()[ordinal]
    }

    @TypeConverter
    fun toInteger(value: GridOrientation?): Int? = if (value == null) {
        null
    } else {
        value.ordinal
    }
}
