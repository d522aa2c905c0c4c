/*
 * Maps MpaasEvents to and from a JSON object of three string lists, category, events and
 * excludedEvents, all handled by one shared List<String> adapter. Each key that appears clears its
 * bit in mask0, an explicit null throws unexpectedNull, and unknown keys are skipped. When all
 * three keys arrive, the primary constructor is used. Otherwise the cached defaults constructor
 * fills the missing lists from the data class defaults. toJson always writes all three keys in the
 * same order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MpaasEventsJsonAdapter(moshi: Moshi) : JsonAdapter<MpaasEvents>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("category", "events", "excludedEvents")

    /**
     * The single adapter serves all three fields; "category" is only the field name Moshi uses in
     * its error messages.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
                    String::class.java), emptySet(), "category")

    @Volatile
    private var constructorRef: Constructor<MpaasEvents>? = null

    /**
     * 33 is the exact length: 21 for the prefix, 11 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MpaasEvents").append(')') }

    override fun fromJson(reader: JsonReader): MpaasEvents {
        var category: List<String>? = null
        var events: List<String>? = null
        var excludedEvents: List<String>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    category = listOfStringAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    events = listOfStringAdapter.fromJson(reader)
                    if (events == null) {
                        throw Util.unexpectedNull("events", "events", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    excludedEvents = listOfStringAdapter.fromJson(reader)
                    if (excludedEvents == null) {
                        throw Util.unexpectedNull("excludedEvents", "excludedEvents",
                                reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // selectName returns -1 for names outside options, and both the name and its
                    // value must be consumed to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"events":["X"]}, mask0 is -1 & ~2 = 0xfffffffd, not 0xfffffff8. The else branch
        // therefore runs, and the constructor sets category to CONFERENCE, SESSION and
        // excludedEvents to an empty list.
        if (mask0 == 0xfffffff8.toInt()) {
            return MpaasEvents(
                    category!!,
                    events!!,
                    excludedEvents!!
            )
        } else {
            // The trailing Int and DefaultConstructorMarker parameters select the Kotlin defaults
            // constructor, and null is passed for the marker.
            val localConstructor: Constructor<MpaasEvents> = this.constructorRef ?:
            MpaasEvents::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(category, events, excludedEvents, mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MpaasEvents?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        listOfStringAdapter.toJson(writer, value_.category)
        writer.name("events")
        listOfStringAdapter.toJson(writer, value_.events)
        writer.name("excludedEvents")
        listOfStringAdapter.toJson(writer, value_.excludedEvents)
        writer.endObject()
    }
}
