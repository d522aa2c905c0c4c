/*
 * Moshi adapter for Store, mapping the single optional key server_url to serverUrl. Parsing
 * records in a bitmask whether the key appeared. It then builds the object through Kotlin's
 * synthetic default-arguments constructor, found by reflection and cached after the first use.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreJsonAdapter(moshi: Moshi) : JsonAdapter<Store>() {
    private val options: JsonReader.Options = JsonReader.Options.of("server_url")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "serverUrl")

    @Volatile
    private var constructorRef: Constructor<Store>? = null

    override fun toString(): String = StringBuilder(27)
            .append("GeneratedJsonAdapter(").append("Store").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): Store {
        var serverUrl: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted because the adapter is nullable; unlike the
                    // required-field adapters, there is no unexpectedNull check.
                    serverUrl = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 passes serverUrl straight through. For input {} the mask
                    // stays -1 and Store's default of null applies, so absent and explicit null
                    // give the same result.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<Store> = this.constructorRef ?:
                Store::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The trailing null fills the marker parameter that marks this as the default-arguments
        // constructor.
        return localConstructor.newInstance(serverUrl, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Store?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("server_url")
        // A null URL is written as a JSON null value, so whether the key appears depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.serverUrl)
        writer.endObject()
    }
}
