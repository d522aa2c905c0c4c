/*
 * Converts ParsedLink to and from a JSON object whose six keys match the property names. Every
 * field is nullable, so fromJson never rejects a missing or null key: unmatched keys are skipped
 * and absent ones stay null. One string adapter serves the five String fields and a separate
 * adapter handles FileType. toJson writes all six keys in declaration order and refuses a null
 * value.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.FileType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ParsedLinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParsedLink>() {
  /**
   * Each name's position is its branch number in fromJson's when, e.g. "path" is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "fileType",
      "icon", "name", "path", "thumbnailFile")

  /**
   * Reused for all five String properties, although it is created under the name "description".
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableFileTypeAdapter: JsonAdapter<FileType?> =
      moshi.adapter(FileType::class.java, emptySet(), "fileType")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ParsedLink").append(')')
  }

  override fun fromJson(reader: JsonReader): ParsedLink {
    var description: String? = null
    var fileType: FileType? = null
    var icon: String? = null
    var name: String? = null
    var path: String? = null
    var thumbnailFile: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = nullableStringAdapter.fromJson(reader)
        1 -> fileType = nullableFileTypeAdapter.fromJson(reader)
        2 -> icon = nullableStringAdapter.fromJson(reader)
        3 -> name = nullableStringAdapter.fromJson(reader)
        4 -> path = nullableStringAdapter.fromJson(reader)
        // A thumbnailFile present in the JSON is kept here, but ParseLinkResult.parsedLink
        // overwrites it whenever that getter is used.
        5 -> thumbnailFile = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has to come first to move past the unmatched key before its value is
          // discarded.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ParsedLink(
        description = description,
        fileType = fileType,
        icon = icon,
        name = name,
        path = path,
        thumbnailFile = thumbnailFile)
  }

  override fun toJson(writer: JsonWriter, value: ParsedLink?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("fileType")
    nullableFileTypeAdapter.toJson(writer, value.fileType)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value.icon)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("path")
    nullableStringAdapter.toJson(writer, value.path)
    writer.name("thumbnailFile")
    nullableStringAdapter.toJson(writer, value.thumbnailFile)
    writer.endObject()
  }
}
