/*
 * Reads a live caption setting given either as a bare boolean or as an object holding a boolean
 * "enabled". Any other shape, and any exception while parsing, yields null instead of failing the
 * parse. toJson always writes the object form.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class LiveCaptionAdapter : JsonAdapter<LiveCaption?>() {
    val log: Logger = LoggerFactory.getLogger(this@LiveCaptionAdapter.objectIdentity)

    // Accepts either a bare boolean or an object with an "enabled" boolean field.
    override fun fromJson(reader: JsonReader): LiveCaption? {
        return try {
            // readJsonValue consumes the whole value, so the reader stays on the next field even
            // when null is returned.
            when (val json = reader.readJsonValue()) {
                is Boolean -> LiveCaption(json)
                is Map<*, *> -> {
                    // A non-boolean "enabled", such as the string "true", or a missing one, gives
                    // null.
                    when (val enabled = (json as Map<String, Any>)["enabled"]) {
                        is Boolean -> LiveCaption(enabled)
                        else -> null
                    }
                }
                else -> null
            }
        } catch (e: Exception) {
            // Only a summary of the exception is logged, at info level, and the field becomes
            // null.
            log.info("Exception while trying to parse field: {}", e.getExceptionSummary())
            null
        }
    }

    override fun toJson(writer: JsonWriter, value: LiveCaption?) {
        // A value read from a bare true is written back as {"enabled":true}. A null value is
        // written as JSON null.
        value?.let {
            writer.beginObject()
            writer.name("enabled").value(it.enabled)
            writer.endObject()
        } ?: writer.nullValue()
    }
}
