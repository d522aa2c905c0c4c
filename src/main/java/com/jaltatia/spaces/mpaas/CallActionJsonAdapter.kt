/*
 * Converts CallAction to and from a JSON object that holds an optional action string and a
 * required actionDetails object. The actionDetails value is handed to the adapter Moshi supplies
 * for CallActionDetails. Unknown keys are skipped, and the object is built with its plain
 * constructor once the whole JSON object has been read.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

/**
 * Generated from [CallAction].
 */
class CallActionJsonAdapter(moshi: Moshi) : JsonAdapter<CallAction>() {

    private val options = JsonReader.Options.of(
        "action", "actionDetails")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "action")

    private val callActionDetailsAdapter = moshi.adapter<CallActionDetails>(CallActionDetails::class.java, emptySet(), "actionDetails")

    /**
     * A capacity of 32 matches the length of GeneratedJsonAdapter(CallAction).
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CallAction").append(')')
    }

    override fun fromJson(reader: JsonReader): CallAction {
        var action: String? = null
        var actionDetails: CallActionDetails? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    action = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    // An explicit null here fails at once with unexpectedNull, while a missing key
                    // is caught after the loop by missingProperty; if the key repeats, the last
                    // value is kept.
                    actionDetails =
                        callActionDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "actionDetails", "actionDetails", reader
                        )
                }

                -1 -> {
                    // Names that selectName fails to match are not consumed, so both the name and
                    // its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CallAction(
            action = action,
            actionDetails = actionDetails ?: throw Util.missingProperty("actionDetails",
            "actionDetails", reader)
        )
    }

    /**
     * Rejects a null value; both keys are always written, in this order.
     */
    override fun toJson(writer: JsonWriter, value: CallAction?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        nullableStringAdapter.toJson(writer, value.action)
        writer.name("actionDetails")
        callActionDetailsAdapter.toJson(writer, value.actionDetails)
        writer.endObject()
    }
}
