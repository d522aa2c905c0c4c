/*
 * Maps MetadataProperty to and from a JSON object with the keys property, name and content, each a
 * nullable string handled by one shared adapter. fromJson skips unknown keys. An absent key just
 * leaves its field null, since there are no defaults to track.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
class MetadataPropertyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MetadataProperty>() {
  /**
   * The order must match the when branches, because selectName returns the index of the matched
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("property", "name", "content")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "property")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MetadataProperty").append(')') }

  override fun fromJson(reader: JsonReader): MetadataProperty {
    var property: String? = null
    var name: String? = null
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> property = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> content = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MetadataProperty(
      property = property,
      name = name,
      content = content
    )
  }

  /**
   * Writes all three keys and emits null for values that are missing.
   */
  override fun toJson(writer: JsonWriter, value_: MetadataProperty?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("property")
    nullableStringAdapter.toJson(writer, value_.property)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
