/*
 * Converts AttendeeX objects to and from JSON objects with the keys displayName, type and
 * responseStatus. Reading goes through the object's keys once and matches each one by index
 * against a fixed options table. It hands each value to a String adapter or a ResponseStatusX
 * adapter, both taken from the Moshi instance at construction, and skips keys it does not know.
 * All three properties are required: an explicit null throws at that key, and a missing key throws
 * once the object has ended. Writing emits the same three keys in a fixed order and rejects a null
 * value.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttendeeXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttendeeX>() {
    /**
     * selectName returns the position of a key in this list (0, 1 or 2), or -1 for any other key,
     * so this order must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayName",
            "type", "responseStatus")

    /**
     * This one String adapter reads and writes both displayName and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "displayName")

    private val responseStatusXAdapter: JsonAdapter<ResponseStatusX> =
            moshi.adapter(ResponseStatusX::class.java, emptySet(), "responseStatus")

    /**
     * A capacity of 31 fits "GeneratedJsonAdapter(" (21) plus "AttendeeX" (9) plus ")" (1)
     * exactly.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AttendeeX").append(')')
    }

    override fun fromJson(reader: JsonReader): AttendeeX? {
        // A property still null after the loop means its key was never seen. If a key appears
        // twice, the later value wins.
        var displayName: String? = null
        var type: String? = null
        var responseStatus: ResponseStatusX? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> displayName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("displayName", "displayName", reader)
                1 -> type = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                2 -> responseStatus = responseStatusXAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("responseStatus", "responseStatus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it cannot match, so the name and then its
                    // value must both be skipped to reach the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property checks run after endObject, so they only catch keys that were
        // absent, not keys set to null.
        return AttendeeX(
                displayName = displayName ?: throw Util.missingProperty("displayName",
                        "displayName", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                responseStatus = responseStatus ?: throw Util.missingProperty("responseStatus",
                        "responseStatus", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AttendeeX?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("responseStatus")
        responseStatusXAdapter.toJson(writer, value.responseStatus)
        writer.endObject()
    }
}
