/*
 * Accepts a response field that holds either one RecordingResponseMeeting object or an array of
 * them, and always returns a list. An object becomes a one-element list, and an array is decoded
 * as is.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader

internal class MaybeListRecordingMeetingsAdapter {
    @FromJson
    fun fromJson(reader: JsonReader, singleAdapter: JsonAdapter<RecordingResponseMeeting>, listAdapter: JsonAdapter<List<RecordingResponseMeeting>?>): List<RecordingResponseMeeting> {
        // This only peeks, so the chosen delegate still consumes the whole value. A JSON null or
        // any scalar token throws.
        return when (reader.peek()) {
            JsonReader.Token.BEGIN_ARRAY -> listAdapter.fromJson(reader)!!
            JsonReader.Token.BEGIN_OBJECT -> singleAdapter.fromJson(reader)!!.let { listOf(it) }
            else -> {
                val unexpected = reader.peek()
                throw JsonDataException("Unexpected type for \"data\": $unexpected")
            }
        }
    }
}
