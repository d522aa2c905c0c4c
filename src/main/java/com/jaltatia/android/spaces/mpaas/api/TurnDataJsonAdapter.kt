/*
 * Converts TurnData to and from a JSON object with five keys, using one Moshi adapter per field
 * type that is obtained once in the constructor. fromJson reads the keys in any order into local
 * nullable holders and records in a bit mask which of forceTurn and turnAddressDetails were
 * present. It then calls either the TurnData constructor directly or the reflective defaults
 * constructor. toJson writes all five keys in a fixed order. The only mutable state is the cached
 * reflective constructor, filled on first use.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TurnDataJsonAdapter(moshi: Moshi) : JsonAdapter<TurnData>() {

    /**
     * The index of each name here is what selectName returns, so the when branches in fromJson
     * depend on this order; reordering the names without renumbering the branches would store
     * values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId",
            "accessToken",
            "expiryTime",
            "forceTurn",
            "turnAddressDetails")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "sessionId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "expiryTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "forceTurn")

    private val nullableTurnAddressDetailsAdapter: JsonAdapter<TurnAddressDetails?> =
            moshi.adapter(TurnAddressDetails::class.java, emptySet(), "turnAddressDetails")

    @Volatile
    private var constructorRef: Constructor<TurnData>? = null

    override fun toString(): String = StringBuilder(30).append("GeneratedJsonAdapter(").append("TurnData").append(')').toString()

    override fun fromJson(reader: JsonReader): TurnData? {
        // Bit mask of parameters that still need their defaults: it starts with every bit set, and
        // reading forceTurn clears bit 3 (value 8) while reading turnAddressDetails clears bit 4
        // (value 16).
        var mask0 = -1
        var sessionId: String? = null
        var accessToken: String? = null
        var expiryTime: Int? = null
        // Starts as false rather than null so the reflective call can pass a primitive boolean
        // placeholder when the key is absent; while bit 3 stays set, the defaults constructor uses
        // the default instead.
        var forceTurn: Boolean? = false
        var turnAddressDetails: TurnAddressDetails? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                sessionId = stringAdapter.fromJson(reader)
                if (sessionId == null) {
                    // An explicit JSON null for a required key fails here, at that key, rather
                    // than later as a missing property.
                    throw Util.unexpectedNull("sessionId", "sessionId",
                            reader)
                }
            }
            1 -> {
                accessToken = stringAdapter.fromJson(reader)
                if (accessToken == null) {
                    throw Util.unexpectedNull("accessToken", "accessToken",
                            reader)
                }
            }
            2 -> {
                expiryTime = intAdapter.fromJson(reader)
                if (expiryTime == null) {
                    throw Util.unexpectedNull("expiryTime", "expiryTime",
                            reader)
                }
            }
            3 -> {
                forceTurn = booleanAdapter.fromJson(reader)
                if (forceTurn == null) {
                    throw Util.unexpectedNull("forceTurn", "forceTurn",
                            reader)
                }
                mask0 = mask0 and 0xfffffff7.toInt()
            }
            4 -> {
                // No null check here, so JSON null is accepted, and an explicit null still clears
                // bit 4, which keeps null instead of the default.
                turnAddressDetails = nullableTurnAddressDetailsAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffffef.toInt()
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // 0xffffffe7 is every bit set except 8 and 16, meaning both optional keys were read. For
        // example, JSON with forceTurn but no turnAddressDetails leaves mask0 at 0xfffffff7, so
        // the reflective branch runs.
        if (mask0 == 0xffffffe7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            val nonnullsessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId",
                    reader)
            val nonnullaccessToken = accessToken ?: throw Util.missingProperty("accessToken",
                    "accessToken", reader)
            val nonnullexpiryTime = expiryTime ?: throw Util.missingProperty("expiryTime",
                    "expiryTime", reader)
            return TurnData(
                nonnullsessionId,
                nonnullaccessToken,
                nonnullexpiryTime,
                forceTurn!!,
                turnAddressDetails
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TurnData> = this.constructorRef ?:
                    TurnData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, TurnAddressDetails::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            val tDefaultConstructorMarker = null
            // The required fields are checked in this branch too, so a missing sessionId,
            // accessToken or expiryTime throws missingProperty whichever constructor is used.
            return localConstructor.newInstance(
                sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
                expiryTime ?: throw Util.missingProperty("expiryTime", "expiryTime", reader),
                forceTurn,
                turnAddressDetails,
                mask0,
                tDefaultConstructorMarker)
        }
    }

    /**
     * Writes all five keys in a fixed order, and delegates turnAddressDetails to the nullable
     * adapter even when its value is null.
     */
    override fun toJson(writer: JsonWriter, value_: TurnData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("expiryTime")
        intAdapter.toJson(writer, value_.expiryTime)
        writer.name("forceTurn")
        booleanAdapter.toJson(writer, value_.forceTurn)
        writer.name("turnAddressDetails")
        nullableTurnAddressDetailsAdapter.toJson(writer, value_.turnAddressDetails)
        writer.endObject()
    }
}
