/*
 * Converts JoinX to and from a JSON object with the keys "locations", "provider" and
 * "locationName". Each key has its own adapter from Moshi: a List<LocationCalendar> adapter built
 * from a parameterized type, a required String adapter, and a String adapter used for the nullable
 * field. fromJson accepts the keys in any order and skips unknown keys. It then checks that the
 * two required fields were seen.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class JoinXJsonAdapter(moshi: Moshi) : JsonAdapter<JoinX>() {
    private val options: JsonReader.Options = JsonReader.Options.of("locations", "provider", "locationName")
    /**
     * Types.newParameterizedType keeps the element type, so each list element is parsed by Moshi's
     * LocationCalendar adapter rather than as a raw map.
     */
    private val listOfLocationCalendarAdapter: JsonAdapter<List<LocationCalendar>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LocationCalendar::class.java), emptySet(),
                    "locations")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "provider")
    /**
     * Moshi's String adapter passes null through, so this adapter can carry the optional
     * locationName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "locationName")

    override fun toString(): String {
        StringBuilder(27).let {
            it.append("GeneratedJsonAdapter(JoinX)")
            return it.toString()
        }
    }

    override fun fromJson(reader: JsonReader): JoinX {
        var locations: List<LocationCalendar>? = null
        var provider: String? = null
        var locationName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list is rejected. An empty array is accepted and gives an empty
                // list.
                0 -> locations = listOfLocationCalendarAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("locations", "locations", reader)
                1 -> provider = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("provider", "provider", reader)
                // Both an explicit null and an absent key leave locationName null, and neither is
                // an error.
                2 -> locationName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Errors for missing locations or provider are raised only after endObject. If both are
        // missing, locations is reported first.
        return JoinX(
                locations = locations ?: throw Util.missingProperty("locations", "locations", reader),
                provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
                locationName = locationName
        )
    }

    override fun toJson(writer: JsonWriter, value: JoinX?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locations")
        listOfLocationCalendarAdapter.toJson(writer, value.locations)
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.name("locationName")
        // The name is always written. Whether a null value appears in the output depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.locationName)
        writer.endObject()
    }
}
