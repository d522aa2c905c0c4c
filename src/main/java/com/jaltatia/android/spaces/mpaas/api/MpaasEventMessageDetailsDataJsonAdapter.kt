/*
 * Reads and writes MpaasEventMessageDetailsData JSON objects through Moshi, passing the integer
 * and both list fields to adapters built once per instance. fromJson tracks in a three-bit mask
 * which keys appeared and calls the constructor directly when all of them did. Otherwise it uses a
 * defaults constructor looked up by reflection and cached in constructorRef, so that absent fields
 * take their declared defaults. toJson always emits all three keys and refuses a null value.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE "GeneratedJsonAdapter(MpaasEventMessageDetailsData)"
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal class MpaasEventMessageDetailsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MpaasEventMessageDetailsData>() {

  private val options: JsonReader.Options = JsonReader.Options.of("networkStatus", "sessions",
      "transcriptionResults")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "networkStatus")

  /**
   * Types.newParameterizedType keeps the element type, so each list element is decoded by its own
   * class's adapter.
   */
  private val listOfMpaasEventMessageDataDetailsSessionAdapter:
      JsonAdapter<List<MpaasEventMessageDataDetailsSession>> =
      moshi.adapter<List<MpaasEventMessageDataDetailsSession>>(Types.newParameterizedType(List::class.java,
      MpaasEventMessageDataDetailsSession::class.java), emptySet(), "sessions")

  private val listOfMpaasEventTranscriptionResultAdapter:
      JsonAdapter<List<MpaasEventTranscriptionResult>> =
      moshi.adapter<List<MpaasEventTranscriptionResult>>(Types.newParameterizedType(List::class.java,
      MpaasEventTranscriptionResult::class.java), emptySet(), "transcriptionResults")

  @Volatile
  private var constructorRef: Constructor<MpaasEventMessageDetailsData>? = null

  /**
   * Capacity 50 is the exact length: 21 characters of prefix, 28 of class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("MpaasEventMessageDetailsData").append(')') }

  override fun fromJson(reader: JsonReader): MpaasEventMessageDetailsData {
    // The 0 only fills the primitive constructor slot. When the key is absent, bit 0 stays set and
    // the declared default is used instead.
    var networkStatus: Int? = 0
    var sessions: List<MpaasEventMessageDataDetailsSession>? = null
    var transcriptionResults: List<MpaasEventTranscriptionResult>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any of the three fields throws instead of falling back to the default.
          networkStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("networkStatus",
              "networkStatus", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          sessions = listOfMpaasEventMessageDataDetailsSessionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sessions", "sessions", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          transcriptionResults = listOfMpaasEventTranscriptionResultAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("transcriptionResults", "transcriptionResults", reader)
          mask0 = mask0 and (4.inv())
        }
      }
    }
    reader.endObject()
    // -8 has every bit set except bits 0, 1 and 2, which means all three keys were read. Example:
    // {"networkStatus":2} clears only bit 0, giving -2, so the reflective path runs and both lists
    // become empty.
    return if (mask0 == -8) {
      // All parameters with defaults are set, invoke the constructor directly
      MpaasEventMessageDetailsData(
          networkStatus = networkStatus!!,
          sessions = sessions!!,
          transcriptionResults = transcriptionResults!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MpaasEventMessageDetailsData> = this.constructorRef ?:
          MpaasEventMessageDetailsData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the looked-up signature: int, List, List, then the mask as an int,
      // then null for the marker slot. A list left null because its bit is unset is replaced by
      // its default.
      localConstructor.newInstance(
          networkStatus,
          sessions,
          transcriptionResults,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: MpaasEventMessageDetailsData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("networkStatus")
    intAdapter.toJson(writer, value.networkStatus)
    writer.name("sessions")
    listOfMpaasEventMessageDataDetailsSessionAdapter.toJson(writer, value.sessions)
    writer.name("transcriptionResults")
    listOfMpaasEventTranscriptionResultAdapter.toJson(writer, value.transcriptionResults)
    writer.endObject()
  }
}
