/*
 * Converts RecordingResponseMeeting to and from JSON with Moshi, handing each field to a
 * sub-adapter obtained once from the Moshi instance. fromJson matches each key against a fixed
 * options list and stores values in locals. It then builds the object through the plain
 * constructor when both category and status were read, and otherwise through the Kotlin
 * default-argument constructor, found by reflection and cached in constructorRef. toJson writes
 * all six fields under their JSON names.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

class RecordingResponseMeetingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordingResponseMeeting>() {
    /**
     * The order here is the index that selectName returns, so the when branches in fromJson must
     * follow it: 0 is "_id" and 5 is "created".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "topicId", "category",
        "status", "content", "created")

    /**
     * One String adapter serves _id, topicId and category; the last argument only names the
     * property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "status")

    private val recordingContentAdapter: JsonAdapter<RecordingContent> =
        moshi.adapter(RecordingContent::class.java, emptySet(), "content")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
        emptySet(), "created")

    @Volatile
    private var constructorRef: Constructor<RecordingResponseMeeting>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RecordingResponseMeeting").append(')')
    }

    override fun fromJson(reader: JsonReader): RecordingResponseMeeting {
        var id: String? = null
        var topicid: String? = null
        var category: String? = null
        var status: Int? = 0
        // Bit mask for the default-argument constructor: all bits start set, meaning use the
        // default, then reading category clears bit 2 and reading status clears bit 3, matching
        // their parameter positions.
        var mask0 = -1
        var content: RecordingContent? = null
        var created: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here, while an absent key leaves the local null for
                // the missingProperty checks below.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "_id", reader)
                1 -> topicid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("topicId", "topicId", reader)
                2 -> {
                    category = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("category", "category", reader)
 
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    status = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
 
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> content = recordingContentAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("content", "content", reader)
                5 -> created = instantAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("created", "created", reader)
            }
        }
        reader.endObject()
        // Both category and status were read, so mask0 is 0xfffffff3 and the plain constructor is
        // used; for example, reading only category leaves 0xfffffffb and takes the reflective path
        // with the default for status.
        if (mask0 == 0xfffffff3.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return RecordingResponseMeeting(
                id = id ?: throw Util.missingProperty("id", "_id", reader),
                topicId = topicid ?: throw Util.missingProperty("topicId", "topicId",
                    reader),
                category = category as String,
                status = status as Int,
                content = content ?: throw Util.missingProperty("content", "content",
                    reader),
                created = created ?: throw Util.missingProperty("created", "created",
                    reader)
            )
        } else {
            // The signature is the declared parameters plus an Int mask and the marker type, which
            // is the shape of a Kotlin default-argument constructor.
            val localConstructor: Constructor<RecordingResponseMeeting> =
                this.constructorRef ?:
                        RecordingResponseMeeting::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        RecordingContent::class.java,
                        Instant::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Here category may be null and status 0; the set bits in mask0 make the constructor
            // use defaults for them, while the four required fields still throw missingProperty
            // when absent.
            return localConstructor.newInstance(
                /* id = */ id ?: throw Util.missingProperty("id", "_id", reader),
                /* topicid = */ topicid ?: throw Util.missingProperty("topicId", "topicId",
                    reader),
                /* category = */ category,
                /* status = */ status,
                /* content = */ content ?: throw Util.missingProperty("content", "content",
                    reader),
                /* created = */ created ?: throw Util.missingProperty("created", "created",
                    reader),
                /* mask0 */ mask0,
                /* constructor_mark = */ null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null; to emit null, callers wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RecordingResponseMeeting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Fields go out in the same order as options, with id written under "_id".
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("topicId")
        stringAdapter.toJson(writer, value_.topicId)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("content")
        recordingContentAdapter.toJson(writer, value_.content)
        writer.name("created")
        instantAdapter.toJson(writer, value_.created)
        writer.endObject()
    }
}
