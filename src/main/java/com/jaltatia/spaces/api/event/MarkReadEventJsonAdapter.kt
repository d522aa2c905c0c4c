/*
 * Decodes and encodes MarkReadEvent as a JSON object in which topicId and messagesLastReadTime are
 * required and the two counts are optional. While reading, a bit mask records which optional
 * counts appeared. If both did, the public constructor is called directly. Otherwise the Kotlin
 * synthetic defaults constructor is found by reflection, cached in constructorRef and given the
 * mask so that it substitutes the declared defaults. Encoding writes all four keys.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import org.threeten.bp.Instant

public class MarkReadEventJsonAdapter(moshi: Moshi) : JsonAdapter<MarkReadEvent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("topicId", "messagesLastReadTime",
        "unreadMessagesCount", "unreadMentionsCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "topicId")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
        "messagesLastReadTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "unreadMessagesCount")

    /**
     * Holds the cached synthetic constructor. It is Volatile so that a value stored by one thread
     * is visible to others, and later decodes skip the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MarkReadEvent>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MarkReadEvent").append(')') } 

    override fun fromJson(reader: JsonReader): MarkReadEvent {
        // Placeholders for the primitive parameters. When a key is absent, this 0 is passed, but
        // the mask makes the constructor use its own default instead.
        var unreadMessagesCount: Int = 0
        var unreadMentionsCount: Int = 0
        reader.beginObject()
        // Starts with every bit set; a set bit i means parameter i was not read and should take
        // its default.
        var mask0 = -1
        var topicId: String? = null
        var messagesLastReadTime: Instant? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> topicId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("topicId", "topicId", reader)
                1 -> messagesLastReadTime = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("messagesLastReadTime", "messagesLastReadTime",
                        reader)
                2 -> {
                    unreadMessagesCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unreadMessagesCount", "unreadMessagesCount",
                        reader)
                    // Clears bit 2 (0x4), the position of unreadMessagesCount in the constructor's
                    // parameter list.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    unreadMentionsCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unreadMentionsCount", "unreadMentionsCount",
                        reader)
                    // Clears bit 3 (0x8), the position of unreadMentionsCount.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, which means both counts were read. For
        // example, JSON with only unreadMessagesCount leaves the mask at 0xfffffff7, so the else
        // branch runs and mentions falls back to 0.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MarkReadEvent(
                topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
                messagesLastReadTime = messagesLastReadTime ?:
                    throw Util.missingProperty("messagesLastReadTime", "messagesLastReadTime",
                        reader),
                unreadMessagesCount = unreadMessagesCount,
                unreadMentionsCount = unreadMentionsCount)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MarkReadEvent> = this.constructorRef ?:
                MarkReadEvent::class.java.getDeclaredConstructor(String::class.java,
                    Instant::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The arguments are the four values, then the mask, then null for the marker
            // parameter. Values whose mask bits are set are ignored in favour of the defaults.
            // Required keys still fail when they are absent.
            return localConstructor.newInstance(
                topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
                messagesLastReadTime ?: throw Util.missingProperty("messagesLastReadTime",
                    "messagesLastReadTime", reader),
                unreadMessagesCount,
                unreadMentionsCount,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MarkReadEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in constructor order, and because both counts are always present, this
        // output decodes back through the direct-constructor path.
        writer.beginObject()
        writer.name("topicId")
        stringAdapter.toJson(writer, value.topicId)
        writer.name("messagesLastReadTime")
        instantAdapter.toJson(writer, value.messagesLastReadTime)
        writer.name("unreadMessagesCount")
        intAdapter.toJson(writer, value.unreadMessagesCount)
        writer.name("unreadMentionsCount")
        intAdapter.toJson(writer, value.unreadMentionsCount)
        writer.endObject()
    }
}
