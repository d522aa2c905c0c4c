/*
 * Converts RequestUnmutePermission to and from a JSON object with one key, requestedPermissions.
 * The property has a default value, so reading records in a bit mask whether the key appeared. It
 * then builds the object through Kotlin's defaults-aware constructor, which is looked up by
 * reflection on first use and cached afterwards.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestUnmutePermissionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestUnmutePermission>() {
    private val options: JsonReader.Options = JsonReader.Options.of("requestedPermissions")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "requestedPermissions")

    /**
     * Volatile so that a constructor stored by one thread is visible to others. If two threads
     * race, the only effect is that the lookup is repeated.
     */
    @Volatile
    private var constructorRef: Constructor<RequestUnmutePermission>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RequestUnmutePermission").append(')')
    }

    override fun fromJson(reader: JsonReader): RequestUnmutePermission {
        var requestedPermissions: List<String>? = null
        // When every bit is set, every parameter uses its default; bit 0 is cleared only when
        // requestedPermissions is read. If the key is absent, mask0 stays -1 and the list takes
        // its default; if the key is present, mask0 becomes -2 and the parsed list is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requestedPermissions = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("requestedPermissions", "requestedPermissions",
                            reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<RequestUnmutePermission> =
            this.constructorRef ?:
                    RequestUnmutePermission::class.java.getDeclaredConstructor(
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        // When the key was absent, null is passed for the list, but the constructor ignores it
        // because bit 0 is still set. The trailing null fills the constructor's marker parameter.
        return localConstructor.newInstance(
            requestedPermissions,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestUnmutePermission?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestedPermissions")
        listOfStringAdapter.toJson(writer, value.requestedPermissions)
        writer.endObject()
    }
}
