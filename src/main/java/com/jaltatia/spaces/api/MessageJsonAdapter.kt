/*
 * Reads and writes Message objects with Moshi, one field at a time. fromJson matches each JSON
 * name against a fixed options table, parses it with a per-type adapter and keeps it in a local
 * variable. The eight required fields throw on an explicit null while reading, or on absence once
 * the object ends, while chatCount and likeCount stay optional. The Message is built through
 * Kotlin's synthetic default-arguments constructor, which is looked up once and cached, and toJson
 * writes the same ten fields in the same order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Message>() {
    /**
     * selectName returns positions in this table, and they must match the when branches in
     * fromJson; reordering one without the other puts values into the wrong fields. "_id" feeds
     * the id property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "topicId", "status",
                "category", "created", "modified", "content", "sender", "chatCount", "likeCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * The primitive Int type rejects a JSON null, so status can throw unexpectedNull;
     * nullableIntAdapter uses the boxed type and accepts null for the counts.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "status")

    private val messageCategoryAdapter: JsonAdapter<MessageCategory> = moshi.adapter<MessageCategory>(MessageCategory::class.java, emptySet(), "category")

    private val contentAdapter: JsonAdapter<Message.Content> = moshi.adapter<Message.Content>(Message.Content::class.java, emptySet(), "content")

    private val userAdapter: JsonAdapter<User> = moshi.adapter<User>(User::class.java, emptySet(), "sender")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "chatCount")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; two threads making
     * the first call at once may both look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Message>? = null

    override fun fromJson(reader: JsonReader): Message {
        var id: String? = null
        var topicId: String? = null
        var status: Int? = null
        var category: MessageCategory? = null
        var created: String? = null
        var modified: String? = null 
        var content: Message.Content? = null
        var sender: User? = null
        var chatCount: Int? = null

        var likeCount: Int? = null
        // A set bit asks the synthetic constructor to use the declared default for that
        // parameter's position, so starting at -1 defaults every such parameter until its field is
        // seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                        reader)
                1 -> topicId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId",
                        "topicId", reader)
                2 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                3 -> category = messageCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "category", "category", reader)
                4 -> created = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
                        "created", reader)
                5 -> modified = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "modified", "modified", reader)
                6 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "content", "content", reader)
                7 -> sender = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender",
                        "sender", reader)
                8 -> {
                    chatCount = nullableIntAdapter.fromJson(reader)
                    // Clears bit 8 (0x100), chatCount's parameter position, so the parsed value is
                    // used even when it is an explicit null; if the field is absent, Message's
                    // default applies.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    likeCount = nullableIntAdapter.fromJson(reader)
                    // Clears bit 9 (0x200) for likeCount. Example: when only chatCount is present,
                    // mask0 is 0xfffffeff, so chatCount gets the parsed value and likeCount its
                    // default.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The lookup mirrors Message's ten parameters plus the Int mask and
        // DefaultConstructorMarker. Changing Message's parameters means updating this list, the
        // newInstance arguments and the mask bits together.
        val localConstructor: Constructor<Message> = this.constructorRef ?:
        Message::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, MessageCategory::class.java, String::class.java, String::class.java, Message.Content::class.java, User::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Required fields are checked only here, after the whole object is read, so a missing one
        // throws missingProperty. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
            status ?: throw Util.missingProperty("status", "status", reader),
            category ?: throw Util.missingProperty("category", "category", reader),
            created ?: throw Util.missingProperty("created", "created", reader),
            modified ?: throw Util.missingProperty("modified", "modified", reader),
            content ?: throw Util.missingProperty("content", "content", reader),
            sender ?: throw Util.missingProperty("sender", "sender", reader),
            chatCount,
            likeCount,
            mask0,
        null
      )
    }

    override fun toJson(writer: JsonWriter, value: Message?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("topicId")
        stringAdapter.toJson(writer, value.topicId)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("category")
        messageCategoryAdapter.toJson(writer, value.category)
        writer.name("created")
        stringAdapter.toJson(writer, value.created)
        writer.name("modified")
        stringAdapter.toJson(writer, value.modified)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.name("sender")
        userAdapter.toJson(writer, value.sender)
        // Both counts are always named; whether a null count is written or dropped depends on the
        // writer's serializeNulls setting.
        writer.name("chatCount")
        nullableIntAdapter.toJson(writer, value.chatCount)
        writer.name("likeCount")
        nullableIntAdapter.toJson(writer, value.likeCount)
        writer.endObject()
    }

    /**
     * Capacity 29 is the exact length: 21 for "GeneratedJsonAdapter(", 7 for "Message" and 1 for
     * ")".
     */
    override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(")
      append("Message")
      append(')')
    }
}
