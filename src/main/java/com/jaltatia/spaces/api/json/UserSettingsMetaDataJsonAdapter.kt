/*
 * Converts UserSettingsMetaData to and from JSON objects for Moshi. Reading records which
 * properties appeared in a bitmask. If all appeared, it calls the primary constructor; otherwise
 * it calls the Kotlin defaults constructor, found by reflection and cached in constructorRef.
 * Writing always emits projectId through the shared string adapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserSettingsMetaDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserSettingsMetaData>() {
    /**
     * selectName returns index 0 for the projectId key and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("projectId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "projectId")

    /**
     * Cached lazily; if two threads race, the reflective lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<UserSettingsMetaData>? = null

    override fun fromJson(reader: JsonReader): UserSettingsMetaData {
        var projectId: String? = null
        // A set bit means the property was not read, so its default applies; the mask starts with
        // every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    projectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "projectId", "projectId", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All fields present: use the primary constructor directly.
        if (mask0 == 0xfffffffe.toInt()) {
            return UserSettingsMetaData(
                projectId = projectId as String
            )
        }
        // Otherwise go through the synthetic defaults constructor.
        val localConstructor = constructorRef ?:
        UserSettingsMetaData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // The Kotlin defaults constructor uses the declared default for each parameter whose mask
        // bit is set, so a null projectId becomes the empty string.
        return localConstructor.newInstance(
            projectId,
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserSettingsMetaData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("projectId")
        stringAdapter.toJson(writer, value_.projectId)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UserSettingsMetaData").append(')')
    }
}
