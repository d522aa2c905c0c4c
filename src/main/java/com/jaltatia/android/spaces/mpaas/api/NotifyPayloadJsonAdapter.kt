/*
 * Converts NotifyPayload to and from a JSON object holding a required requestId string and a
 * required notifications array. Reading walks the object's names and matches each one by index
 * against options. It hands each value to a String or List<Notification> adapter taken from the
 * Moshi instance, and it builds the payload only after the object closes. Writing emits both keys
 * in a fixed order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * @see NotifyPayload
 */
class NotifyPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<NotifyPayload>() {
    /**
     * selectName returns these positions, so 0 means requestId and 1 means notifications.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "notifications")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "requestId")
    /**
     * The parameterized List<Notification> type makes Moshi build a list adapter that decodes each
     * element as a Notification.
     */
    private val listOfNotificationAdapter: JsonAdapter<List<Notification>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Notification::class.java), emptySet(),
            "notifications")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): NotifyPayload {
        var requestId: String? = null
        var notifications: List<Notification>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        // An explicit JSON null is rejected here, while a key that never appears
                        // is caught after endObject.
                        throw Util.unexpectedNull("requestId", "requestId", reader)
                    }
                }
                1 -> {
                    notifications = listOfNotificationAdapter.fromJson(reader)
                    if (notifications == null) {
                        throw Util.unexpectedNull("notifications", "notifications", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped before hasNext runs again.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, its last value wins; a key that never appeared leaves its local null
        // and throws missingProperty naming it.
        return NotifyPayload(requestId ?: throw Util.missingProperty("requestId", "requestId",
                reader),
                notifications ?: throw Util.missingProperty("notifications", "notifications", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: NotifyPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("notifications")
        listOfNotificationAdapter.toJson(writer, value_.notifications)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(NotifyPayload)") }
}
