/*
 * Converts MentionContent to and from JSON for Moshi. fromJson matches names against a fixed
 * option list, skips unknown ones, and records in a bit mask whether mentions appeared. That mask
 * decides between the plain constructor and a reflective one that lets Kotlin apply the default.
 * toJson always writes both fields, a null mentions included.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.MessageMentionData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MentionContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MentionContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bodyText",
      "mentions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "bodyText")

  private val nullableListOfMessageMentionDataAdapter: JsonAdapter<List<MessageMentionData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          MessageMentionData::class.java), emptySet(), "mentions")

  override fun toString(): String = "GeneratedJsonAdapter(MentionContent)"

  override fun fromJson(reader: JsonReader): MentionContent {
    var bodyText: String? = null
    var mentions: List<MessageMentionData>? = null
    // A cleared bit marks a supplied parameter; -1 means none supplied, and bit 1 belongs to
    // mentions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bodyText = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("bodyText", "bodyText", reader)
        1 -> {
          mentions = nullableListOfMessageMentionDataAdapter.fromJson(reader)
          // Runs even for an explicit JSON null, so a present null counts as supplied: -1 and ~2
          // gives 0xFFFFFFFD.
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when mentions was read; a missing bodyText still throws here because it has no
    // default.
    if (mask0 == 0xFFFFFFFD.toInt()) {
      return MentionContent(
          bodyText = bodyText
              ?: throw Util.missingProperty("bodyText", "bodyText", reader),
          mentions = mentions
      )
    } else {
      // Looked up once and cached; the extra Int and marker parameters pass mask0 so the
      // constructor fills in defaults for set bits.
      val constructorRef = constructorRef ?: MentionContent::class.java.getDeclaredConstructor(
          String::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return constructorRef.newInstance(bodyText
          ?: throw Util.missingProperty("bodyText", "bodyText", reader), mentions, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: MentionContent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bodyText")
    stringAdapter.toJson(writer, value.bodyText)
    writer.name("mentions")
    nullableListOfMessageMentionDataAdapter.toJson(writer, value.mentions)
    writer.endObject()
  }

  /**
   * Set lazily in fromJson; two threads may both look it up, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<MentionContent>? = null
}
