/*
 * Converts Message.Content to and from a JSON object with two required strings, bodyText and
 * description, and an attachment list stored under the key data. Reading fails if a required
 * string is missing or null, and also fails if data is null. If the data key is absent, its bit
 * stays set in the mask, so the constructor supplies the default list. The reflective constructor
 * is looked up once and cached, and writing emits all three keys in the same order the reader
 * accepts.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Message_ContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Message.Content>() {
  /**
   * Index 2 maps the JSON key data onto the attachments property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bodyText", "description",
      "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bodyText")

  private val listOfMessageAttachmentAdapter: JsonAdapter<List<Message.MessageAttachment>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Message.MessageAttachment::class.java), emptySet(), "attachments")

  @Volatile
  private var constructorRef: Constructor<Message.Content>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("Message.Content").append(')') }

  override fun fromJson(reader: JsonReader): Message.Content {
    var bodyText: String? = null
    var description: String? = null
    var attachments: List<Message.MessageAttachment>? = null
    var mask = 0xFFFFFFFF.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Neither required string changes the mask; whether they are present is checked after
          // the loop instead.
          bodyText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bodyText",
              "bodyText", reader)
        }
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
        2 -> {
          // A JSON null here is rejected with an error that names both the property and its JSON
          // key, data.
          attachments = listOfMessageAttachmentAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("attachments", "data", reader)
          // This is the only bit that is ever cleared, so input without data ends with mask
          // 0xFFFFFFFF. In that case attachments is passed as null and left for the constructor's
          // default.
          mask = mask and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<Message.Content> = this.constructorRef ?:
        Message.Content::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
        bodyText ?: throw Util.missingProperty("bodyText", "bodyText", reader),
        description ?: throw Util.missingProperty("description", "description", reader),
        attachments,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Message.Content?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bodyText")
    stringAdapter.toJson(writer, value.bodyText)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    // Attachments are written back under data, the same key that fromJson reads.
    writer.name("data")
    listOfMessageAttachmentAdapter.toJson(writer, value.attachments)
    writer.endObject()
  }
}
