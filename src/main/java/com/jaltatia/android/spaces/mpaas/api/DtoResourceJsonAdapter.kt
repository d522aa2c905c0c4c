/*
 * Reads and writes DtoResource as a JSON object with "name" and "serviceReference". Both fields
 * have Kotlin defaults, so fromJson records which keys it actually saw in a bit mask. When both
 * keys are present it calls the primary constructor directly. Otherwise it calls, through
 * reflection, the Kotlin defaults constructor, which takes the mask and fills the unset fields
 * from their defaults. That constructor is looked up once and cached in constructorRef.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [DtoResource] class.
 */
internal class DtoResourceJsonAdapter(moshi: Moshi) : JsonAdapter<DtoResource>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "serviceReference")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val serviceReferenceAdapter: JsonAdapter<ServiceReference> = moshi.adapter(ServiceReference::class.java, emptySet(), "serviceReference")

    /**
     * If two threads race, each may look the constructor up; both find the same one and the last
     * write wins.
     */
    @Volatile
    private var constructorRef: Constructor<DtoResource>? = null

    override fun toString(): String = StringBuilder(33).append("GeneratedJsonAdapter(DtoResource)").toString()

    override fun fromJson(reader: JsonReader): DtoResource {
        reader.beginObject()
        var name: String? = null
        var serviceReference: ServiceReference? = null
        // All bits start set, and bit 0 (name) or bit 1 (serviceReference) is cleared when that
        // key is read. For example, reading only name gives -1 and not 1, which is -2, so bit 1
        // stays set and serviceReference takes its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws rather than falling back to the default "", because the
                    // bit is cleared only after a non-null value.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    serviceReference = serviceReferenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceReference", "serviceReference", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 both cleared is -4, which means both keys were read and both locals
        // are non-null, so the casts below hold.
        return if (mask0 == -4) {
            DtoResource(name as String, serviceReference as ServiceReference)
        } else {
            // The parameter types are the two fields, then the int mask, then the marker type that
            // selects the defaults constructor.
            val localConstructor = constructorRef ?: DtoResource::class.java.getDeclaredConstructor(String::class.java, ServiceReference::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // A missing field passes null here, and the set mask bit tells the constructor to
            // replace it with the default; the final null fills the marker slot.
            localConstructor.newInstance(name, serviceReference, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DtoResource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("serviceReference")
        serviceReferenceAdapter.toJson(writer, value_.serviceReference)
        writer.endObject()
    }
}
