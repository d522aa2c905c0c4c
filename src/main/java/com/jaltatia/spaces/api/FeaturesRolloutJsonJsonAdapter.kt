/*
 * Reads and writes FeaturesRolloutJson, the outer object whose single key, data, holds
 * FeaturesRolloutData, and hands that value to the Moshi adapter for FeaturesRolloutData. fromJson
 * skips unknown keys, records in a bit mask whether data was seen, and builds the result through a
 * cached default-arguments constructor.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeaturesRolloutJsonJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturesRolloutJson>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableFeaturesRolloutDataAdapter: JsonAdapter<FeaturesRolloutData?> = moshi.adapter<FeaturesRolloutData?>(FeaturesRolloutData::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<FeaturesRolloutJson>? = null

    override fun toString(): String {
        return StringBuilder(41).append("GeneratedJsonAdapter(").append("FeaturesRolloutJson").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): FeaturesRolloutJson? {
        var data: FeaturesRolloutData? = null
        // Bit 0 stays set when data is absent, so the constructor uses its null default; an
        // explicit null clears the bit and also ends up as null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableFeaturesRolloutDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        // Cached after the first reflective lookup; its parameters are data, the mask and a
        // marker.
        val localConstructor: Constructor<FeaturesRolloutJson> = this.constructorRef
            ?: FeaturesRolloutJson::class.java.getDeclaredConstructor(FeaturesRolloutData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(data, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: FeaturesRolloutJson?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        // data is written even when it is null, which leaves null handling to the delegated
        // adapter and the writer.
        nullableFeaturesRolloutDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
