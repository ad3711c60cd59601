/*
 * Room data access for grid_items. getAll and count return Single values that query on
 * subscription, inserts replace any row with the same uid, and both deletes return the number of
 * rows removed.
 */
package com.velvenex.w.window.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface GridDao {
    @Query("SELECT * FROM grid_items")
    fun getAll(): Single<List<Grid>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg grids: Grid)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(grid: Grid): Long

    @Query("DELETE FROM grid_items WHERE uid = :id")
    fun delete(id: Int): Int

    @Delete
    fun delete(grid: Grid): Int

    @Query("SELECT count(uid) FROM grid_items")
    fun count(): Single<Int>
}
