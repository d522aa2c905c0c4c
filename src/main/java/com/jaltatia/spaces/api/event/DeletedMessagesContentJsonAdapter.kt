/*
 * Converts DeletedMessagesContent to and from a JSON object with three keys, handing each value to
 * an adapter obtained from the Moshi instance at construction. Decoding walks the object's names
 * once, keeps the last value seen for each key, and skips unknown keys before building the result.
 * Only deletedMessages is required. Encoding writes the three keys in a fixed order.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.MessageDataJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DeletedMessagesContentJsonAdapter(moshi: Moshi) : JsonAdapter<DeletedMessagesContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("updatedTopicSortValue",
        "deletedMessages", "lastMessage")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "updatedTopicSortValue")

    private val listOfDeletedMessageAdapter: JsonAdapter<List<DeletedMessage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DeletedMessage::class.java),
            emptySet(), "deletedMessages")

    private val nullableMessageDataJsonAdapter: JsonAdapter<MessageDataJson?> =
        moshi.adapter(MessageDataJson::class.java, emptySet(), "lastMessage")

    /**
     * The capacity of 44 is the exact length: 21 characters for the prefix, 22 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("DeletedMessagesContent").append(')') } 

    override fun fromJson(reader: JsonReader): DeletedMessagesContent {
        reader.beginObject()
        var updatedTopicSortValue: String? = null
        var deletedMessages: List<DeletedMessage>? = null
        var lastMessage: MessageDataJson? = null
        while (reader.hasNext()) {
            // selectName returns the key's position in options (0, 1 or 2), or -1 for any other
            // name.
            when (reader.selectName(options)) {
                0 -> updatedTopicSortValue = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for deletedMessages fails here, while the other two keys
                // accept null.
                1 -> deletedMessages = listOfDeletedMessageAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deletedMessages", "deletedMessages", reader)
                2 -> lastMessage = nullableMessageDataJsonAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent deletedMessages key fails here; absent optional keys stay null.
        return DeletedMessagesContent(
            updatedTopicSortValue = updatedTopicSortValue,
            deletedMessages = deletedMessages ?: throw Util.missingProperty("deletedMessages", "deletedMessages", reader),
            lastMessage = lastMessage
        )
    }

    override fun toJson(writer: JsonWriter, value: DeletedMessagesContent?) {
        // Null values are rejected, so callers that need null handling must use the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("updatedTopicSortValue")
        nullableStringAdapter.toJson(writer, value.updatedTopicSortValue)
        writer.name("deletedMessages")
        listOfDeletedMessageAdapter.toJson(writer, value.deletedMessages)
        writer.name("lastMessage")
        nullableMessageDataJsonAdapter.toJson(writer, value.lastMessage)
        writer.endObject()
    }
}
