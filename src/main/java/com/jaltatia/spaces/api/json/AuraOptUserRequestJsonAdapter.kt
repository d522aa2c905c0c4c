/*
 * Converts AuraOptUserRequest to and from a JSON object with the keys userAuraSystemId and
 * userEmail. Reading matches each key by its index in a fixed options table and reads both values
 * with a single shared String adapter. It skips unknown keys and throws if either field is null or
 * absent. Writing emits both keys in a fixed order and throws on a null request.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuraOptUserRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuraOptUserRequest>() {
    /**
     * The index of each key here (0 or 1) must match the when branches in fromJson. Any other key
     * gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userAuraSystemId",
            "userEmail")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "userAuraSystemId")

    /**
     * A capacity of 40 is "GeneratedJsonAdapter(" (21) plus "AuraOptUserRequest" (18) plus ")"
     * (1).
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AuraOptUserRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AuraOptUserRequest? {
        var userAuraSystemId: String? = null
        var userEmail: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws right away and names the offending key, instead of
                // being treated as absent.
                0 -> userAuraSystemId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userAuraSystemId", "userAuraSystemId", reader)
                1 -> userEmail = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userEmail", "userEmail", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // These checks run after endObject has consumed the closing brace. For example,
        // {"userEmail":"x"} reaches this point and then throws for userAuraSystemId.
        reader.endObject()
        return AuraOptUserRequest(
                userAuraSystemId = userAuraSystemId ?: throw Util.missingProperty("userAuraSystemId",
                        "userAuraSystemId", reader),
                userEmail = userEmail ?: throw Util.missingProperty("userEmail", "userEmail",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AuraOptUserRequest?) {
        // A null request is rejected rather than written as JSON null. Callers that need null
        // output must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userAuraSystemId")
        stringAdapter.toJson(writer, value.userAuraSystemId)
        writer.name("userEmail")
        stringAdapter.toJson(writer, value.userEmail)
        writer.endObject()
    }
}
