/*
 * Streams a JSON object into a CallRouteJson and writes one back, using a single String adapter
 * for all six fields. fromJson collects each recognised key into a nullable local and checks every
 * local only after the object closes. A JSON null therefore fails at its key, while an absent key
 * fails when the result is built. toJson emits the six keys in a fixed order and rejects a null
 * value outright.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CallRouteJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CallRouteJson>() {
    /**
     * selectName returns the index of the matching key in this list, so this order must match the
     * when branches: for example, "picture_url" gives 4 and sets pictureUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "username", "displayname",
            "type", "picture_url", "address")

    /**
     * This one adapter is looked up once per instance and serves all six string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(CallRouteJson)"

    override fun fromJson(reader: JsonReader): CallRouteJson {
        var id: String? = null
        var username: String? = null
        var displayName: String? = null
        var type: String? = null
        var pictureUrl: String? = null
        var address: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "_id", reader)
                1 -> username = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("username", "username", reader)
                2 -> displayName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("displayName", "displayname", reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                4 -> pictureUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("pictureUrl", "picture_url", reader)
                5 -> address = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("address", "address", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys not in options are skipped together with their whole value, so extra
                    // fields do not break decoding.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in field order, so an empty object {} fails on id first, and
        // the error names both the Kotlin property and the JSON key.
        return CallRouteJson(
                id = id ?: throw Util.missingProperty("id", "_id", reader),
                username = username ?: throw Util.missingProperty("username", "username",
                        reader),
                displayName = displayName ?: throw Util.missingProperty("displayName",
                        "displayname", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                pictureUrl = pictureUrl ?: throw Util.missingProperty("pictureUrl",
                        "picture_url", reader),
                address = address ?: throw Util.missingProperty("address", "address", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CallRouteJson?) {
        // To write nullable values, wrap this adapter with nullSafe(), which handles null before
        // this method is called.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("displayname")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("picture_url")
        stringAdapter.toJson(writer, value.pictureUrl)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.endObject()
    }
}
