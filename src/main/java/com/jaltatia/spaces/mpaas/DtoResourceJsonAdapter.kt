/*
 * Converts DtoResource to and from a JSON object with two fields, name and serviceReference, using
 * child adapters from the given Moshi. fromJson reads keys by their index in options, skips
 * unknown ones, and records in a bitmask which fields appeared. It then calls the constructor with
 * default parameters, so absent fields take their declared defaults. toJson always writes both
 * fields and rejects a null value.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DtoResourceJsonAdapter(moshi: Moshi) : JsonAdapter<DtoResource>() {

    /**
     * Index 0 is name and index 1 is serviceReference, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "serviceReference")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val serviceReferenceAdapter: JsonAdapter<ServiceReference> = moshi.adapter<ServiceReference>(ServiceReference::class.java, emptySet(), "serviceReference")

    @Volatile
    private var constructorRef: Constructor<DtoResource>? = null

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("DtoResource").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DtoResource {
        var name: String? = null
        var serviceReference: ServiceReference? = null
        // All bits start set, and reading a field clears its bit. If only name is read, the mask
        // ends as 0xfffffffe, so serviceReference gets its default ServiceReference().
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for name throws a JsonDataException instead of falling back to
                    // the empty-string default; only a missing key gets the default.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name", "name", reader)
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }
                1 -> {
                    serviceReference = serviceReferenceAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("serviceReference", "serviceReference",
                                    reader)
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
            }
        }
        reader.endObject()
        // The lookup happens once and is then cached in the volatile field. The signature is the
        // two field types plus the Int mask and the DefaultConstructorMarker.
        val localConstructor: Constructor<DtoResource> = this.constructorRef ?:
                DtoResource::class.java.getDeclaredConstructor(String::class.java, ServiceReference::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Null locals pass through here only when their mask bit is set, and the constructor then
        // replaces them with defaults.
        return localConstructor.newInstance(
                name,
                serviceReference,
                mask0,
                /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: DtoResource?) {
        // A null value throws; callers wrap the adapter with nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("serviceReference")
        serviceReferenceAdapter.toJson(writer, value.serviceReference)
        writer.endObject()
    }
}
