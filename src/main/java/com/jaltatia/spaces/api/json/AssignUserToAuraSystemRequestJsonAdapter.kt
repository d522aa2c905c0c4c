/*
 * Serializes AssignUserToAuraSystemRequest to and from a flat JSON object with the keys
 * newAuraSystemId, userEmail and previousAuraSystemId. One String adapter serves all three fields.
 * fromJson collects each value into a nullable local as its key appears, in any order, skipping
 * unknown keys, and checks that all three were set only after the closing brace. toJson writes the
 * keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssignUserToAuraSystemRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AssignUserToAuraSystemRequest>() {
    /**
     * selectName returns a key's position in this list, so the branches 0, 1 and 2 in fromJson
     * must stay in step with this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("newAuraSystemId", "userEmail", "previousAuraSystemId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "newAuraSystemId"
    )

    override fun toString(): String = "GeneratedJsonAdapter(AssignUserToAuraSystemRequest)"

    override fun fromJson(reader: JsonReader): AssignUserToAuraSystemRequest {
        var newAuraSystemId: String? = null
        var userEmail: String? = null
        var previousAuraSystemId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one, and a JSON null
                // throws at once.
                0 -> newAuraSystemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "newAuraSystemId", "newAuraSystemId", reader)
                1 -> userEmail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userEmail", "userEmail", reader)
                2 -> previousAuraSystemId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("previousAuraSystemId",
                    "previousAuraSystemId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fields are checked in turn, so when several keys are missing, the error names
        // newAuraSystemId first, then userEmail.
        return AssignUserToAuraSystemRequest(
            newAuraSystemId = newAuraSystemId ?: throw Util.missingProperty("newAuraSystemId",
                "newAuraSystemId", reader),
            userEmail = userEmail ?: throw Util.missingProperty("userEmail", "userEmail",
                reader),
            previousAuraSystemId = previousAuraSystemId ?: throw
            Util.missingProperty("previousAuraSystemId", "previousAuraSystemId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AssignUserToAuraSystemRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newAuraSystemId")
        stringAdapter.toJson(writer, value_.newAuraSystemId)
        writer.name("userEmail")
        stringAdapter.toJson(writer, value_.userEmail)
        writer.name("previousAuraSystemId")
        stringAdapter.toJson(writer, value_.previousAuraSystemId)
        writer.endObject()
    }
}
