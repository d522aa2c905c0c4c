/*
 * Reads and writes CalendarRestAPIItemErrorsJson as a JSON object with outlookErrors and
 * googleErrors keys, both optional. A single ProviderErrors adapter serves both keys. fromJson
 * fills locals by options index and skips unknown keys, and toJson always writes both names in the
 * same order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CalendarRestAPIItemErrorsJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalendarRestAPIItemErrorsJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("outlookErrors", "googleErrors")

  /**
   * The field name passed here only labels the lookup; the same instance also decodes
   * googleErrors, since both fields share a type.
   */
  private val nullableProviderErrorsAdapter: JsonAdapter<ProviderErrors?> =
      moshi.adapter(ProviderErrors::class.java, emptySet(), "outlookErrors")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CalendarRestAPIItemErrorsJson").append(')')
  }

  /**
   * An empty object {} gives both fields null, because nothing here is required and no
   * missing-property check runs.
   */
  override fun fromJson(reader: JsonReader): CalendarRestAPIItemErrorsJson {
    var localOutlookErrors: ProviderErrors? = null
    var localGoogleErrors: ProviderErrors? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> localOutlookErrors = nullableProviderErrorsAdapter.fromJson(reader)
        1 -> localGoogleErrors = nullableProviderErrorsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CalendarRestAPIItemErrorsJson(
        outlookErrors = localOutlookErrors,
        googleErrors = localGoogleErrors
    )
  }

  override fun toJson(writer: JsonWriter, value_: CalendarRestAPIItemErrorsJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("outlookErrors")
    nullableProviderErrorsAdapter.toJson(writer, value_.outlookErrors)
    writer.name("googleErrors")
    nullableProviderErrorsAdapter.toJson(writer, value_.googleErrors)
    writer.endObject()
  }
}
