/*
 * Converts NotificationContent to and from JSON. fromJson matches the four known names against a
 * fixed options table and skips any others. It then builds the object through the Kotlin
 * default-arguments constructor, which is found once by reflection and cached. toJson writes all
 * four names every time.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationContent>() {
  /**
   * The order of these names matters: selectName returns 0 to 3 by position, and those indices
   * pick the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("callId", "messageType", "messageDataType", "messageData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "callId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "messageDataType")

  @Volatile
  private var constructorRef: Constructor<NotificationContent>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NotificationContent").append(')') }

  override fun fromJson(reader: JsonReader): NotificationContent? {
    var callId: String? = null

    var messageType: String? = null

    var messageDataType: String? = null

    var messageData: String? = null

    // Bits stay set for optional properties that were absent, so their defaults apply
    var mask0 = -1

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws here. An absent field is caught only
        // later, through missingProperty.
        0 -> callId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callId", "callId",
            reader)

        1 -> messageType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageType",
            "messageType", reader)

        2 -> {
          messageDataType = nullableStringAdapter.fromJson(reader)
          // Clearing bit 2 marks the third constructor parameter as supplied. For example, if only
          // messageDataType is present, the mask becomes -5, so messageData's bit 3 stays set and
          // it takes its default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          messageData = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup targets the constructor taking four Strings, an Int mask and a marker, which
    // applies defaults for the masked parameters.
    val localConstructor: Constructor<NotificationContent> = this.constructorRef
        ?: NotificationContent::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // A repeated key keeps its last value, since each branch simply overwrites the local variable.
    return localConstructor.newInstance(
        callId ?: throw Util.missingProperty("callId", "callId", reader),
        messageType ?: throw Util.missingProperty("messageType", "messageType", reader),
        messageDataType,
        messageData,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: NotificationContent?) {
    // A null value throws instead of writing JSON null. Callers need nullSafe() to handle nullable
    // values.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("callId")
    stringAdapter.toJson(writer, value.callId)

    writer.name("messageType")
    stringAdapter.toJson(writer, value.messageType)

    // The name is always written. If the writer does not serialize nulls, Moshi drops the name
    // along with the null value.
    writer.name("messageDataType")
    nullableStringAdapter.toJson(writer, value.messageDataType)

    writer.name("messageData")
    nullableStringAdapter.toJson(writer, value.messageData)

    writer.endObject()
  }
}
