/*
 * A Room database at schema version 3 holding the ruler and grid tables; the registered converters
 * store enum values as integers.
 */
package com.velvenex.w.window.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [(Ruler::class), (Grid::class)], version = 3)
@TypeConverters(MeasurementConverter::class, GridTypeConverter::class, GridOrientationConverter::class)
abstract  class AppDatabase : RoomDatabase() {
    abstract fun rulerDao() : RulerDao
    abstract  fun gridDao() : GridDao
}
