/*
 * Converts NotificationContent to and from a JSON object with Moshi. fromJson reads keys in any
 * order and skips unknown ones. It records which of the four defaulted fields appeared in a bit
 * mask. When all four appeared it calls the constructor directly; otherwise it reflectively calls
 * Kotlin's synthetic defaults constructor, which is cached in constructorRef. toJson writes all
 * five fields in a fixed order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationContentJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationContent>() {
    /**
     * The position of each name is the index selectName returns and the branches in fromJson match
     * on: 0 is callId through 4 is endCallReason. Reordering these names misroutes values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("callId", "messageType",
            "messageDataType", "messageData", "endCallReason")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "callId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "messageDataType")

    /**
     * Filled on the first reflective call and reused afterwards. Volatile so a constructor found
     * on one thread is visible to others; concurrent first calls may each look it up, which only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationContent>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NotificationContent)"

    override fun fromJson(reader: JsonReader): NotificationContent? {
        var callId: String? = null
        var messageType: String? = null
        var messageDataType: String? = null
        var messageData: String? = null
        var endCallReason: String? = null
        // Starts with every bit set. Bits 0, 2, 3 and 4 (callId, messageDataType, messageData,
        // endCallReason) are cleared as each field is read. Bit 1 is never cleared because
        // messageType has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for callId throws instead of falling back to the empty
                    // default.
                    callId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callId",
                            "callId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    messageType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "messageType", "messageType", reader)
                }
                2 -> {
                    // A JSON null is kept as null and still clears the bit, because null is a
                    // valid value for this field.
                    messageDataType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    messageData = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    endCallReason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffFFef.toInt()
                }
            }
        }
        reader.endObject()

        // 0xffffffe2 is -1 with bits 0, 2, 3 and 4 cleared. Example: JSON with only callId and
        // messageType leaves the mask at 0xfffffffe, so the reflective path runs and the three
        // optional fields get their null defaults. The cast of callId holds because bit 0 is
        // cleared only after a non-null read.
        return if (mask0 == 0xffffffe2.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            NotificationContent(
                    callId = callId as String,
                    messageType = messageType ?: throw Util.missingProperty("messageType",
                            "messageType", reader),
                    messageDataType = messageDataType,
                    messageData = messageData,
                    endCallReason = endCallReason
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<NotificationContent> = this.constructorRef ?:
                    NotificationContent::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Set bits in mask0 tell the synthetic constructor which parameters to replace with
            // their defaults, and the trailing null fills its marker parameter. A missing
            // messageType still throws missingProperty before the call.
            localConstructor.newInstance(callId,
                    messageType ?: throw Util.missingProperty("messageType", "messageType", reader),
                    messageDataType,
                    messageData,
                    endCallReason,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NotificationContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key, including optional ones whose value is null; those are handed to the
        // writer as null.
        writer.beginObject()
        writer.name("callId")
        stringAdapter.toJson(writer, value_.callId)
        writer.name("messageType")
        stringAdapter.toJson(writer, value_.messageType)
        writer.name("messageDataType")
        nullableStringAdapter.toJson(writer, value_.messageDataType)
        writer.name("messageData")
        nullableStringAdapter.toJson(writer, value_.messageData)
        writer.name("endCallReason")
        nullableStringAdapter.toJson(writer, value_.endCallReason)
        writer.endObject()
    }
}
