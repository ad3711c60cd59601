package com.velvenex.w.changelog

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

/**
 * Reads and writes ChangeEntryType by its name, as the changelog's JSON spells it; any other
 * value is a JsonDataException.
 */
class ChangeLogTypeAdapter {

  @ToJson
  fun toJson(type: ChangeEntryType): String = type.name

  @FromJson
  fun fromJson(type: String): ChangeEntryType =
    ChangeEntryType.values().firstOrNull { it.name == type }
      ?: throw JsonDataException("Unknown change type $type")
}
