/*
 * A Room converter that stores a nullable Measurement as its ordinal and back, passing null
 * through; an ordinal past the enum throws on read.
 */
package com.velvenex.w.window.data

import androidx.room.TypeConverter

class MeasurementConverter {
    @TypeConverter
    fun toMeasurement(ordinal: Int?): Measurement? = if (ordinal == null)  {
        null
    } else {
        Measurement.values()[ordinal]
    }

    @TypeConverter
    fun toInteger(value: Measurement?): Int? = if (value == null) {
        null
    } else {
        value.ordinal
    }
}
