/*
 * Converts Attendee to and from a JSON object. fromJson reads keys in any order into nullable
 * locals and records in a bit mask which defaulted parameters were seen. It then calls the normal
 * constructor if all of them were present, or otherwise the Kotlin synthetic defaults constructor
 * found by reflection and cached in constructorRef. toJson writes all ten keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import java.io.IOException
import java.lang.reflect.Constructor

class AttendeeJsonAdapter(moshi: Moshi) : JsonAdapter<Attendee>() {
    /**
     * The position of each name here is the index that selectName returns, and it matches case i
     * below. Reordering it means changing those cases and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "username", "displayname", "picture_url", "type", "joinTime", "leftTime", "mdsrvSessionId", "mdsrvSessions", "callingDetails")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * This is the same String adapter type as stringAdapter; what differs is that its results are
     * stored without a null check, so fields read through it accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pictureUrl")
    private val nullableInstantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "joinTime")
    private val setOfMdsrvSessionAdapter: JsonAdapter<Set<MdsrvSession>> = moshi.adapter(Types.newParameterizedType(Set::class.java, MdsrvSession::class.java), emptySet(), "mdsrvSessions")
    private val nullableCallingDetailsAdapter: JsonAdapter<CallingDetails?> = moshi.adapter(CallingDetails::class.java, emptySet(), "callingDetails")
    /**
     * The field is volatile so that a constructor looked up on one thread is seen by others;
     * threads that race only repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Attendee>? = null

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Attendee").append(')')
        }
    }

    @Suppress("DEPRECATION")
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Attendee {
        var id: String? = null
        var username: String? = null
        var displayName: String? = null
        var pictureUrl: String? = null
        var type: String? = null
        var joinTime: Instant? = null
        var leftTime: Instant? = null
        var mdsrvSessionId: String? = null
        var mdsrvSessions: Set<MdsrvSession>? = null
        var callingDetails: CallingDetails? = null
        // Every bit starts set, and reading the key of defaulted parameter k (username is 1,
        // through callingDetails at 9) clears bit k. id, at position 0, has no default and clears
        // no bit. A repeated key overwrites the local and clears the same bit again.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed whole, so any extra server fields are ignored
                    // rather than failing the parse.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-nullable key throws here instead of falling back to
                    // the property's default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
                }
                1 -> {
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
                    // This clears bit 1 (0x2); each case below clears the next bit up.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "displayname", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pictureUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    joinTime = nullableInstantAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    leftTime = nullableInstantAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    mdsrvSessionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    mdsrvSessions = setOfMdsrvSessionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mdsrvSessions", "mdsrvSessions", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    callingDetails = nullableCallingDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffc01 means bits 1 through 9 are all cleared, so every defaulted key was present.
        // For example, a payload with only _id and username leaves mask0 at 0xfffffffd, which does
        // not match, so the synthetic path is taken.
        return if (mask0 == 0xfffffc01.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            Attendee(
                id = id ?: throw Util.missingProperty("id", "_id", reader),
                username = username as String,
                displayName = displayName as String,
                pictureUrl = pictureUrl,
                type = type as String,
                joinTime = joinTime,
                leftTime = leftTime,
                mdsrvSessionId = mdsrvSessionId,
                mdsrvSessions = mdsrvSessions as Set<MdsrvSession>,
                callingDetails = callingDetails
            )
        } else {
            // Some defaulted parameters are missing, call the synthetic constructor with a mask
            val constructor = this.constructorRef ?: Attendee::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Instant::class.java, Instant::class.java, String::class.java, Set::class.java, CallingDetails::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructor.newInstance(
                id ?: throw Util.missingProperty("id", "_id", reader),
                username,
                displayName,
                pictureUrl,
                type,
                joinTime,
                leftTime,
                mdsrvSessionId,
                mdsrvSessions,
                callingDetails,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    @Suppress("DEPRECATION")
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Attendee?) {
        // Nulls are rejected here; callers that need them must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null-valued properties are still named here, and whether a null value is actually
        // emitted depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("displayname")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("picture_url")
        nullableStringAdapter.toJson(writer, value_.pictureUrl)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("joinTime")
        nullableInstantAdapter.toJson(writer, value_.joinTime)
        writer.name("leftTime")
        nullableInstantAdapter.toJson(writer, value_.leftTime)
        writer.name("mdsrvSessionId")
        nullableStringAdapter.toJson(writer, value_.mdsrvSessionId)
        writer.name("mdsrvSessions")
        setOfMdsrvSessionAdapter.toJson(writer, value_.mdsrvSessions)
        writer.name("callingDetails")
        nullableCallingDetailsAdapter.toJson(writer, value_.callingDetails)
        writer.endObject()
    }
}
