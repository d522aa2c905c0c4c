/*
 * Converts SubscribeResource to and from a JSON object with the keys application, service and
 * resource. Reading matches each key against a fixed option list and fills one nullable local per
 * field. The object is built only after the closing brace is consumed. Writing emits the three
 * keys in a fixed order through one shared string adapter.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SubscribeResourceJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeResource>() {

    /**
     * The key order fixes the indexes that selectName returns: 0 is application, 1 is service, 2
     * is resource.
     */
    private val options = JsonReader.Options.of("application", "service", "resource")
    /**
     * One string adapter serves all three fields, for both reading and writing.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "application")

    override fun toString(): String {
        // The capacity of 39 equals the length of the appended text, so the builder never has to
        // grow.
        return StringBuilder(39).run {
            append("GeneratedJsonAdapter(SubscribeResource)")
            toString()
        }
    }

    override fun fromJson(reader: JsonReader): SubscribeResource? {
        reader.beginObject()

        var application: String? = null
        var service: String? = null
        var resource: String? = null
        // If a key appears twice, its last value wins, because each match simply reassigns the
        // local.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key fails at once with a data error rather
                // than counting as absent.
                0 -> application = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("application", "application", reader)
                1 -> service = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("service", "service", reader)
                2 -> resource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resource", "resource", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also discards nested objects and arrays, so extra fields of any
                    // shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        // This must run before the checks so that the reader ends up past this object's closing
        // brace.
        reader.endObject()
        // A key that never appeared leaves its local null and raises a missing-property error,
        // e.g. {"application":"a","service":"s"} fails on resource.
        return SubscribeResource(
            application = application ?: throw Util.missingProperty("application", "application", reader),
            service = service ?: throw Util.missingProperty("service", "service", reader),
            resource = resource ?: throw Util.missingProperty("resource", "resource", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscribeResource?) {
        // Null is rejected here; a caller that needs to write null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("application")
        stringAdapter.toJson(writer, value.application)
        writer.name("service")
        stringAdapter.toJson(writer, value.service)
        writer.name("resource")
        stringAdapter.toJson(writer, value.resource)
        writer.endObject()
    }
}
