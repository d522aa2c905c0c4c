/*
 * Converts UpdateMessage to and from a JSON object with the keys _id, topicId, category, content
 * and parentMsg, passing each value to an adapter taken from the Moshi instance. fromJson accepts
 * keys in any order and skips unknown ones. It throws when a required key holds null or is absent,
 * and it records in a bit mask whether parentMsg appeared at all. If parentMsg appeared, the
 * public constructor is called directly; if not, a cached reflective constructor that takes a
 * defaults mask is used. toJson always writes all five keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateMessageJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateMessage>() {
  /**
   * Each name's position here is the index that selectName returns, so the order must match the
   * when branches 0 to 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "topicId", "category",
      "content", "parentMsg")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identity")

  private val sendMessageContentAdapter: JsonAdapter<SendMessageContent> =
      moshi.adapter(SendMessageContent::class.java, emptySet(), "content")

  private val nullableParentMessageStubAdapter: JsonAdapter<ParentMessageStub?> =
      moshi.adapter(ParentMessageStub::class.java, emptySet(), "parentMsg")

  override fun toString(): String {
    return buildString(35) {
      append("GeneratedJsonAdapter(").append("UpdateMessage").append(')') }
  }

  @Volatile
  private var constructorRef: Constructor<UpdateMessage>? = null

  override fun fromJson(reader: JsonReader): UpdateMessage? {
    var identity: String? = null
    var topicId: String? = null
    var category: String? = null
    var content: SendMessageContent? = null
    var parentMsg: ParentMessageStub? = null
    // All bits start set, and bit 4 (0x10) stands for parentMsg; seeing that key clears it, giving
    // -1 and 0x10.inv() = -17.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          identity = stringAdapter.fromJson(reader)
          if (identity == null) {
            throw Util.unexpectedNull("identity", "_id", reader)
          }
        }
        1 -> {
          topicId = stringAdapter.fromJson(reader)
          if (topicId == null) {
            throw Util.unexpectedNull("topicId", "topicId", reader)
          }
        }
        2 -> {
          category = stringAdapter.fromJson(reader)
          if (category == null) {
            throw Util.unexpectedNull("category", "category", reader)
          }
        }
        // Unlike the string fields, an explicit JSON null here fails at once through the elvis
        // throw.
        3 -> content = sendMessageContentAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("content", "content", reader)
        4 -> {
          // parentMsg may be JSON null, and that still clears the bit, so an explicit null is kept
          // instead of being replaced by a default.
          parentMsg = nullableParentMessageStubAdapter.fromJson(reader)
          // we've got a value for key "parentMsg" within JSON, so unset flag.
          mask0 = mask0 and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // check if we received all properties
    return if (mask0 == -17) {
      // This path is taken only when parentMsg was present; a required field that never appeared
      // throws missingProperty with both its Kotlin and JSON names.
      UpdateMessage(
          identity = identity ?: throw Util.missingProperty("identity", "_id", reader),
          topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
          category = category ?: throw Util.missingProperty("category", "category", reader),
          content = content ?: throw Util.missingProperty("content", "content", reader),
          parentMsg = parentMsg
      )
    } else {
      @Suppress("UNCHECKED_CAST") // Constructor of data classes with default property values.
      val localConstructor: Constructor<UpdateMessage> = this.constructorRef
          ?: UpdateMessage::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          SendMessageContent::class.java,
          ParentMessageStub::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // The trailing mask0 tells the constructor which parameters to default, so bit 4 still set
      // means parentMsg gets UpdateMessage's own default; the final null fills the marker
      // parameter slot.
      localConstructor.newInstance(
          identity ?: throw Util.missingProperty("identity", "_id", reader),
          topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
          category ?: throw Util.missingProperty("category", "category", reader),
          content ?: throw Util.missingProperty("content", "content", reader),
          parentMsg,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected rather than written, and parentMsg is passed to the nullable adapter
   * even when it is null.
   */
  override fun toJson(writer: JsonWriter, value_: UpdateMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_.identity)
    writer.name("topicId")
    stringAdapter.toJson(writer, value_.topicId)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("content")
    sendMessageContentAdapter.toJson(writer, value_.content)
    writer.name("parentMsg")
    nullableParentMessageStubAdapter.toJson(writer, value_.parentMsg)
    writer.endObject()
  }
}
