/*
 * Reads and writes SpaceCallOfferFailedContent as a JSON object with one optional reason key,
 * where an absent key and a JSON null both give a null reason. fromJson records in a bit mask
 * whether reason was read. If it was, fromJson calls the primary constructor. Otherwise it calls
 * the data class's extra default-applying constructor by reflection, caching that constructor
 * after the first lookup.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.ResponseError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class SpaceCallOfferFailedContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<SpaceCallOfferFailedContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reason")

    private val nullableResponseErrorAdapter: JsonAdapter<ResponseError> =
        moshi.adapter(ResponseError::class.java, emptySet(), "reason")

    /**
     * Volatile, so a constructor stored by one thread is seen by others; two threads racing on
     * first use each look it up and store an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<SpaceCallOfferFailedContent>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SpaceCallOfferFailedContent").append(')')
    }

    override fun fromJson(reader: JsonReader): SpaceCallOfferFailedContent {
        var reason: ResponseError? = null
        // Every bit set means every parameter still needs its default; bit 0 stands for reason and
        // is cleared once the key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reason = nullableResponseErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // After reason is read, -1 with bit 0 cleared is -2, so no default is needed.
        if (mask0 == -2) {
            return SpaceCallOfferFailedContent(reason)
        }
        val constructorRef = this.constructorRef
        val localConstructor: Constructor<SpaceCallOfferFailedContent>
        if (constructorRef == null) {
            // Synthetic constructor that fills in default values for absent properties
            localConstructor = SpaceCallOfferFailedContent::class.java.getDeclaredConstructor(
                ResponseError::class.java, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        } else {
            localConstructor = constructorRef
        }
        // The trailing null fills the marker parameter; with mask0 still -1, the constructor
        // ignores the passed reason and applies the default null.
        return localConstructor.newInstance(reason, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SpaceCallOfferFailedContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reason")
        nullableResponseErrorAdapter.toJson(writer, value_.reason)
        writer.endObject()
    }
}
