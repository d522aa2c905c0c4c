/*
 * Reads and writes ServiceConfigurationSpaces as a JSON object for Moshi, using one nullable
 * string adapter for both URLs. fromJson records in a bitmask which of the two keys appeared and
 * calls the primary constructor when both did. Otherwise it calls Kotlin's default-argument
 * constructor, which is looked up by reflection once and cached in constructorRef.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceConfigurationSpacesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceConfigurationSpaces>() {
    private val options: JsonReader.Options = JsonReader.Options.of("server_url",
        "socketio_server_url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "serverUrl")

    @Volatile
    private var constructorRef: Constructor<ServiceConfigurationSpaces>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ServiceConfigurationSpaces").append(')')
    }

    override fun fromJson(reader: JsonReader): ServiceConfigurationSpaces {
        reader.beginObject()
        var serverUrl: String? = null
        var socketioServerUrl: String? = null
        // Bit 0 stands for serverUrl and bit 1 for socketioServerUrl; a bit left set tells the
        // synthetic constructor to use that parameter's default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than the two in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is stored and still counts as present; a repeated key keeps the
                    // last value.
                    serverUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    socketioServerUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both properties were read, so no defaults are needed
        return if (mask == 0xfffffffc.toInt()) {
            ServiceConfigurationSpaces(
                serverUrl = serverUrl,
                socketioServerUrl = socketioServerUrl
            )
        } else {
            // Example: {"server_url": "x"} leaves mask at 0xfffffffe, so this path runs and
            // socketioServerUrl takes its default of null.
            val localConstructor: Constructor<ServiceConfigurationSpaces> = constructorRef ?:
            ServiceConfigurationSpaces::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                serverUrl,
                socketioServerUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ServiceConfigurationSpaces?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are always written; null URLs are kept or dropped according to the writer's
        // serializeNulls setting.
        writer.name("server_url")
        nullableStringAdapter.toJson(writer, value.serverUrl)
        writer.name("socketio_server_url")
        nullableStringAdapter.toJson(writer, value.socketioServerUrl)
        writer.endObject()
    }
}
