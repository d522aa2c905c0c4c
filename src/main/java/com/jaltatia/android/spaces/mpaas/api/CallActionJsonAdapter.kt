/*
 * Converts CallAction to and from a JSON object with the keys "action" and "actionDetails", using
 * the same read-then-mask scheme as the CallActionDetails adapter. Each key read clears one bit.
 * When both keys are present, the primary constructor is called directly. Otherwise, the values
 * read and the mask go to the synthetic constructor, which is found by reflection and cached.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CallActionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CallAction>() {

    private val options: JsonReader.Options = JsonReader.Options.of("action", "actionDetails")

    private val nullableCallActionTypeAdapter: JsonAdapter<CallActionType?> =
            moshi.adapter(CallActionType::class.java, emptySet(), "action")

    /**
     * A non-nullable adapter; a null result from it is rejected in fromJson.
     */
    private val callActionDetailsAdapter: JsonAdapter<CallActionDetails> =
            moshi.adapter(CallActionDetails::class.java, emptySet(), "actionDetails")

    @Volatile
    @Suppress("ArrayInDataClass")
    private var constructorRef: Constructor<CallAction>? = null

    /**
     * 32 is the length of "GeneratedJsonAdapter(CallAction)".
     */
    override fun toString(): String = StringBuilder(32)
        .append("GeneratedJsonAdapter(").append("CallAction").append(')').toString()

    @Suppress("ArrayInDataClass")
    override fun fromJson(reader: JsonReader): CallAction? {
        var action: CallActionType? = null
        var actionDetails: CallActionDetails? = null
        // Bit 0 tracks "action" and bit 1 tracks "actionDetails"; both start set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    action = this.nullableCallActionTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    actionDetails = this.callActionDetailsAdapter.fromJson(reader)
                    // An explicit null for actionDetails fails with a JsonDataException, while an
                    // absent key leaves its bit set and goes to the reflected constructor.
                    if (actionDetails == null) {
                        throw Util.unexpectedNull("actionDetails", "actionDetails", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both bits are cleared, so both keys were read and actionDetails is
        // non-null; only "actionDetails" present gives 0xFFFFFFFD, which takes the reflection path
        // and leaves action to the synthetic constructor's default handling.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            CallAction(action, actionDetails!!)
        } else {
            val localConstructor = this.constructorRef ?:
            CallAction::class.java.getDeclaredConstructor(CallActionType::class.java,
                    CallActionDetails::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(action, actionDetails, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CallAction?) {
        // A null root value is refused; wrap the adapter with nullSafe() to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        this.nullableCallActionTypeAdapter.toJson(writer, value_.action)
        writer.name("actionDetails")
        this.callActionDetailsAdapter.toJson(writer, value_.actionDetails)
        writer.endObject()
    }
}
