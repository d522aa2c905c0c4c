/*
 * Converts LoganUserInfoJson values to and from JSON objects for Moshi. fromJson walks the object
 * once, matching each key against the options table by index and decoding its string through one
 * of two Moshi string adapters, then builds the value after the object closes. The _id,
 * displayname and username keys must be present and non-null, while type, aType and picture_url
 * may be null or absent. toJson writes all six keys in one fixed order.
 */
package io.zang.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoganUserInfoJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoganUserInfoJson>() {
    /**
     * Positions in this list are the indices selectName returns, so reordering the keys breaks the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id",
        "displayname", "username", "type", "aType", "picture_url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "identity")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "type")

    override fun toString(): String {
        // Capacity 39 is the exact length of the result: 21 characters of prefix, 17 of class name
        // and 1 closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("LoganUserInfoJson").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): LoganUserInfoJson = reader.run {
        var identity: String? = null
        var displayName: String? = null
        var username: String? = null
        var type: String? = null
        var aType: String? = null
        var pictureUrl: String? = null
        beginObject()
        while (hasNext()) {
            // selectName yields the key's index in options, or -1 for any other name, whose name
            // and value are both skipped so the loop lands on the next key.
            when (selectName(options)) {
                // A JSON null for a required key throws here at once, while an absent key is
                // caught only after endObject; a repeated key overwrites the earlier value.
                0 -> identity = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                    "identity", "_id", this)
                1 -> displayName = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                    "displayName", "displayname", this)
                2 -> username = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                    "username", "username", this)
                3 -> type = nullableStringAdapter.fromJson(this)
                4 -> aType = nullableStringAdapter.fromJson(this)
                5 -> pictureUrl = nullableStringAdapter.fromJson(this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        LoganUserInfoJson(
            identity = identity ?: throw Util.missingProperty("identity", "_id", this),
            displayName = displayName ?: throw Util.missingProperty("displayName", "displayname",
                this),
            username = username ?: throw Util.missingProperty("username", "username", this),
            type = type,
            aType = aType,
            pictureUrl = pictureUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: LoganUserInfoJson?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("_id")
            stringAdapter.toJson(this, value.identity)
            name("displayname")
            stringAdapter.toJson(this, value.displayName)
            name("username")
            stringAdapter.toJson(this, value.username)
            name("type")
            nullableStringAdapter.toJson(this, value.type)
            name("aType")
            nullableStringAdapter.toJson(this, value.aType)
            name("picture_url")
            nullableStringAdapter.toJson(this, value.pictureUrl)
            endObject()
        }
    }
}
