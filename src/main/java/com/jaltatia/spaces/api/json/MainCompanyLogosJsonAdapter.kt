/*
 * Reads and writes MainCompanyLogos as a JSON object with one optional theme member. A bit mask
 * records whether theme was seen. When it was, the plain constructor is called. Otherwise Kotlin's
 * defaults constructor is called reflectively so that the declared default applies.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@kotlin.Suppress(
    "DEPRECATION",
    "UNCHECKED_CAST"
)
class MainCompanyLogosJsonAdapter(moshi: Moshi) : JsonAdapter<MainCompanyLogos>() {
    private val options: JsonReader.Options = JsonReader.Options.of("theme")

    private val nullableThemedCompanyLogosAdapter: JsonAdapter<ThemedCompanyLogos?> =
        moshi.adapter(ThemedCompanyLogos::class.java, emptySet(), "theme")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MainCompanyLogos").append(')')
    }

    override fun fromJson(reader: JsonReader): MainCompanyLogos {
        var theme: ThemedCompanyLogos? = null
        // A set bit 0 means theme was absent and its default should be used; starting at -1 marks
        // every parameter as defaulted.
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
                    theme = nullableThemedCompanyLogosAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, meaning theme was present, even as null, so the plain
        // constructor can take it; {} leaves -1 and goes to the else branch.
        return if (mask0 == -2) {
            MainCompanyLogos(
                theme = theme
            )
        } else {
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<MainCompanyLogos> = this.constructorRef
                ?: MainCompanyLogos::class.java.getDeclaredConstructor(
                    ThemedCompanyLogos::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@MainCompanyLogosJsonAdapter.constructorRef = this }
            // The arguments are the value, the mask whose set bits select defaults, and null for
            // the trailing marker parameter.
            localConstructor.newInstance(
                theme,
                mask0,
                null
            )
        }
    }

    /**
     * Volatile so that a constructor found on one thread is seen by others; racing threads may
     * each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MainCompanyLogos>? = null

    override fun toJson(writer: JsonWriter, value_: MainCompanyLogos?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("theme")
        nullableThemedCompanyLogosAdapter.toJson(writer, value_.theme)
        writer.endObject()
    }
}
