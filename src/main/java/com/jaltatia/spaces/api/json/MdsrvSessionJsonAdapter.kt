/*
 * Reads and writes MdsrvSession as a JSON object with the keys "_id" and "version". fromJson
 * matches key names against a prebuilt options table and records in a bitmask whether version was
 * present. It then calls the primary constructor, or, when version is absent, a cached reflective
 * constructor that applies the Kotlin default. toJson always writes both keys.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MdsrvSessionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MdsrvSession>() {
    /**
     * The order here fixes the indices that selectName returns: 0 for "_id" and 1 for "version",
     * which the when branches below depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "version")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Marked volatile so a constructor looked up on one thread is visible to others. A race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MdsrvSession>? = null

    @kotlin.jvm.Throws(
        java.io.IOException::class
    )
    override fun fromJson(@org.jetbrains.annotations.NotNull reader: JsonReader): MdsrvSession {
        var id: String? = null
        var version: String? = null
        // Bit 1 stands for version. It starts set, because -1 is all ones, and is cleared once
        // version is read. The value 0xFFFFFFFD therefore means every defaulted parameter was
        // supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a key throws; it is not treated as absent.
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "_id", reader)
                }
                1 -> {
                    version = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xFFFFFFFD.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MdsrvSession(
                id = id ?: throw Util.missingProperty("id", "_id", reader),
                version = version as String
            )
        }
        // Some parameters are missing; let the synthetic constructor fill in their defaults
        val localConstructorRef: Constructor<MdsrvSession>? =
            this.constructorRef
        // This constructor takes both strings, the mask and a marker, and substitutes the default
        // for each parameter whose mask bit is still set. For example, {"_id":"a"} leaves mask0 at
        // -1, so version becomes "1.1".
        return (localConstructorRef
            ?: MdsrvSession::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }).newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            version,
            mask0,
            null
        )
    }

    @kotlin.jvm.Throws(
        java.io.IOException::class
    )
    override fun toJson(@org.jetbrains.annotations.NotNull writer: JsonWriter,
            @org.jetbrains.annotations.Nullable value_: MdsrvSession?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to " +
                    "write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(34)
            .append("GeneratedJsonAdapter(")
            .append("MdsrvSession")
            .append(')')
            .toString()
}
