/*
 * Converts Accounts to and from a JSON object with the optional keys server_url and gcs, both read
 * and written through one nullable string adapter. fromJson records in a bit mask which keys
 * appeared. When both appeared, it calls the constructor directly. Otherwise it calls Kotlin's
 * default-argument constructor, found by reflection and cached in constructorRef, so any absent
 * key takes its declared default. toJson always writes both keys.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class AccountsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Accounts>() {
    private val options: JsonReader.Options = JsonReader.Options.of("server_url", "gcs")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "serverUrl")

    @Volatile
    private var constructorRef: Constructor<Accounts>? = null

    override fun toString(): String {
        val size = 30
        return StringBuilder(size).apply {
            append("GeneratedJsonAdapter(").append("Accounts").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): Accounts {
        var googleCloudServicesUrl: String? = null
        reader.beginObject()
        var serverUrl: String? = null
        // The mask starts with all bits set. Bit 0 stands for server_url and bit 1 for gcs. A bit
        // that is still set tells the default-argument constructor to use that parameter's
        // default.
        var mask: Int
        mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    serverUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    googleCloudServicesUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, which means both keys were present. For example, a
        // body with only server_url leaves the mask at -2, so the reflective path runs and gcs
        // takes its default.
        return if (mask == -4) {
            Accounts(serverUrl, googleCloudServicesUrl)
        } else {
            val localConstructor = this.constructorRef
                    ?: Accounts::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                this@AccountsJsonAdapter.constructorRef = this
            }

            // The trailing null fills the DefaultConstructorMarker slot in the reflected
            // signature.
            localConstructor.newInstance(serverUrl, googleCloudServicesUrl, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Accounts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("server_url")
            nullableStringAdapter.toJson(writer, value_.serverUrl)

            writer.name("gcs")
            nullableStringAdapter.toJson(writer, value_.googleCloudServicesUrl)

            writer.endObject()
        }
    }
}
