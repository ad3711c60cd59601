/*
 * Holds one changelog entry as parsed from JSON: title, release type, change lines and date.
 */
package com.velvenex.w.changelog

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ChangeEntryEntity(val title: String, val type: ChangeEntryType, val changes: MutableList<String>, val date: Date)
