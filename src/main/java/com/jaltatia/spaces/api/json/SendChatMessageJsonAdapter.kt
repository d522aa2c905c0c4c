/*
 * Converts SendChatMessage to and from JSON through Moshi, passing each field's value to a
 * per-type adapter that is built once when the adapter is constructed. fromJson reads keys in any
 * order and uses a bit mask to record which of the two nullable fields appeared. Once the object
 * closes, it checks the three required fields. It then builds the instance directly, or through a
 * cached reflective constructor that lets the class fill in its own defaults. toJson writes all
 * five fields in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "MaxLineLength",
    "ComplexCondition"
)
class SendChatMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendChatMessage>() {
    /**
     * The order of these names sets the indices that selectName returns, so reordering them means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "topicId",
        "category",
        "content",
        "parentMsg",
        "sender"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "topicId"
    )
    private val sendMessageContentAdapter: JsonAdapter<SendMessageContent> =
        moshi.adapter(SendMessageContent::class.java, emptySet(), "content")
    private val nullableParentMessageStubAdapter: JsonAdapter<ParentMessageStub?> =
        moshi.adapter(ParentMessageStub::class.java, emptySet(), "parentMsg")
    private val nullableParticipantAdapter: JsonAdapter<Participant?> =
        moshi.adapter(Participant::class.java, emptySet(), "sender")

    /**
     * Holds the constructor after the first lookup that needs it; volatile so other threads see
     * it, though two threads may each run the lookup once.
     */
    @Volatile
    private var constructorRef: Constructor<SendChatMessage>? = null
    /**
     * A capacity of 37 is exactly the length of the finished text.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter").append('(').append("SendChatMessage").append(')') }

    override fun fromJson(reader: JsonReader): SendChatMessage {
        var topicId: String? = null
        var category: String? = null
        var content: SendMessageContent? = null
        var parentMsg: ParentMessageStub? = null
        var sender: Participant? = null
        // Starts with every bit set; reading parentMsg clears bit 4 (16) and reading sender clears
        // bit 5 (32), the positions of those parameters in the constructor looked up below.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails here at once, while an
                    // absent key is reported only after the whole object is read.
                    topicId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "topicId", "topicId", reader
                    )
                }
                1 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "category", "category", reader
                    )
                }
                2 -> {
                    content = sendMessageContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content", "content", reader
                    )
                }
                3 -> {
                    // A present key clears its bit even when its value is null, so an explicit
                    // null takes the place of the class default.
                    parentMsg = nullableParentMessageStubAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                4 -> {
                    sender = nullableParticipantAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so the next
                    // hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffcf is -1 minus 16 minus 32, which is -49, so this matches only when both
        // optional bits were cleared.
        if (mask == 0xffffffcf.toInt()) {
            // parentMsg and sender were both present, so no reflective constructor lookup is needed
            return SendChatMessage(
                topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
                category = category ?: throw Util.missingProperty("category", "category", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                parentMsg = parentMsg,
                sender = sender
            )
        } else {
            // The trailing int receives the mask; each bit still set makes the class apply its
            // default for that absent field.
            val localConstructor = constructorRef ?:
            SendChatMessage::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                SendMessageContent::class.java,
                ParentMessageStub::class.java,
                Participant::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Required fields are checked in argument order, so only the first missing one is
            // reported.
            return localConstructor.newInstance(
                null,
                topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
                category ?: throw Util.missingProperty("category", "category", reader),
                content ?: throw Util.missingProperty("content", "content", reader),
                parentMsg,
                sender,
                mask,
                null
            )
        }
    }

    /**
     * Every key is written, nullable ones included, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: SendChatMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topicId")
        stringAdapter.toJson(writer, value_.topicId)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("content")
        sendMessageContentAdapter.toJson(writer, value_.content)
        writer.name("parentMsg")
        nullableParentMessageStubAdapter.toJson(writer, value_.parentMsg)
        writer.name("sender")
        nullableParticipantAdapter.toJson(writer, value_.sender)
        writer.endObject()
    }
}
