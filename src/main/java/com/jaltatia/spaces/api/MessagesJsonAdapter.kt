/*
 * Converts Messages objects to and from JSON with Moshi, matching previousPageUrl, nextPageUrl and
 * total by name and storing the messages list under the JSON key "data". The constructor takes
 * String, Int and List<Message> adapters from the given Moshi once, and every fromJson and toJson
 * call reuses them. Reading collects each field into a nullable local and builds Messages only
 * after the closing brace, so all four keys must appear, each with a non-null value.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MessagesJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Messages>() {
    /**
     * The when branches in fromJson match on this index order, 0 for previousPageUrl through 3 for
     * data, so reordering these names without the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("previousPageUrl", "nextPageUrl",
            "total", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "previousPageUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "total")

    /**
     * Reads and writes the messages property, whose JSON key is "data" rather than its Kotlin
     * name.
     */
    private val listOfMessageAdapter: JsonAdapter<List<Message>> = moshi.adapter<List<Message>>(Types.newParameterizedType(List::class.java, Message::class.java), emptySet(), "messages")

    override fun toString(): String = "GeneratedJsonAdapter(${"Messages"})"
    override fun fromJson(reader: JsonReader): Messages {
        var previousPageUrl: String? = null
        var nextPageUrl: String? = null
        var total: Int? = null
        var messages: List<Message>? = null

        reader.beginObject()
        // A repeated key overwrites the earlier value, so {"total":1,"total":2} yields total 2.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, while an absent key is caught only after
                // the loop.
                0 -> previousPageUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("previousPageUrl", "previousPageUrl", reader)
                1 -> nextPageUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("nextPageUrl", "nextPageUrl", reader)
                2 -> total = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("total", "total", reader)
                3 -> messages = listOfMessageAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("messages",
                                "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local still null here was never seen in the object, and the error names both the
        // Kotlin property and the JSON key, such as "messages" and "data" for the list.
        return Messages(
                previousPageUrl = previousPageUrl ?:
                        throw Util.missingProperty("previousPageUrl", "previousPageUrl",
                                reader),
                nextPageUrl = nextPageUrl ?:
                        throw Util.missingProperty("nextPageUrl", "nextPageUrl", reader),
                total = total ?: throw Util.missingProperty("total", "total", reader),
                messages = messages ?: throw Util.missingProperty("messages",
                        "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Messages?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("previousPageUrl")
        stringAdapter.toJson(writer, value.previousPageUrl)
        writer.name("nextPageUrl")
        stringAdapter.toJson(writer, value.nextPageUrl)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("data")
        listOfMessageAdapter.toJson(writer, value.messages)
        writer.endObject()
    }
}
