/*
 * Converts between JSON and Instant for Moshi. Reading accepts a timestamp string, a number of
 * epoch milliseconds or null, and writing emits an ISO-8601 instant string or null.
 */
package io.zang.spaces.util

import com.jaltatia.spaces.util.summary
import com.briveza.log.UcLog
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.io.IOException

import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.DateTimeParseException

internal class InstantAdapter : JsonAdapter<Instant?>() {

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Instant? {
        return when (reader.peek()) {
            JsonReader.Token.STRING -> {
                val timestamp = reader.nextString()
                // An empty string reads as null instead of reaching the parser.
                if (timestamp.isEmpty()) {
                    null
                } else {
                    // The optional sections let one formatter accept either ISO_INSTANT or RFC
                    // 1123 text, and the UTC zone is used to build the ZonedDateTime.
                    val formatter = DateTimeFormatterBuilder()
                        .appendOptional(DateTimeFormatter.ISO_INSTANT)
                        .appendOptional(DateTimeFormatter.RFC_1123_DATE_TIME)
                        .toFormatter()
                        .withZone(ZoneOffset.UTC)
                    try {
                        ZonedDateTime.parse(timestamp, formatter).toInstant()
                    } catch (e: DateTimeParseException) {
                        UcLog.e(
                            "InstantAdapter",
                            "Failed to parse a timestamp: ${e.summary}"
                        )
                        // Unparseable text gives null instead of failing the whole document.
                        null
                    }
                }
            }
            JsonReader.Token.NUMBER -> {
                val nextLong = reader.nextLong()
                // For example, 1500 becomes 1.5 seconds after the epoch; toJson later writes it
                // back as a string, not a number.
                Instant.ofEpochMilli(nextLong)
            }
            JsonReader.Token.NULL -> {
                reader.nextNull()
            }
            else -> {
                // Any other token, such as an object or array, is rejected.
                throw IllegalStateException("Expected a value but was ${reader.peek()} at path ${reader.path}")
            }
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Instant?) {
        if (value == null) {
            writer.nullValue()
        } else {
            val timestamp = DateTimeFormatter.ISO_INSTANT.format(value)
            writer.value(timestamp)
        }
    }
}
