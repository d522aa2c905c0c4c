/*
 * Converts BootstrapData to and from a JSON object with Moshi. fromJson collects each known field
 * into a nullable local and skips unknown names. It then calls the constructor directly, since no
 * parameter has a default and so no mask or reflection is needed. A field that is JSON null or
 * absent makes parsing throw. toJson writes the four fields back in options order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BootstrapDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BootstrapData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sessionId",
            "token",
            "confId",
            "numberOfMediaConnections")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "sessionId")

    /**
     * The adapter is looked up with Int's primitive class, so the value is read as a JSON number
     * into an int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "numberOfMediaConnections")

    override fun fromJson(reader: JsonReader): BootstrapData {
        var sessionId: String? = null
        var token: String? = null
        var confId: String? = null
        var numberOfMediaConnections: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch indices match options order 0–3, and -1 marks an unknown name whose name and
            // value are both skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sessionId", "sessionId", reader)
                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "token", "token", reader)
                2 -> confId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "confId", "confId", reader)
                // A boxed Int? local tells an absent count apart from zero: JSON 0 yields 0, while
                // a missing key leaves null and throws below.
                3 -> numberOfMediaConnections = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("numberOfMediaConnections",
                                "numberOfMediaConnections", reader)
            }
        }
        reader.endObject()
        // Fields are checked in parameter order, so when several are absent the first missing one
        // is reported, for example sessionId before token.
        return BootstrapData(
                sessionId ?: throw Util.missingProperty("sessionId",
                        "sessionId", reader),
                token ?: throw Util.missingProperty("token", "token",
                        reader),
                confId ?: throw Util.missingProperty("confId", "confId",
                        reader),
                numberOfMediaConnections ?: throw Util.missingProperty("numberOfMediaConnections",
                        "numberOfMediaConnections", reader)
        )
    }

    /**
     * Null is rejected here; wrapping the adapter with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: BootstrapData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("confId")
        stringAdapter.toJson(writer, value.confId)
        writer.name("numberOfMediaConnections")
        intAdapter.toJson(writer, value.numberOfMediaConnections)
        writer.endObject()
    }

    /**
     * The capacity of 35 is 21 characters for the prefix, 13 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String {
        val s = StringBuilder(35)
        s.append("GeneratedJsonAdapter(").append("BootstrapData").append(')')
        return s.toString()
    }
}
