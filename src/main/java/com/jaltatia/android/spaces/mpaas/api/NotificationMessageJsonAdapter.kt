/*
 * Converts the NotificationMessage envelope, a JSON object whose single notification key holds a
 * Notification. It delegates that value to the Notification adapter obtained from moshi. Because
 * the one parameter has no default, fromJson needs no mask or reflective constructor.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationMessageJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notification")

    private val notificationAdapter: JsonAdapter<Notification> =
            moshi.adapter(Notification::class.java, emptySet(), "notification")

    override fun toString(): String = "GeneratedJsonAdapter(NotificationMessage)"

    override fun fromJson(reader: JsonReader): NotificationMessage? {
        var notification: Notification? = null
        reader.beginObject()
        // Unknown keys are skipped; if notification appears twice, the later value replaces the
        // earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    notification = notificationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "notification", "notification", reader)
                }
            }
        }
        reader.endObject()
        // A missing notification key throws missingProperty here, while an explicit null has
        // already thrown unexpectedNull during the read.
        return NotificationMessage(
                notification ?: throw Util.missingProperty("notification", "notification", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes exactly one key, notification, delegating its value to the Notification adapter.
        writer.beginObject()
        writer.name("notification")
        notificationAdapter.toJson(writer, value_.notification)
        writer.endObject()
    }
}
