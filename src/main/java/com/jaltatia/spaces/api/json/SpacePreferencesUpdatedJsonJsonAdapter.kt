/*
 * Reads and writes SpacePreferencesUpdatedJson as a JSON object with the keys topicId and content.
 * Each value is delegated to an adapter that is looked up from the Moshi instance at construction.
 * fromJson accepts the keys in any order and skips unknown ones. It builds the object only after
 * the closing brace, so a missing or null field throws an error built by Util. toJson always
 * writes both keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SpacePreferencesUpdatedJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SpacePreferencesUpdatedJson>() {
  /**
   * The index order here fixes what selectName returns: 0 is topicId, 1 is content, and any other
   * key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("topicId",
      "content")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "topicId")

  private val spacePreferencesUpdatedContentAdapter:
      JsonAdapter<SpacePreferencesUpdatedContent> =
      moshi.adapter(SpacePreferencesUpdatedContent::class.java, emptySet(), "content")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SpacePreferencesUpdatedJson").append(')') }

  override fun fromJson(reader: JsonReader): SpacePreferencesUpdatedJson {
    var topicId: String? = null
    var content: SpacePreferencesUpdatedContent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails at once, before the rest of the object
        // is read.
        0 -> topicId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("topicId", "topicId", reader)
        1 -> content = spacePreferencesUpdatedContentAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("content", "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value drops the whole unknown pair, so the loop stays
          // aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only here, after the whole object is consumed; for example,
    // {"topicId":"a"} fails on content.
    return SpacePreferencesUpdatedJson(
        topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  /**
   * A null value_ is rejected here; nulls are handled only when this adapter is wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: SpacePreferencesUpdatedJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topicId")
    stringAdapter.toJson(writer, value_.topicId)
    writer.name("content")
    spacePreferencesUpdatedContentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
