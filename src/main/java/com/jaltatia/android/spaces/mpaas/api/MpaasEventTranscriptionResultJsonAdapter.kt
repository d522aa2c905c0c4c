/*
 * Converts MpaasEventTranscriptionResult to and from a JSON object with the keys sessionID, text
 * and utcTimestamp using Moshi. fromJson reads the keys in any order into locals and clears one
 * bit of mask0 for each key it sees. If all three keys appeared, it calls the plain constructor.
 * Otherwise it calls the Kotlin defaults constructor, which is found by reflection and cached in
 * constructorRef. toJson writes the three keys in a fixed order through the same per-type
 * adapters.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import java.lang.reflect.Constructor

class MpaasEventTranscriptionResultJsonAdapter(moshi: Moshi) :
        JsonAdapter<MpaasEventTranscriptionResult>() {

    /**
     * selectName returns index 0, 1 or 2, matching the branches in fromJson. The JSON key is
     * sessionID, while the Kotlin property and error name are sessionId.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("sessionID", "text", "utcTimestamp")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "sessionId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "text")

    private val nullableInstantAdapter: JsonAdapter<Instant?> =
        moshi.adapter<Instant?>(Instant::class.java, emptySet(), "utcTimestamp")

    @Volatile
    private var constructorRef: Constructor<MpaasEventTranscriptionResult>? = null

    /**
     * Capacity 51 is the exact length: 21 for the prefix, 29 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("MpaasEventTranscriptionResult").append(')') }

    override fun fromJson(reader: JsonReader): MpaasEventTranscriptionResult {
        var sessionId: String? = null
        var text: String? = null
        var utcTimestamp: Instant? = null
        // Starts with all bits set: bit 1 is sessionID, bit 2 is text and bit 4 is utcTimestamp,
        // and a cleared bit means that key was read. A repeated key overwrites the local but
        // leaves its bit cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "sessionID", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    utcTimestamp = nullableInstantAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, reached only when every key appeared.
        // With only sessionID present, mask0 ends as 0xfffffffe and the reflective path runs, so
        // the constructor supplies its defaults for the parameters whose bits are still set.
        if (mask0 == 0xfffffff8.toInt()) {
            return MpaasEventTranscriptionResult(
                    sessionId!!,
                    text,
                    utcTimestamp
            )
        } else {
            val localConstructor:
                    Constructor<MpaasEventTranscriptionResult> = this.constructorRef ?:
            MpaasEventTranscriptionResult::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Instant::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(sessionId, text, utcTimestamp, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MpaasEventTranscriptionResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionID")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("utcTimestamp")
        nullableInstantAdapter.toJson(writer, value_.utcTimestamp)
        writer.endObject()
    }
}
