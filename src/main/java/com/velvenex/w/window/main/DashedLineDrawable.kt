package com.velvenex.w.window.main

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.velvenex.w.window.ext.drawRect
import com.velvenex.w.window.ext.toDp

class DashedLineDrawable(
  color: Int,
  private val direction: Int,
  private val dashSize: Int,
  private val dashGap: Int
) : Drawable() {

  /**
   * One dash plus its gap is the repeat period, for example a dash of 4 and a gap of 2 draws at 0,
   * 6, 12 and so on from the bounds' start.
   */
  private val dashSteps = dashSize + dashGap
  private val erasePaint = Paint().apply { this.color = color }

  override fun draw(canvas: Canvas) {
    if (direction == 1) {
      // Offsets run from the bounds' top to their bottom, so the last dash may extend past the end;
      // direction 1 draws stacked bands across the full width.
      for (i in (bounds.top until bounds.bottom step dashSteps)) {
        canvas.drawRect(
          bounds.left,
          i,
          bounds.right,
          i + dashSize,
          erasePaint
        )
      }
    } else {
      for (i in (bounds.left until bounds.right step dashSteps)) {
        canvas.drawRect(
          i,
          bounds.top,
          i + dashSize,
          bounds.bottom,
          erasePaint
        )
      }
    }
  }

  override fun getIntrinsicWidth(): Int {
    // A vertical line is 1 dp wide with no fixed height, while a horizontal one is 1 dp tall; -1
    // means no intrinsic size.
    return if (direction == 1) 1.toDp() else -1
  }

  override fun getIntrinsicHeight(): Int {
    return if (direction == 1) -1 else 1.toDp()
  }

  override fun setAlpha(alpha: Int) {
    erasePaint.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    erasePaint.colorFilter = colorFilter
  }

  @Suppress("DeprecatedCallableAddReplaceWith")
  @Deprecated("Deprecated in Java")
  override fun getOpacity(): Int {
    return PixelFormat.TRANSLUCENT
  }
}
