/*
 * Converts CompanyLogo to and from a JSON object with the keys filekey, width, ext and height,
 * each of them optional. fromJson records in a bit mask which keys appeared. It calls the primary
 * constructor when all four were read, and otherwise a reflectively found default-arguments
 * constructor, cached in constructorRef, so absent fields take their declared defaults. toJson
 * always writes all four keys.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CompanyLogoJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyLogo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("filekey", "width", "ext", "height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fileKey")

    /**
     * Uses the boxed Integer type so JSON null is accepted; this one delegate serves both width
     * and height.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

    /**
     * Cached reflective constructor, volatile so other threads see it; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CompanyLogo>? = null

    /**
     * 33 is the exact length: 21 for the prefix, 11 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CompanyLogo").append(')')
    }

    override fun fromJson(reader: JsonReader): CompanyLogo {
        return reader.run {
            beginObject()
            var fileKey: String? = null
            var width: Int? = null
            var ext: String? = null
            var height: Int? = null
            // Each key clears its own bit: fileKey bit 0, width bit 1, ext bit 2, height bit 3.
            var mask0 = -1
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // fileKey
                        fileKey = nullableStringAdapter.fromJson(reader)
                        // Clearing the bit marks fileKey as read; a JSON null value still counts
                        // as read.
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        // width
                        width = nullableIntAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        // ext
                        ext = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                    3 -> {
                        // height
                        height = nullableIntAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffff7.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // 0xFFFFFFF0 (-16) means all four bits were cleared, so every parameter has a value
            // that was read.
            if (mask0 == 0xFFFFFFF0.toInt()) {
                return@run CompanyLogo(
                    fileKey = fileKey,
                    width = width,
                    ext = ext,
                    height = height,
                )
            } else {
                // Example: if only width and height are present, -1 with bits 1 and 3 cleared
                // gives 0xFFFFFFF5. Bits 0 and 2 stay set, so fileKey and ext take their null
                // defaults.
                val localConstructor: Constructor<CompanyLogo> = this@CompanyLogoJsonAdapter.constructorRef ?:
                CompanyLogo::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this@CompanyLogoJsonAdapter.constructorRef = it
                }
                return@run localConstructor.newInstance(
                    fileKey,
                    width,
                    ext,
                    height,
                    mask0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: CompanyLogo?) {
        // Callers that need null support must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("filekey")
            nullableStringAdapter.toJson(writer, value_.fileKey)
            name("width")
            nullableIntAdapter.toJson(writer, value_.width)
            name("ext")
            nullableStringAdapter.toJson(writer, value_.ext)
            name("height")
            nullableIntAdapter.toJson(writer, value_.height)
            endObject()
        }
    }
}
