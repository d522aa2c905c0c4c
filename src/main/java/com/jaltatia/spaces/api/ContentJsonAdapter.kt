/*
 * Reads and writes a Content as a JSON object with the names messagesLastReadTime and
 * unreadMessagesCount, using a String adapter and an Int adapter from the given Moshi. fromJson
 * gathers the values it finds and tracks which names were absent in a bit mask. It then passes the
 * values and the mask to Content's Kotlin defaults constructor, which it looks up by reflection
 * once and keeps in constructorRef. toJson always writes both names in a fixed order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {
    private val options: JsonReader.Options = JsonReader.Options.of("messagesLastReadTime",
            "unreadMessagesCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "messagesLastReadTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "unreadMessagesCount")

    @Volatile
    private var constructorRef: Constructor<Content>? = null

    override fun fromJson(reader: JsonReader): Content {
        // Placeholder passed when the name is absent; the constructor ignores it because bit 0
        // stays set.
        var messagesLastReadTime: String? = null
        var unreadMessagesCount: Int = 0
        // All bits set means every parameter takes its default; each name read clears its own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws rather than being stored; if a name repeats, the later
                    // value wins.
                    messagesLastReadTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messagesLastReadTime", "messagesLastReadTime", reader)
                    // Clears bit 0: if only messagesLastReadTime is present, the mask ends as -2,
                    // so only unreadMessagesCount uses its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    unreadMessagesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unreadMessagesCount",
                            "unreadMessagesCount", reader)
                    // Clears bit 1; with both names present the mask ends as -4 and no defaults
                    // apply.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // The reflective lookup is cached; two threads may both look it up, and either result
        // serves.
        val localConstructor: Constructor<Content> = this.constructorRef ?: Content::class.java.getDeclaredConstructor(String::class.java,
                Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(
                messagesLastReadTime,
                unreadMessagesCount,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: Content?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messagesLastReadTime")
        stringAdapter.toJson(writer, value.messagesLastReadTime)
        writer.name("unreadMessagesCount")
        intAdapter.toJson(writer, value.unreadMessagesCount)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Content").append(')') }
}
