/*
 * Reads and writes a ChangeEntryEntity as a JSON object with the keys title, type, changes and
 * date, passing each value to a field adapter taken from the Moshi instance given to the
 * constructor. fromJson accepts the keys in any order, collects them into nullable locals and
 * builds the entity only after the object has closed. toJson writes the four keys in a fixed
 * order.
 */
package com.velvenex.w.changelog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.util.Date

class ChangeEntryEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ChangeEntryEntity>() {

  /**
   * Each index here must match a branch of the when in fromJson: title 0, type 1, changes 2, date
   * 3.
   */
  private val options = JsonReader.Options.of("title", "type", "changes", "date")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
  private val changeEntryTypeAdapter: JsonAdapter<ChangeEntryType> =
    moshi.adapter(ChangeEntryType::class.java, emptySet(), "type")
  /**
   * Built as a parameterized type so that Moshi returns an adapter for a list of strings instead
   * of a raw list.
   */
  private val listOfStringAdapter: JsonAdapter<MutableList<String>> =
    moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
      emptySet(), "changes")
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(ChangeEntryEntity)") }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): ChangeEntryEntity {
    var title: String? = null
    var type: ChangeEntryType? = null
    var changes: MutableList<String>? = null
    var date: Date? = null

    reader.beginObject()

    while (reader.hasNext()) {

      // selectName returns -1 for a key that is not in options, and that key and its value are
      // skipped, so extra JSON fields are ignored. If a key appears twice, the later value
      // overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null for any known key throws at once instead of being stored.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
          reader)
        1 -> type = changeEntryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
          "type", reader)
        2 -> changes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changes",
          "changes", reader)
        3 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // A key missing from the object leaves its local null, which throws a missing-property error
    // here. For example, an object with no date key fails even when the other three keys are
    // valid.
    return ChangeEntryEntity(
      title ?: throw Util.missingProperty("title", "title", reader),
      type ?: throw Util.missingProperty("type", "type", reader),
      changes ?: throw Util.missingProperty("changes", "changes", reader),
      date ?: throw Util.missingProperty("date", "date", reader))
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: ChangeEntryEntity?) {
    // Writing never emits a JSON null itself, so a null value has to be handled by a nullSafe
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    changeEntryTypeAdapter.toJson(writer, value_.type)
    writer.name("changes")
    listOfStringAdapter.toJson(writer, value_.changes)
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
