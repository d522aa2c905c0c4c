/*
 * Converts AllowUnmutePermission to and from a JSON object with Moshi. fromJson reads fields by
 * name through the options table and parses each value with the string or list adapter. It records
 * in a bit mask which defaulted parameters were present. It then builds the object through a
 * reflected constructor that is looked up once and cached in a field. toJson writes all four
 * fields back in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AllowUnmutePermissionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AllowUnmutePermission>() {

    /**
     * Names are in parameter order, and selectName returns the matching index 0–3 that the
     * branches in fromJson rely on, so reordering here means renumbering there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attendeeId",
            "attendeeType",
            "mdsrvSessionId",
            "grantedPermissions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "attendeeId")

    /**
     * The List<String> adapter is requested with a runtime parameterized type because generic type
     * arguments are erased at runtime.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "grantedPermissions")

    @Volatile
    private var constructorRef: Constructor<AllowUnmutePermission>? = null

    override fun fromJson(reader: JsonReader): AllowUnmutePermission {
        var attendeeId: String? = null
        var attendeeType: String? = null
        var mdsrvSessionId: String? = null
        var grantedPermissions: List<String>? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a name not listed in options; both the name and its value are skipped, so
            // unknown fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here, while an absent field stays null and fails
                // later with missingProperty.
                0 -> attendeeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "attendeeId", "attendeeId", reader)
                1 -> {
                    attendeeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "attendeeType", "attendeeType", reader)
                    // Clears bit 1, the parameter index of attendeeType, so the constructor keeps
                    // the parsed value instead of applying the default.
                    mask = mask and 0xfffffffdL.toInt()
                }
                2 -> mdsrvSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mdsrvSessionId", "mdsrvSessionId", reader)
                3 -> {
                    grantedPermissions = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("grantedPermissions", "grantedPermissions",
                                    reader)
                    // Clears bit 3 for grantedPermissions; for example, JSON with only the two
                    // required fields leaves mask at -1, so both "user" and
                    // listOf("PERMISSION_UNMUTE") are applied as defaults.
                    mask = mask and 0xfffffff7L.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructorRef = constructorRef
        val localConstructor: Constructor<AllowUnmutePermission>
        if (localConstructorRef == null) {
            // Kotlin's synthetic constructor takes the four fields, then the int mask and a marker
            // parameter, which lets defaults apply without this adapter knowing their values.
            localConstructor = AllowUnmutePermission::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        } else {
            localConstructor = localConstructorRef
        }
        // Required fields are checked here, but attendeeType or grantedPermissions may still be
        // null; those are replaced by defaults because their mask bits stay set, and the marker
        // argument is null.
        return localConstructor.newInstance(
                attendeeId ?: throw Util.missingProperty("attendeeId",
                        "attendeeId", reader),
                attendeeType,
                mdsrvSessionId ?: throw Util.missingProperty("mdsrvSessionId",
                        "mdsrvSessionId", reader),
                grantedPermissions,
                mask,
                null
        )
    }

    /**
     * Every field is written, including values equal to their defaults, in the same order as
     * options.
     */
    override fun toJson(writer: JsonWriter, value: AllowUnmutePermission?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attendeeId")
        stringAdapter.toJson(writer, value.attendeeId)
        writer.name("attendeeType")
        stringAdapter.toJson(writer, value.attendeeType)
        writer.name("mdsrvSessionId")
        stringAdapter.toJson(writer, value.mdsrvSessionId)
        writer.name("grantedPermissions")
        listOfStringAdapter.toJson(writer, value.grantedPermissions)
        writer.endObject()
    }

    /**
     * The capacity of 43 is 21 characters for the prefix, 21 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String {
        val s = StringBuilder(43)
        s.append("GeneratedJsonAdapter(").append("AllowUnmutePermission").append(')')
        return s.toString()
    }
}
