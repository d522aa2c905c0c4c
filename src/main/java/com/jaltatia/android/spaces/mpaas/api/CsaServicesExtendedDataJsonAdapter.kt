/*
 * Converts CsaServicesExtendedData to and from JSON with Moshi, sharing one string adapter between
 * mode and mediaServiceType. Reading clears one mask bit for each field it finds. When all three
 * fields are present, the primary constructor is called; otherwise a cached reflective constructor
 * applies the data class defaults to the missing fields.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CsaServicesExtendedDataJsonAdapter(moshi: Moshi) : JsonAdapter<CsaServicesExtendedData>() {
    /**
     * The order of these names sets the selectName indices: 0 mode, 1 mediaServiceType, 2
     * register.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mode", "mediaServiceType",
            "register")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "mode")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "register")
    /**
     * Looked up the first time a field is absent, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<CsaServicesExtendedData>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CsaServicesExtendedData").append(')')
    }

    override fun fromJson(reader: JsonReader): CsaServicesExtendedData {
        var mode: String? = null
        var mediaServiceType: String? = null
        // Starts as false because the reflective constructor takes a primitive boolean, so a null
        // could not be passed in; while its bit is set the default false is used instead.
        var register: Boolean? = false
        // Bits 1, 2 and 4 are cleared for mode, mediaServiceType and register; an explicit JSON
        // null for any of them throws instead of clearing the bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    mediaServiceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaServiceType", "mediaServiceType", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    register = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("register", "register", reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means all three bits are cleared. For example, {"mode":"X"} leaves the mask at -2, so
        // mediaServiceType becomes "WEBRTC" and register becomes false through the reflective
        // path.
        if (mask == -8) {
            return CsaServicesExtendedData(
                mode = mode as String,
                mediaServiceType = mediaServiceType as String,
                register = register!!
            )
        }
        val localConstructorRef = this.constructorRef
        val constructorRef = localConstructorRef ?: CsaServicesExtendedData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, java.lang.Boolean.TYPE, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
        // A null mode or mediaServiceType passed here is replaced by its default because its bit
        // is still set.
        return constructorRef.newInstance(mode, mediaServiceType, register, mask, null)
    }

    /**
     * Always writes all three fields in a fixed order.
     */
    override fun toJson(writer: JsonWriter, value_: CsaServicesExtendedData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mode")
        stringAdapter.toJson(writer, value_.mode)
        writer.name("mediaServiceType")
        stringAdapter.toJson(writer, value_.mediaServiceType)
        writer.name("register")
        booleanAdapter.toJson(writer, value_.register)
        writer.endObject()
    }
}
