/*
 * Converts ClientManagement objects to and from JSON objects with four members, using a shared
 * UrlEntry adapter for the three URL entries and an Int adapter for the timeout. fromJson records
 * each member it reads by clearing one bit of a mask. When all four were read, it calls the
 * primary constructor directly. Otherwise it passes the mask to Kotlin's defaults constructor,
 * which it finds by reflection once and then caches. toJson always writes all four names in a
 * fixed order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientManagementJsonAdapter(moshi: Moshi) : JsonAdapter<ClientManagement>() {

    @Volatile
    private var constructorRef: Constructor<ClientManagement>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("fastDelete", "refreshClient",
"terminateClient", "timeout")
    private val urlEntryAdapter: JsonAdapter<UrlEntry> = moshi.adapter(UrlEntry::class.java,
        emptySet(), "fastDelete")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "timeout")

    override fun toString(): String = StringBuilder(38).append("GeneratedJsonAdapter(").append("ClientManagement").append(')').toString()

    override fun fromJson(reader: JsonReader): ClientManagement {
        val result: ClientManagement
        // Starts at 0 so the defaults constructor receives a non-null int even when "timeout" is
        // absent; the mask then tells it to use the default instead.
        var timeout: Int? = 0
        reader.beginObject()
        var fastDelete: UrlEntry? = null
        var refreshClient: UrlEntry? = null
        var terminateClient: UrlEntry? = null
        // Bits 1, 2, 4 and 8 stay set while fastDelete, refreshClient, terminateClient and timeout
        // are still missing.
        var mask: Int = -1
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 for any other name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fastDelete = urlEntryAdapter.fromJson(reader)
                    if (fastDelete == null) {
                        // A JSON null for a non-null property is rejected here rather than passed
                        // to the constructor.
                        throw Util.unexpectedNull("fastDelete", "fastDelete", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    refreshClient = urlEntryAdapter.fromJson(reader)
                    if (refreshClient == null) {
                        throw Util.unexpectedNull("refreshClient", "refreshClient", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 -> {
                    terminateClient = urlEntryAdapter.fromJson(reader)
                    if (terminateClient == null) {
                        throw Util.unexpectedNull("terminateClient", "terminateClient", reader)
                    }
                    mask = mask and (4.inv())
                }
                3 -> {
                    timeout = intAdapter.fromJson(reader)
                    if (timeout == null) {
                        throw Util.unexpectedNull("timeout", "timeout", reader)
                    }
                    mask = mask and (8.inv())
                }
            }
        }
        reader.endObject()
        // Clearing all four low bits gives -1 and not 15, which is -16. If only timeout is
        // missing, the mask is -1 and not 7, which is -8, so the defaults constructor is used.
        if (mask == -16) {
            // All parameters present, we can use a faster constructor
            result = ClientManagement(
                fastDelete = fastDelete as UrlEntry,
                refreshClient = refreshClient as UrlEntry,
                terminateClient = terminateClient as UrlEntry,
                timeout = timeout!!
            )
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Kotlin's synthetic defaults constructor: the parameters, the presence mask and the marker
                localConstructor = ClientManagement::class.java.getDeclaredConstructor(
                    UrlEntry::class.java, UrlEntry::class.java, UrlEntry::class.java,
                    Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The trailing null fills the marker parameter.
            result = localConstructor!!.newInstance(fastDelete, refreshClient, terminateClient,
                timeout, mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ClientManagement?) {
        // Null values are only written when the adapter is wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fastDelete")
        urlEntryAdapter.toJson(writer, value_.fastDelete)
        writer.name("refreshClient")
        urlEntryAdapter.toJson(writer, value_.refreshClient)
        writer.name("terminateClient")
        urlEntryAdapter.toJson(writer, value_.terminateClient)
        writer.name("timeout")
        intAdapter.toJson(writer, value_.timeout)
        writer.endObject()
    }
}
