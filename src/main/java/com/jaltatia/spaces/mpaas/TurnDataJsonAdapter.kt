/*
 * Converts TurnData to and from JSON, passing each field to a child adapter taken from the Moshi
 * instance. fromJson reads the fields into nullable locals and records in a bitmask which
 * defaulted fields were present. After the closing brace it calls TurnData's default-arguments
 * constructor, which it finds by reflection on first use and caches in constructorRef. Missing
 * required fields throw at that point, and omitted optional fields take their declared defaults.
 * toJson writes all five keys in a fixed order.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TurnDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TurnData>() {

    /**
     * The position of each key here is the branch number that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId",
            "accessToken", "expiryTime", "forceTurn", "turnAddressDetails")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "sessionId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "expiryTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "forceTurn")

    private val nullableTurnAddressDetailsAdapter: JsonAdapter<TurnAddressDetails> =
            moshi.adapter(TurnAddressDetails::class.java, emptySet(), "turnAddressDetails")

    /**
     * Volatile, so a constructor stored by one thread is visible to the others; two threads making
     * their first call at once may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<TurnData>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("TurnData").append(')')
    }

    override fun fromJson(reader: JsonReader): TurnData {
        var sessionId: String? = null
        var accessToken: String? = null
        var expiryTime: Int? = null
        var forceTurn: Boolean? = false
        var turnAddressDetails: TurnAddressDetails? = null
        // Each bit stands for a constructor parameter in declaration order, and a set bit means
        // that parameter's default is used. Starting at -1 marks every parameter as defaulted
        // until it is seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key is repeated, the later value overwrites the earlier one.
                0 -> {
                    sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
                            "sessionId", reader)
                }
                1 -> {
                    accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
                            "accessToken", reader)
                }
                2 -> {
                    expiryTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryTime",
                            "expiryTime", reader)
                }
                3 -> {
                    forceTurn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceTurn",
                            "forceTurn", reader)
                    // Clearing bit 3 marks forceTurn, the fourth parameter, as supplied. For
                    // example, input with only forceTurn leaves 0xfffffff7, so turnAddressDetails
                    // still defaults to null.
                    mask0 = mask0 and 0x00000008.inv() // 0xfffffff7
                }
                4 -> {
                    // The result is not checked for null because this property is nullable.
                    turnAddressDetails = nullableTurnAddressDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv() // 0xffffffef
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor = constructorRef
                ?: TurnData::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, TurnAddressDetails::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        // The last two arguments are the presence mask and a null marker, as the default-arguments
        // constructor requires. When forceTurn is absent the local false is passed, but its set
        // bit makes the constructor use the declared default.
        return localConstructor.newInstance(
                sessionId ?: throw Util.missingProperty("sessionId", "sessionId",
                        reader),
                accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
                        reader),
                expiryTime ?: throw Util.missingProperty("expiryTime", "expiryTime",
                        reader),
                forceTurn,
                turnAddressDetails,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: TurnData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("expiryTime")
        intAdapter.toJson(writer, value.expiryTime)
        writer.name("forceTurn")
        booleanAdapter.toJson(writer, value.forceTurn)
        writer.name("turnAddressDetails")
        nullableTurnAddressDetailsAdapter.toJson(writer, value.turnAddressDetails)
        writer.endObject()
    }
}
