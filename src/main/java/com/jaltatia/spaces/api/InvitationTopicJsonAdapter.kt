/*
 * Maps InvitationTopic to and from a JSON object with "_id" and "title" string members, using one
 * string adapter for both. fromJson gathers both values into nullable locals and builds the object
 * after the closing brace. toJson writes "_id" and then "title".
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvitationTopicJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InvitationTopic>() {
    /**
     * These indexes drive the when below: 0 is "_id", which is stored as identity, and 1 is
     * "title".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "identity")

    @Suppress("NestedBlockDepth")
    override fun fromJson(reader: JsonReader): InvitationTopic {
        var identity: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error names both the property and its JSON key, because they differ for
                // identity.
                0 -> identity = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("identity", "_id", reader)
                1 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing member fails here rather than in the loop; for example, {"title":"x"} ends the
        // object with identity still null and throws.
        return InvitationTopic(
                identity = identity ?: throw Util.missingProperty("identity", "_id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InvitationTopic?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.identity)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    /**
     * The capacity of 37 is the exact label length: 21 characters for the prefix, 15 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("InvitationTopic").append(')')
    }
}
