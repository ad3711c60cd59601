/*
 * Room data access for Ruler rows: reads come back as RxJava Singles, while inserts and deletes
 * run directly and return the new row id or the count of rows removed.
 */
package com.velvenex.w.window.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import io.reactivex.Single

@Dao
interface RulerDao {
  @Query("SELECT * FROM ruler") fun getAll(): Single<List<Ruler>>

  @Insert fun insert(vararg rulers: Ruler)
  @Insert fun insert(ruler: Ruler): Long
  @Query("SELECT COUNT(*) FROM ruler") fun count(): Single<Int>
  @Delete fun delete(ruler: Ruler): Int
  @Query("DELETE FROM ruler where uid = :uid") fun delete(uid: Int): Int
}
