/*
 * Moshi adapter for SubscriptionChangeResponse, where deviceId is required and non-null. The
 * property has no default, so there is no bitmask or reflective constructor; the object is built
 * with a direct constructor call after the whole JSON object has been read.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionChangeResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<SubscriptionChangeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "deviceId")

    override fun toString(): String = StringBuilder(48)
            .append("GeneratedJsonAdapter(").append("SubscriptionChangeResponse").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): SubscriptionChangeResponse {
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once through unexpectedNull, while a missing key is
                // only detected after endObject.
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                        "deviceId", reader)
                -1 -> {
                    // Unknown keys and their values are skipped so that extra response fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionChangeResponse(
                deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionChangeResponse?) {
        // Null input is refused; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }
}
