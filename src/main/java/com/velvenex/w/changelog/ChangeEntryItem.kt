/*
 * Turns a parsed entry into display data for one list row: the change lines are joined with
 * newlines, a background drawable is chosen by type, the date is shown relative to now and light
 * text is used only for MAJOR entries.
 */
package com.velvenex.w.changelog

import android.text.format.DateUtils
import androidx.annotation.DrawableRes

data class ChangeEntryItem(val title: String, val subTitle: String, @DrawableRes val backgroundRes: Int,
                           val releaseDate: CharSequence, val isLightText: Boolean = false) {
  companion object {
    fun from(entity: ChangeEntryEntity): ChangeEntryItem {
      val now = System.currentTimeMillis()
      // Resolution is whole days, so the text never counts hours or minutes.
      val date = DateUtils.getRelativeTimeSpanString(entity.date.time, now, DateUtils.DAY_IN_MILLIS)
      return ChangeEntryItem(entity.title, entity.changes.joinToString("\n"),
        findBackground(entity.type), date, entity.type == ChangeEntryType.MAJOR)
    }

    @DrawableRes
    private fun findBackground(type: ChangeEntryType) = when (type) {
      ChangeEntryType.MINOR -> R.drawable.bg_minor
      ChangeEntryType.MAJOR -> R.drawable.bg_major
      ChangeEntryType.PATCH -> R.drawable.bg_patch
    }
  }
}
