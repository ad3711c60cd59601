/*
 * Stores one on-screen guide line as a Room entity: colour, line style, orientation, an offset in
 * some unit, and gravity. The offset becomes pixels through its unit, orientation chooses thin
 * full-length layout params, and the companion holds the stored integer codes and two default
 * rulers.
 */
package com.velvenex.w.window.data

import android.view.Gravity
import android.view.ViewGroup

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.velvenex.w.window.ext.toDp

@Entity
data class Ruler(@PrimaryKey(autoGenerate = true)
                 var uid: Int = 0,
                 @ColumnInfo(name = "name") var name: String,
                 @ColumnInfo(name = "color") var color: Int,
                 @ColumnInfo(name = "line_style") var lineType: Int,
                 @ColumnInfo(name = "orientation") var orientation: Int,
                 @ColumnInfo(name = "offset") var offset: Int,
                 @ColumnInfo(name = "unit") var unit: Measurement,
                 @ColumnInfo(name = "gravity") var gravity: Int
) {
  companion object {
    const val LINE_SOLID: Int = 0
    const val LINE_DASH: Int = 1
    const val HORIZONTAL: Int = 0
    const val VERTICAL: Int = 1

    /**
     * Both defaults keep uid 0, so Room generates their keys on insert.
     */
    val DEFAULTS = arrayOf(
        Ruler(name = "Start Gutter", color = 0xFFEC565F.toInt(), orientation = VERTICAL,
            lineType = LINE_DASH,
            offset = 16, unit = Measurement.Dp, gravity = Gravity.START),
        Ruler(name = "End Gutter", color = 0xFFEC565F.toInt(), orientation = VERTICAL,
            lineType = LINE_DASH,
            offset = 16, unit = Measurement.Dp, gravity = Gravity.END))
  }

  fun getSizeInPixels(): Int {
    return unit.toPixels(offset)
  }

  fun toLayoutParams(): ViewGroup.LayoutParams = when (orientation) {
    // Any orientation other than VERTICAL falls to the horizontal branch.
    VERTICAL -> ViewGroup.LayoutParams(1.toDp(), ViewGroup.LayoutParams.MATCH_PARENT)
    else -> ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.toDp())
  }

  /**
   * Only an exact START or END value counts; gravity with other bits combined in gives false.
   */
  fun isRTL(): Boolean = gravity == Gravity.START || gravity == Gravity.END
}
