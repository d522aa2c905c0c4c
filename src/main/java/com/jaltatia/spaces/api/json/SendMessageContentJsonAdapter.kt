/*
 * Reads and writes SendMessageContent as a JSON object for Moshi, using per-property adapters
 * fetched once from the Moshi instance at construction. fromJson matches keys by index, records in
 * a bitmask which optional properties appeared, and then calls either the primary constructor or,
 * when some were absent, Kotlin's default-argument constructor found by reflection and cached.
 * toJson writes every property in a fixed order, with attachments under "data". The order of
 * options must match both the when branches and the constructor parameter positions that the mask
 * bits stand for.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import java.lang.reflect.Constructor

class SendMessageContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendMessageContent>() {
    /**
     * Positions 0 to 6 are the values selectName returns, and each equals the constructor
     * parameter index whose mask bit that branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bodyText", "mentions", "data",
        "description", "dueDate", "status", "assignees")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bodyText")

    private val nullableListOfMessageMentionDataAdapter:
            JsonAdapter<List<MessageMentionData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MessageMentionData::class.java),
            emptySet(), "mentions")

    private val nullableListOfSendFileAttachmentAdapter:
            JsonAdapter<List<SendFileAttachment>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SendFileAttachment::class.java),
            emptySet(), "attachments")

    /**
     * Shared by description and status; Moshi uses the name passed here only to label errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
        emptySet(), "dueDate")

    private val nullableListOfTaskAssigneeAdapter:
            JsonAdapter<List<TaskAssignee>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TaskAssignee::class.java),
            emptySet(), "assignees")

    /**
     * Filled lazily in fromJson; two threads may both look the constructor up, and the later write
     * simply replaces an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<SendMessageContent>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SendMessageContent").append(')')
    }

    override fun fromJson(reader: JsonReader): SendMessageContent {
        reader.beginObject()
        var bodyText: String? = null
        var mentions: List<MessageMentionData>? = null
        var attachments: List<SendFileAttachment>? = null
        var description: String? = null
        var dueDate: Instant? = null
        var status: String? = null
        var assignees: List<TaskAssignee>? = null
        // Every bit starts set, meaning use the default; reading an optional property clears its
        // bit, and no branch clears bit 0 for the required bodyText.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails at once here, while an absent bodyText fails only after the
                // loop; a repeated key overwrites the earlier value.
                0 -> bodyText = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bodyText", "bodyText", reader)
                1 -> {
                    // An explicit null is stored and still clears the bit, so the property counts
                    // as present rather than defaulted.
                    mentions = nullableListOfMessageMentionDataAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    attachments = nullableListOfSendFileAttachmentAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    dueDate = nullableInstantAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    assignees = nullableListOfTaskAssigneeAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // All optional properties were read, so no defaults are needed
        return if (mask == 0xffffff81.toInt()) {
            // 0xffffff81 is -1 with bits 1 to 6 cleared, one bit for each optional property.
            SendMessageContent(
                bodyText = bodyText ?: throw Util.missingProperty("bodyText", "bodyText", reader),
                mentions = mentions,
                attachments = attachments,
                description = description,
                dueDate = dueDate,
                status = status,
                assignees = assignees
            )
        } else {
            // Example: an object with only bodyText and mentions leaves mask at 0xfffffffd, so
            // this path runs and the remaining properties take their defaults, which are all null.
            val localConstructor: Constructor<SendMessageContent> = constructorRef ?:
            SendMessageContent::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, List::class.java, String::class.java, Instant::class.java,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, which only keeps the
            // synthetic constructor's signature distinct.
            localConstructor.newInstance(
                bodyText ?: throw Util.missingProperty("bodyText", "bodyText", reader), mentions,
                attachments, description, dueDate, status, assignees, mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SendMessageContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All seven names are written even when values are null; the writer's serializeNulls
        // setting decides whether those nulls are emitted or dropped.
        writer.name("bodyText")
        stringAdapter.toJson(writer, value.bodyText)
        writer.name("mentions")
        nullableListOfMessageMentionDataAdapter.toJson(writer, value.mentions)
        writer.name("data")
        nullableListOfSendFileAttachmentAdapter.toJson(writer, value.attachments)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("dueDate")
        nullableInstantAdapter.toJson(writer, value.dueDate)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("assignees")
        nullableListOfTaskAssigneeAdapter.toJson(writer, value.assignees)
        writer.endObject()
    }
}
