/*
 * Reduces a field that may hold one UserSettingsData object or an array of them to a single value.
 * An array yields its first element, or null if it is empty.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader

internal class MaybeListUserSettingsDataAdapter {
    @FromJson
    fun fromJson(reader: JsonReader, singleAdapter: JsonAdapter<UserSettingsData>, listAdapter: JsonAdapter<List<UserSettingsData>?>): UserSettingsData? {
        return when (reader.peek()) {
            // Elements after the first are still parsed but then discarded.
            JsonReader.Token.BEGIN_ARRAY -> listAdapter.fromJson(reader)!!.firstOrNull()
            JsonReader.Token.BEGIN_OBJECT -> singleAdapter.fromJson(reader)!!
            else -> {
                val unexpected = reader.peek()
                throw JsonDataException("Unexpected type for \"data\": $unexpected")
            }
        }
    }
}
