/*
 * Reads and writes CompanyPolicyDenyFeatures as a JSON object with the keys contentCreation,
 * attachment and recordMeeting, all three handled by one shared adapter for nullable string sets.
 * While reading, fromJson records in a bit mask which keys appeared. If all three appeared, it
 * calls the constructor directly. Otherwise it builds the object through a constructor found by
 * reflection, so that missing keys take their declared defaults. That reflected constructor is
 * looked up once and cached, and toJson writes all three keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CompanyPolicyDenyFeaturesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CompanyPolicyDenyFeatures>() {
    private val options: JsonReader.Options = JsonReader.Options.of("contentCreation",
            "attachment",
            "recordMeeting")

    private val nullableSetOfStringAdapter: JsonAdapter<Set<String>?> =
            moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java),
            emptySet(), "contentCreation")

    @Volatile
    private var constructorRef: Constructor<CompanyPolicyDenyFeatures>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CompanyPolicyDenyFeatures)"

    override fun fromJson(reader: JsonReader): CompanyPolicyDenyFeatures? {
        var contentCreation: Set<String>? = null
        var attachment: Set<String>? = null
        var recordMeeting: Set<String>? = null
        // Every bit starts set, and reading a key clears its bit (bit 0 for contentCreation, bit 1
        // for attachment, bit 2 for recordMeeting), even when the value read is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names are skipped together with their values, so extra keys are ignored, and
            // a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    contentCreation = nullableSetOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    attachment = nullableSetOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    recordMeeting = nullableSetOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff8 only when the three low bits are all cleared. For example,
        // reading only attachment gives -1 and 0xfffffffd = 0xfffffffd, which takes the path
        // below, where contentCreation and recordMeeting become empty sets.
        return if (mask0 == 0xfffffff8.toInt()) {
            CompanyPolicyDenyFeatures(
                    contentCreation = contentCreation,
                    attachment = attachment,
                    recordMeeting = recordMeeting
            )
        } else {
            // Two threads may both look the constructor up, but each stores an equivalent
            // constructor, so the volatile cache needs no lock.
            val constructor = constructorRef ?:
            CompanyPolicyDenyFeatures::class.java.getDeclaredConstructor(
                    Set::class.java, Set::class.java, Set::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Parameters whose mask bit is still set receive their default value, and the trailing
            // null fills the marker parameter.
            constructor.newInstance(
                    contentCreation, attachment, recordMeeting, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CompanyPolicyDenyFeatures?) {
        // This adapter cannot write a null object itself, so callers that need null output must
        // wrap it with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentCreation")
        nullableSetOfStringAdapter.toJson(writer, value_.contentCreation)
        writer.name("attachment")
        nullableSetOfStringAdapter.toJson(writer, value_.attachment)
        writer.name("recordMeeting")
        nullableSetOfStringAdapter.toJson(writer, value_.recordMeeting)
        writer.endObject()
    }
}
