/*
 * Converts Instant values to and from JSON for Moshi. Reading accepts a date string, a number of
 * epoch milliseconds or null, and writing emits ISO-8601 instant text or null.
 */
package com.jaltatia.android.spaces.utilities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import org.slf4j.LoggerFactory
import org.threeten.bp.Instant
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

class InstantAdapter : JsonAdapter<Instant?>() {

    private val log by lazy { LoggerFactory.getLogger("InstantAdapter") }

    override fun fromJson(reader: JsonReader): Instant? {
        // Any other token, such as an object or an array, throws IllegalStateException through
        // error().
        return when (val token = reader.peek()) {
            JsonReader.Token.STRING -> readDateFromString(reader)
            // A number counts milliseconds since the epoch, so 1000 becomes 1970-01-01T00:00:01Z.
            JsonReader.Token.NUMBER -> Instant.ofEpochMilli(reader.nextLong())
            JsonReader.Token.NULL -> return reader.nextNull()
            else -> error("Expected a value but was $token at path ${reader.path}")
        }
    }

    private fun readDateFromString(reader: JsonReader): Instant? {
        val dateAsString = reader.nextString()
        // An empty string reads as null rather than as a parse failure.
        if (dateAsString.isEmpty()) {
            return null
        }
        var instant: Instant? = null
        try {
            instant = ZonedDateTime.parse(dateAsString, spacesInstantFormatter).toInstant()
        } catch (e: DateTimeParseException) {
            // A string that fails to parse is logged and yields null, and reading of the
            // surrounding JSON continues.
            log.error("Failed to parse a timestamp: {}", e.getExceptionSummary())
        }
        return instant
    }

    override fun toJson(writer: JsonWriter, value: Instant?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(DateTimeFormatter.ISO_INSTANT.format(value))
        }
    }
}
