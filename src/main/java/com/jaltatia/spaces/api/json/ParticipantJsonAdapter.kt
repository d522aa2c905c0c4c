/*
 * Reads and writes Participant values as JSON objects through Moshi. fromJson loops over the
 * object's keys, maps each known key to an index via options, reads its value with the String
 * adapters, and clears that key's bit in mask0; unknown keys are skipped along with their values.
 * Once the object closes, the mask decides between calling the Participant constructor directly
 * and calling the defaults constructor found by reflection, which is looked up once and cached in
 * constructorRef. toJson writes the five fields under the same keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ParticipantJsonAdapter(moshi: Moshi) : JsonAdapter<Participant>() {
  /**
   * Key order fixes selectName's indices 0-4, which the when branches and mask bits below match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id",
      "picture_url", "displayname", "username", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "pictureUrl")

  /**
   * Volatile so a constructor cached by one thread is visible to others; a race costs at most a
   * repeated reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Participant>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Participant").append(')')
  }

  override fun fromJson(reader: JsonReader): Participant {
    var id: String? = null
    var pictureUrl: String? = null
    var displayName: String? = null
    var username: String? = null
    var type: String? = null
    // Starts as all ones, and each known key clears its bit, so with all five keys present the low
    // five bits are zero and mask0 equals 0xffffffe0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // pictureUrl
          pictureUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          // displayName
          displayName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("displayName", "displayname", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          // username
          username = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("username", "username", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          // type
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Participant(
          id = id!!,
          pictureUrl = pictureUrl,
          displayName = displayName!!,
          username = username!!,
          type = type!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Participant> = this.constructorRef ?:
          Participant::class.java.getDeclaredConstructor(kotlin.String::class.java,
          kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java,
          kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Passes the five values, then the mask, whose set bits tell the synthetic constructor which
      // parameters take their defaults, then null for the marker; for example, a missing
      // "picture_url" leaves bit 1 set, giving mask 0xffffffe2.
      return localConstructor.newInstance(
          id,
          pictureUrl,
          displayName,
          username,
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Participant?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("picture_url")
    nullableStringAdapter.toJson(writer, value.pictureUrl)
    writer.name("displayname")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
