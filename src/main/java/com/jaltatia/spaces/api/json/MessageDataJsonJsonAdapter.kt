/*
 * JsonAdapter that streams a MessageDataJson object field by field and writes it back out.
 * fromJson matches each key against options by index, hands each value to a nullable sub-adapter
 * taken from the Moshi instance at construction, and skips unknown keys. chatCount has a default,
 * so mask0 records whether its key appeared. When it did not, the object is built through Kotlin's
 * synthetic defaults constructor, which is found by reflection once and cached in constructorRef.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class MessageDataJsonJsonAdapter(moshi: Moshi) : JsonAdapter<MessageDataJson>() {
    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson must follow the same order; "_id" is read into identity.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "created",
            "modified", "sender", "topicId", "category", "status", "content", "parentMsg",
            "chatCount")

    /**
     * Shared by identity, topicId and category.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "identity")

    private val nullableInstantAdapter: JsonAdapter<Instant?> =
            moshi.adapter(Instant::class.java, emptySet(), "created")

    private val nullableLoganUserInfoAdapter: JsonAdapter<LoganUserInfo?> =
            moshi.adapter(LoganUserInfo::class.java, emptySet(), "sender")

    /**
     * Uses the boxed Integer type so that a JSON null can be returned; shared by status and
     * chatCount.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    private val nullableMessageContentJsonAdapter: JsonAdapter<MessageContentJson?> =
            moshi.adapter(MessageContentJson::class.java, emptySet(), "content")

    private val nullableParentMessageStubAdapter: JsonAdapter<ParentMessageStub?> =
            moshi.adapter(ParentMessageStub::class.java, emptySet(), "parentMsg")

    @Volatile
    private var constructorRef: Constructor<MessageDataJson>? = null

    /**
     * Capacity 37 is the exact length of "GeneratedJsonAdapter(MessageDataJson)".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter").append('(').append("MessageDataJson").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageDataJson {
        var identity: String? = null
        var created: Instant? = null
        var modified: Instant? = null
        var sender: LoganUserInfo? = null
        var topicId: String? = null
        var category: String? = null
        var status: Int? = null
        var content: MessageContentJson? = null
        var parentMsg: ParentMessageStub? = null
        var chatCount: Int? = null
        // Bitmask of the parameters still left to their defaults: all bits start set, and bit 9
        // (0x200) stands for chatCount, the tenth constructor parameter and the only one with a
        // default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> identity = nullableStringAdapter.fromJson(reader)
                1 -> created = nullableInstantAdapter.fromJson(reader)
                2 -> modified = nullableInstantAdapter.fromJson(reader)
                3 -> sender = nullableLoganUserInfoAdapter.fromJson(reader)
                4 -> topicId = nullableStringAdapter.fromJson(reader)
                5 -> category = nullableStringAdapter.fromJson(reader)
                6 -> status = nullableIntAdapter.fromJson(reader)
                7 -> content = nullableMessageContentJsonAdapter.fromJson(reader)
                8 -> parentMsg = nullableParentMessageStubAdapter.fromJson(reader)
                // Clearing bit 9 records that chatCount was present, even as a JSON null, so an
                // explicit null is kept rather than replaced by 0.
                9 -> {
                    chatCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 for a name not in options; both the name and its value
                    // must be consumed before the next hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -513 is -1 with only bit 9 cleared (-1 and not 0x200), which means chatCount was read,
        // so the plain constructor can take every value as given.
        if (mask0 == -513) {
            return MessageDataJson(identity, created, modified, sender, topicId, category,
                    status, content, parentMsg, chatCount)
        }

        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Parameter list of the synthetic constructor: the ten fields, then the int mask and
            // the marker. A missing key leaves chatCount null here, and the mask tells the
            // constructor to put the default 0 in its place.
            localConstructor = MessageDataJson::class.java.getDeclaredConstructor(
                    String::class.java,
                    Instant::class.java,
                    Instant::class.java,
                    LoganUserInfo::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    MessageContentJson::class.java,
                    ParentMessageStub::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // Example: a body without "chatCount" keeps mask0 at -1, so the constructor sees bit 9 set
        // and gives chatCount 0.
        return localConstructor!!.newInstance(identity, created, modified, sender, topicId, category,
                status, content, parentMsg, chatCount, mask0, /* DefaultConstructorMarker */ null)
    }

    /**
     * Writes the ten keys in the same order as options, using the same sub-adapters as fromJson; a
     * null value must be handled by wrapping the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MessageDataJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("_id")
        nullableStringAdapter.toJson(writer, value_.identity)

        writer.name("created")
        nullableInstantAdapter.toJson(writer, value_.created)

        writer.name("modified")
        nullableInstantAdapter.toJson(writer, value_.modified)

        writer.name("sender")
        nullableLoganUserInfoAdapter.toJson(writer, value_.sender)

        writer.name("topicId")
        nullableStringAdapter.toJson(writer, value_.topicId)

        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)

        writer.name("status")
        nullableIntAdapter.toJson(writer, value_.status)

        writer.name("content")
        nullableMessageContentJsonAdapter.toJson(writer, value_.content)

        writer.name("parentMsg")
        nullableParentMessageStubAdapter.toJson(writer, value_.parentMsg)

        writer.name("chatCount")
        nullableIntAdapter.toJson(writer, value_.chatCount)

        writer.endObject()
    }
}
