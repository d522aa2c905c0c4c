/*
 * Reads and writes a Recording as a JSON object keyed _id, startedBy, startTime, endedBy, endTime
 * and status, handing each value to an adapter fetched from Moshi at construction. fromJson
 * accepts keys in any order and tracks in a bit mask which of the three optional fields appeared.
 * If all three appeared it calls Recording's constructor directly; otherwise it invokes the cached
 * Kotlin defaults constructor so that absent fields take their declared defaults. toJson writes
 * the six keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

class RecordingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Recording>() {
    /**
     * The order matters: selectName returns an index into this list, so the when branches 0 to 5
     * in fromJson must follow the same order.
     */
    private val options = JsonReader.Options.of("_id", "startedBy", "startTime", "endedBy", "endTime",
        "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "recordingId")
    private val participantAdapter: JsonAdapter<Participant> = moshi.adapter<Participant>(Participant::class.java,
        emptySet(), "startedBy")
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter<Instant>(Instant::class.java,
        emptySet(), "startTime")
    private val nullableParticipantAdapter: JsonAdapter<Participant?> =
        moshi.adapter<Participant>(Participant::class.java,
        emptySet(), "endedBy")
    private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter<Instant>(Instant::class.java,
        emptySet(), "endTime")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "status")

    @Volatile
    private var constructorRef: Constructor<Recording>? = null

    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("Recording").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Recording? {
        var recordingId: String? = null
        var startedBy: Participant? = null
        var startTime: Instant? = null
        var endedBy: Participant? = null
        // Bit mask of parameters still at their defaults; a cleared bit means the value was read
        var nulls: Int = -1
        var endTime: Instant? = null
        var status: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // For the required fields, an explicit JSON null fails here, while a key that is
                // absent fails later through missingProperty.
                0 -> recordingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordingId",
                    "_id", reader)
                1 -> startedBy = participantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startedBy",
                    "startedBy", reader)
                2 -> startTime = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
                    "startTime", reader)
                // endedBy and endTime accept JSON null, and reading even a null clears the bit, so
                // an explicit null overrides the default.
                3 -> {
                    endedBy = nullableParticipantAdapter.fromJson(reader)
                    nulls = nulls and 0x8.inv()
                }
                4 -> {
                    endTime = nullableInstantAdapter.fromJson(reader)
                    nulls = nulls and 0x10.inv()
                }
                5 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                    nulls = nulls and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc7 has every bit set except 0x8, 0x10 and 0x20, so this holds only when all
        // three optional keys were present. For example, JSON with endedBy and endTime but no
        // status leaves 0xffffffe7 and takes the else branch.
        if (nulls == 0xffffffc7.toInt()) {
            return Recording(
                recordingId = recordingId ?: throw Util.missingProperty("recordingId", "_id", reader),
                startedBy = startedBy ?: throw Util.missingProperty("startedBy", "startedBy", reader),
                startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                endedBy = endedBy,
                endTime = endTime,
                status = status!!
            )
        } else {
            val localConstructorRef = constructorRef
            // The two trailing int parameters and the marker form the Kotlin defaults-constructor
            // signature: the first int carries status, the second the nulls mask, and the marker
            // is passed as null.
            val constructorRef = localConstructorRef ?: Recording::class.java.getDeclaredConstructor(String::class.java,
                Participant::class.java, Instant::class.java, Participant::class.java, Instant::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return constructorRef.newInstance(
                recordingId ?: throw Util.missingProperty("recordingId", "_id", reader), startedBy ?:
                throw Util.missingProperty("startedBy", "startedBy", reader), startTime ?:
                throw Util.missingProperty("startTime", "startTime", reader), endedBy, endTime, status,
                nulls, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Recording?) {
       // Null input is rejected here instead of being written; a nullSafe() wrapper handles null
       // before this point.
       if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
       }
       writer.beginObject()
       writer.name("_id")
       this.stringAdapter.toJson(writer, value_.recordingId)
       writer.name("startedBy")
       this.participantAdapter.toJson(writer, value_.startedBy)
       writer.name("startTime")
       this.instantAdapter.toJson(writer, value_.startTime)
       writer.name("endedBy")
       this.nullableParticipantAdapter.toJson(writer, value_.endedBy)
       writer.name("endTime")
       this.nullableInstantAdapter.toJson(writer, value_.endTime)
       writer.name("status")
       this.intAdapter.toJson(writer, value_.status)
       writer.endObject()
    }
 }
