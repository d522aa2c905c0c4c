/*
 * Moshi adapter that reads a JSON array one element at a time with the wrapped element adapter,
 * dropping elements that decode to null or fail with JsonDataException and logging and recording
 * each failure. Writing passes every item, unfiltered, to the element adapter.
 */
package com.jaltatia.android.spaces.utilities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.slf4j.LoggerFactory

class SkipBadItemsListAdapter<T>(private val elementAdapter: JsonAdapter<T>) : JsonAdapter<List<T>>() {

    private val log by lazy { LoggerFactory.getLogger("SkipBadItemsListAdapter") }

    override fun fromJson(reader: JsonReader): List<T> {
        val result = mutableListOf<T>()
        reader.beginArray()
        while (reader.hasNext()) {
            try {
                // peekJson gives a separate reader over the same element, so a parse that fails
                // partway cannot leave the main reader stuck inside it.
                val element = elementAdapter.fromJson(reader.peekJson())
                if (element != null) {
                    result.add(element)
                } else {
                    log.warn("Found null in List - ignoring")
                }
            } catch (e: JsonDataException) {
                log.error("Failed to parse list element: {}", e.getExceptionSummary())
                e.crashlyticsRecordNonFatalException()
            }
            // The main reader moves past the element here whether parsing succeeded or not.
            reader.skipValue()
        }
        reader.endArray()
        return result
    }

    override fun toJson(writer: JsonWriter, value: List<T>?) {
        writer.beginArray()
        value?.forEach { item-> elementAdapter.toJson(writer, item) }
        writer.endArray()
    }
}
