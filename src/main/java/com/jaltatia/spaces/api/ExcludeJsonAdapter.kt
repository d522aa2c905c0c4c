/*
 * Reads and writes an Exclude as a JSON object with the single name "exclude", delegating the list
 * to a List<ExcludedAttendee> adapter from the given Moshi. fromJson records in a bit mask whether
 * "exclude" appeared, so an absent name takes the constructor's default empty list. It does this
 * through Exclude's Kotlin defaults constructor, looked up by reflection and cached in
 * constructorRef. Names other than "exclude" are skipped.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExcludeJsonAdapter(moshi: Moshi) : JsonAdapter<Exclude>() {
    private val options: JsonReader.Options = JsonReader.Options.of("exclude")

    private val listOfExcludedAttendeeAdapter: JsonAdapter<List<ExcludedAttendee>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ExcludedAttendee::class.java),
            emptySet(), "exclude")

    @Volatile
    private var constructorRef: Constructor<Exclude>? = null

    override fun fromJson(reader: JsonReader): Exclude {
        // Stays null when the name is absent; the constructor then ignores it because bit 0 is
        // still set.
        var exclude: List<ExcludedAttendee>? = null
        // Bit 0 set means "exclude" takes its default; reading the name clears it, giving -2.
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
                    // A JSON null for the list throws rather than becoming the default.
                    exclude = listOfExcludedAttendeeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exclude", "exclude", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Parameter types must match the constructor exactly: the list, the mask int, and the
        // marker.
        val localConstructor: Constructor<Exclude> = this.constructorRef ?: Exclude::class.java.getDeclaredConstructor(List::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(
                exclude,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: Exclude?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exclude")
        listOfExcludedAttendeeAdapter.toJson(writer, value.exclude)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Exclude").append(')') }
}
