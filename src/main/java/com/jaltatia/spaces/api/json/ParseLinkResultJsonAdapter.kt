/*
 * Reads and writes ParseLinkResult as a JSON object with keys "data", "meta" and "images", passing
 * each list to an element adapter obtained from Moshi at construction. fromJson walks the object's
 * names once, matches them against options by index and skips unknown keys. It requires "data" to
 * be present and non-null, while the other two may be absent or null. toJson writes all three keys
 * in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.android.spaces.utilities.SkipBadItemsList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ParseLinkResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParseLinkResult>() {
  /**
   * The order of these names fixes the indices 0, 1 and 2 that selectName returns in fromJson, so
   * reordering them requires changing the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "meta", "images")

  /**
   * Requested with the SkipBadItemsList qualifier, so Moshi resolves the adapter registered for
   * that annotation rather than a plain list adapter.
   */
  private val listOfParsedLinkAtSkipBadItemsListAdapter: JsonAdapter<List<ParsedLink>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ParsedLink::class.java),
      setOf(SkipBadItemsList()), "parsedLinks")

  private val nullableListOfMetadataPropertyAdapter: JsonAdapter<List<MetadataProperty>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MetadataProperty::class.java),
      emptySet(), "metadata")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "images")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ParseLinkResult").append(')')
  }

  override fun fromJson(reader: JsonReader): ParseLinkResult {
    var parsedLinks: List<ParsedLink>? = null
    var metadata: List<MetadataProperty>? = null
    var images: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            parsedLinks = listOfParsedLinkAtSkipBadItemsListAdapter.fromJson(reader)
            // An explicit JSON null for "data" fails here, while a missing "data" key fails later
            // when the result is constructed.
            if (parsedLinks == null) {
                throw Util.unexpectedNull("parsedLinks", "data", reader)
            }
        }
        1 -> metadata = nullableListOfMetadataPropertyAdapter.fromJson(reader)
        2 -> images = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ParseLinkResult(
        parsedLinks = parsedLinks ?: throw Util.missingProperty("parsedLinks", "data", reader),
        metadata = metadata,
        images = images)
  }

  override fun toJson(writer: JsonWriter, value: ParseLinkResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfParsedLinkAtSkipBadItemsListAdapter.toJson(writer, value.parsedLinks)
    writer.name("meta")
    nullableListOfMetadataPropertyAdapter.toJson(writer, value.metadata)
    writer.name("images")
    nullableListOfStringAdapter.toJson(writer, value.images)
    writer.endObject()
  }
}
