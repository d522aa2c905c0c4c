/*
 * Reads and writes CsaError as a JSON object with the keys "error" and "additionalData", and hands
 * each value to a Moshi adapter for its type. While parsing, it records in a bit mask which
 * defaulted properties appeared. It then builds the object either through the plain constructor or
 * through the defaults-aware constructor, which it looks up by reflection and caches in a volatile
 * field. Writing always emits both keys, even when additionalData is null.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CsaErrorJsonAdapter(moshi: Moshi) : JsonAdapter<CsaError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error", "additionalData")

    private val listOfErrorTripletAdapter: JsonAdapter<List<ErrorTriplet>> = moshi.adapter(Types.newParameterizedType(List::class.java, ErrorTriplet::class.java), emptySet(), "error")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "additionalData")

    @Volatile
    private var constructorRef: Constructor<CsaError>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CsaError)"

    override fun fromJson(reader: JsonReader): CsaError {
        var error: List<ErrorTriplet>? = null
        var additionalData: Any? = null
        // Each set bit means "not seen". Clearing bit 1 (value 2) records that additionalData was
        // present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> error = listOfErrorTripletAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
            1 -> {
                additionalData = nullableAnyAdapter.fromJson(reader)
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
        // -1 with bit 1 cleared is -3. That means additionalData was read, even as JSON null, so
        // no default is needed and the primary constructor is used. A missing "error" throws
        // because it has no default.
        if (mask0 == -3) {
            return CsaError(
                    error = error ?: throw Util.missingProperty("error", "error", reader),
                    additionalData = additionalData
            )
        } else {
            // Otherwise the synthetic constructor that takes the mask fills in additionalData's
            // default. Concurrent first calls may each look it up, and each stores an equivalent
            // constructor.
            val localConstructor: Constructor<CsaError> = this.constructorRef ?:
            CsaError::class.java.getDeclaredConstructor(List::class.java, Any::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                    error ?: throw Util.missingProperty("error", "error", reader),
            additionalData,
            mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CsaError?) {
        // Null values are rejected rather than written as JSON null.
        requireNotNull(value_ ) {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        }
        writer.beginObject()
        writer.name("error")
        listOfErrorTripletAdapter.toJson(writer, value_.error)

        writer.name("additionalData")
        nullableAnyAdapter.toJson(writer, value_.additionalData)

        writer.endObject()
    }
}
