/*
 * Converts between RecordingContentJson and a JSON object whose one known key, "recordings", holds
 * an array of Recording values. fromJson reads keys in any order and skips unknown ones. It
 * records in a bitmask whether "recordings" arrived, then uses either the plain constructor or a
 * cached default-argument constructor. toJson always writes the single "recordings" field.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordingContentJsonJsonAdapter(moshi: Moshi) : JsonAdapter<RecordingContentJson>() {
    /**
     * selectName returns 0 for "recordings" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recordings")

    private val listOfNullableRecordingAdapter: JsonAdapter<List<Recording>> =
            moshi.adapter<List<Recording>>(Types.newParameterizedType(List::class.java, Recording::class.java),
            emptySet(), "recordings")

    /**
     * The reflective constructor is looked up on first need and then reused; it is volatile so
     * other threads see it, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RecordingContentJson>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("RecordingContentJson").append(')')
        }

    override fun fromJson(reader: JsonReader): RecordingContentJson {
        var recordings: List<Recording>? = null
        // All bits set means every defaulted parameter is still missing; clearing bit 0 marks
        // "recordings" as read, so -2 means present and -1 means absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null array throws here, and if the key repeats, the later value wins.
                    recordings = listOfNullableRecordingAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("recordings", "recordings", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            RecordingContentJson(
                recordings = recordings!!
            )
        } else {
            // When the key is absent, bit 0 stays set, so Kotlin's default-argument constructor
            // uses the declared default for recordings; the trailing null fills its marker slot.
            val localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                val constructorRefInit = RecordingContentJson::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRefInit
                constructorRefInit
            } else {
                localConstructorRef
            }.newInstance(
                recordings,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecordingContentJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recordings")
        listOfNullableRecordingAdapter.toJson(writer, value_.recordings)
        writer.endObject()
    }
}
