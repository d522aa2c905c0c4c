/*
 * Converts between JSON objects and Meeting. Reading accepts fields in any order, skips unknown
 * names and writes all eight fields back in a fixed order. Reading keeps each value in a local and
 * records in a bit mask which defaultable fields were present, then builds the Meeting through its
 * defaults constructor, which is looked up once and cached. The fields id, topicId, content and
 * created must be present and non-null, while category, status, likeCount and chatCount fall back
 * to Meeting's own defaults when absent. The JSON key "_id" maps to the id property.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

class MeetingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Meeting>() {
    /**
     * selectName returns the index of a matched name in this list, so this order fixes the case
     * numbers in fromJson; names not listed give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "topicId", "category",
        "status", "content", "created", "likeCount", "chatCount")

    /**
     * Shared by id, topicId and category.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by status, likeCount and chatCount; its fromJson still returns a nullable Int, hence
     * the elvis checks below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "status")

    private val meetingContentAdapter: JsonAdapter<MeetingContent> =
        moshi.adapter(MeetingContent::class.java, emptySet(), "content")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
        emptySet(), "created")

    @Volatile
    private var constructorRef: Constructor<Meeting>? = null

    /**
     * Capacity 29 is the exact length of the result: 21 for the prefix, 7 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Meeting").append(')')
    }

    override fun fromJson(reader: JsonReader): Meeting {
        var id: String? = null
        var topicId: String? = null
        var category: String? = null
        var status: Int = 0
        var content: MeetingContent? = null
        var created: Instant? = null
        var likeCount: Int = 0
        var chatCount: Int = 0
        // All bits start set, and reading a defaultable field clears the bit at its constructor
        // position (category 2, status 3, likeCount 6, chatCount 7); a set bit tells the
        // constructor to use Meeting's default. Example: JSON with only category and likeCount
        // leaves 0xffffffbb, so status and chatCount take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown value whatever its shape, whether scalar, array or
                    // nested object.
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit JSON null is rejected here; an absent key is caught after
                        // the loop by missingProperty.
                        throw Util.unexpectedNull("id", "_id", reader)
                    }
                }
                1 -> {
                    topicId = stringAdapter.fromJson(reader)
                    if (topicId == null) {
                        throw Util.unexpectedNull("topicId", "topicId", reader)
                    }
                }
                2 -> {
                    category = stringAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    content = meetingContentAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }
                5 -> {
                    created = instantAdapter.fromJson(reader)
                    if (created == null) {
                        throw Util.unexpectedNull("created", "created", reader)
                    }
                }
                6 -> {
                    likeCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "likeCount", "likeCount", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    chatCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "chatCount", "chatCount", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
            Meeting::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, MeetingContent::class.java,
                Instant::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // category and the Int locals are passed even when they were never read; their still-set
        // mask bits make the constructor ignore these values (null or 0). The trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
            category,
            status,
            content ?: throw Util.missingProperty("content", "content", reader),
            created ?: throw Util.missingProperty("created", "created", reader),
            likeCount,
            chatCount,
            mask0,
            null
        )
    }

    /**
     * Every field is written, including ones equal to their defaults, so output always carries all
     * eight keys; a null Meeting throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Meeting?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("topicId")
        stringAdapter.toJson(writer, value.topicId)
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("content")
        meetingContentAdapter.toJson(writer, value.content)
        writer.name("created")
        instantAdapter.toJson(writer, value.created)
        writer.name("likeCount")
        intAdapter.toJson(writer, value.likeCount)
        writer.name("chatCount")
        intAdapter.toJson(writer, value.chatCount)
        writer.endObject()
    }
}
