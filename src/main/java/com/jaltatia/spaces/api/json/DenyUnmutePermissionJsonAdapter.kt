/*
 * Converts DenyUnmutePermission to and from a JSON object with four string-valued keys, using
 * adapters taken once from the Moshi instance. fromJson reads keys in any order into locals, skips
 * unknown keys and rejects explicit nulls. It records in a bitmask which defaultable properties
 * appeared, then builds the object through the Kotlin synthetic defaults constructor, which is
 * looked up once and cached in a volatile field. toJson writes all four keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DenyUnmutePermissionJsonAdapter(moshi: Moshi) : JsonAdapter<DenyUnmutePermission>() {
    /**
     * selectName returns the index of a key in this list, or -1 for any other key, so the order
     * here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("attendeeId", "attendeeType", "mdsrvSessionId",
                "rejectedPermissions")

    /**
     * One String adapter serves attendeeId, attendeeType and mdsrvSessionId.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "attendeeId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "rejectedPermissions")

    /**
     * Caches the reflective constructor lookup; if two threads race, each stores an equivalent
     * Constructor, so the repeated lookup only costs time.
     */
    @Volatile
    private var constructorRef: Constructor<DenyUnmutePermission>? = null

    /**
     * The capacity 42 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 20 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DenyUnmutePermission").append(')')
    }

    override fun fromJson(reader: JsonReader): DenyUnmutePermission {
        var attendeeId: String? = null
        var attendeeType: String? = null
        var mdsrvSessionId: String? = null
        var rejectedPermissions: List<String>? = null
        // All bits start set, and a set bit tells the defaults constructor to use the class
        // default for that parameter position. Only bit 1 (attendeeType) and bit 3
        // (rejectedPermissions) are ever cleared, so those are the two properties that can fall
        // back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    attendeeId = stringAdapter.fromJson(reader)
                    if (attendeeId == null) {
                        // An explicit JSON null for a non-null property is an error, not a request
                        // for the default.
                        throw Util.unexpectedNull("attendeeId", "attendeeId", reader)
                    }
                }
                1 -> {
                    attendeeType = stringAdapter.fromJson(reader)
                    if (attendeeType == null) {
                        throw Util.unexpectedNull("attendeeType", "attendeeType", reader)
                    }
                    // Clears bit 1 (value 2), matching attendeeType's position as the second
                    // constructor parameter.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    mdsrvSessionId = stringAdapter.fromJson(reader)
                    if (mdsrvSessionId == null) {
                        throw Util.unexpectedNull("mdsrvSessionId", "mdsrvSessionId", reader)
                    }
                }
                3 -> {
                    rejectedPermissions = listOfStringAdapter.fromJson(reader)
                    if (rejectedPermissions == null) {
                        throw Util.unexpectedNull("rejectedPermissions", "rejectedPermissions",
                                reader)
                    }
                    // Clears bit 3 (value 8), matching rejectedPermissions as the fourth
                    // parameter.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<DenyUnmutePermission> =
                this.constructorRef ?: DenyUnmutePermission::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        // attendeeType and rejectedPermissions may still be null here, but when absent their bits
        // stay set, so the constructor ignores the null. For example,
        // {"attendeeId":"a","mdsrvSessionId":"s"} leaves mask0 at -1 and both take their defaults.
        // The final null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
        return localConstructor.newInstance(
            attendeeId ?: throw Util.missingProperty("attendeeId", "attendeeId", reader),
            attendeeType,
            mdsrvSessionId ?: throw Util.missingProperty("mdsrvSessionId", "mdsrvSessionId",
                reader),
            rejectedPermissions,
            mask0,
            null
        )
    }

    /**
     * A null top-level value is refused; nullSafe() wraps this adapter for callers that need to
     * write null.
     */
    override fun toJson(writer: JsonWriter, value: DenyUnmutePermission?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }
        writer.beginObject()
        writer.name("attendeeId")
        stringAdapter.toJson(writer, value.attendeeId)

        writer.name("attendeeType")
        stringAdapter.toJson(writer, value.attendeeType)

        writer.name("mdsrvSessionId")
        stringAdapter.toJson(writer, value.mdsrvSessionId)

        writer.name("rejectedPermissions")
        listOfStringAdapter.toJson(writer, value.rejectedPermissions)

        writer.endObject()
    }
}
