/*
 * Reads and writes SpaceCallOfferFailedError as a JSON object with an optional code and a
 * failedReceivers list. The code key may be absent or null, while failedReceivers may be absent
 * but not null. fromJson clears one bit of mask0 for each key it reads. When both keys were read
 * it calls the primary constructor; otherwise it calls the reflective default-filling constructor
 * cached in constructorRef, which substitutes an empty list for a missing failedReceivers. toJson
 * always writes both keys.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class SpaceCallOfferFailedErrorJsonAdapter(moshi: Moshi) :
    JsonAdapter<SpaceCallOfferFailedError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "failedReceivers")

    private val nullableSpacesApiErrorCodeAdapter: JsonAdapter<SpacesApiErrorCode?> =
        moshi.adapter(SpacesApiErrorCode::class.java, emptySet(), "code")

    /**
     * Types.newParameterizedType builds the List<FailedReceiver> type, so Moshi resolves a list
     * adapter that knows its element type rather than a raw one.
     */
    private val listOfFailedReceiverAdapter: JsonAdapter<List<FailedReceiver>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FailedReceiver::class.java),
        emptySet(), "failedReceivers")

    @Volatile
    private var constructorRef: Constructor<SpaceCallOfferFailedError>? = null

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("SpaceCallOfferFailedError").append(')')
        }

    override fun fromJson(reader: JsonReader): SpaceCallOfferFailedError {
        var code: SpacesApiErrorCode? = null
        var failedReceivers: List<FailedReceiver>? = null
        // Bit 0 tracks code and bit 1 tracks failedReceivers; a set bit means that parameter takes
        // its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableSpacesApiErrorCodeAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null list throws, while an absent key falls back to the empty
                    // default.
                    failedReceivers = listOfFailedReceiverAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("failedReceivers", "failedReceivers", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so both keys were read; the cast holds because bit 1
        // is cleared only after a non-null list was assigned.
        if (mask0 == -4) {
            return SpaceCallOfferFailedError(
                code = code,
                failedReceivers = failedReceivers as List<FailedReceiver>
            )
        } else {
            val constructorRef = this.constructorRef
            val localConstructor: Constructor<SpaceCallOfferFailedError>
            if (constructorRef == null) {
                // Synthetic constructor that fills in default values for absent properties
                localConstructor = SpaceCallOfferFailedError::class.java.getDeclaredConstructor(
                    SpacesApiErrorCode::class.java, List::class.java, Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            } else {
                localConstructor = constructorRef
            }
            // Example: with only code read, mask0 is -2 and bit 1 is still set, so the constructor
            // ignores the null failedReceivers and uses emptyList(); the final null fills the
            // marker parameter.
            return localConstructor.newInstance(
                code,
                failedReceivers,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SpaceCallOfferFailedError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableSpacesApiErrorCodeAdapter.toJson(writer, value_.code)
        writer.name("failedReceivers")
        listOfFailedReceiverAdapter.toJson(writer, value_.failedReceivers)
        writer.endObject()
    }
}
