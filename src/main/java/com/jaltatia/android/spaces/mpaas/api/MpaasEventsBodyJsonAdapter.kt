/*
 * Reads and writes MpaasEventsBody as a JSON object with sessionId and acceptedEvents, handing the
 * nested object to the Moshi adapter for MpaasEvents. sessionId is required: a missing key throws
 * missingProperty and a null value throws unexpectedNull. Only acceptedEvents, which has a
 * default, is tracked in mask0. That mask chooses between the direct constructor and the cached
 * defaults constructor.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MpaasEventsBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<MpaasEventsBody>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("sessionId", "acceptedEvents")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "sessionId")

    private val mpaasEventsAdapter: JsonAdapter<MpaasEvents> =
        moshi.adapter<MpaasEvents>(MpaasEvents::class.java, emptySet(), "acceptedEvents")

    @Volatile
    private var constructorRef: Constructor<MpaasEventsBody>? = null

    /**
     * 37 is the exact length: the 21-character prefix, the 15-character class name and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MpaasEventsBody").append(')') }

    override fun fromJson(reader: JsonReader): MpaasEventsBody {
        var sessionId: String? = null
        var acceptedEvents: MpaasEvents? = null
        // Only bit 2, for acceptedEvents, is ever cleared; sessionId needs no bit since it has no
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                1 -> {
                    acceptedEvents =
                            mpaasEventsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "acceptedEvents", "acceptedEvents",
                                    reader
                            )
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with bit 2 cleared, meaning acceptedEvents was read. For
        // {"sessionId":"a"} mask0 stays -1, so the else path passes null for acceptedEvents and
        // the constructor fills in MpaasEvents().
        if (mask0 == 0xfffffffd.toInt()) {
            return MpaasEventsBody(
                    sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                    acceptedEvents!!
            )
        } else {
            val localConstructor: Constructor<MpaasEventsBody> = this.constructorRef ?:
            MpaasEventsBody::class.java.getDeclaredConstructor(String::class.java,
                    MpaasEvents::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The missing-sessionId check is repeated here because this path also runs when
            // sessionId was never read.
            return localConstructor.newInstance(sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                    acceptedEvents, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MpaasEventsBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("acceptedEvents")
        mpaasEventsAdapter.toJson(writer, value_.acceptedEvents)
        writer.endObject()
    }
}
