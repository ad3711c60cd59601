/*
 * A Room converter that stores GridType as its ordinal and reads it back by array index.
 */
package com.velvenex.w.window.data

import androidx.room.TypeConverter

class GridTypeConverter {
    @TypeConverter
    fun toGridType(ordinal: Int): GridType = GridType.values()[ordinal]

    @TypeConverter
    fun toInteger(value: GridType): Int? = value.ordinal
}
