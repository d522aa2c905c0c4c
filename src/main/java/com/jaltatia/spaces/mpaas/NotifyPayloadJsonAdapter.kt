/*
 * Converts NotifyPayload to and from a JSON object with requestId and notifications. The list goes
 * through an adapter for List<Notification> that Moshi resolves from a parameterized type. Both
 * fields are required: fromJson throws if either key is missing or holds JSON null. It then calls
 * the primary constructor directly, with no mask or reflection, because neither parameter has a
 * default.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NotifyPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<NotifyPayload>() {

  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "notifications")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  /**
   * newParameterizedType keeps the element type, so Moshi is asked for a list of Notification
   * rather than a raw List.
   */
  private val listOfNotificationAdapter: JsonAdapter<List<Notification>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Notification::class.java),
      emptySet(), "notifications")

  /**
   * 35 is the length of "GeneratedJsonAdapter(NotifyPayload)": 21 + 13 + 1.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NotifyPayload").append(')') }

  override fun fromJson(reader: JsonReader): NotifyPayload {
    var requestId: String? = null
    var notifications: List<Notification>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> notifications = listOfNotificationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("notifications", "notifications", reader)
        -1 -> {
          // Unknown keys are skipped whole; a repeated key keeps the last value read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotifyPayload(
        requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        notifications ?: throw Util.missingProperty("notifications", "notifications", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NotifyPayload?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("notifications")
    listOfNotificationAdapter.toJson(writer, value.notifications)
    writer.endObject()
  }
}
