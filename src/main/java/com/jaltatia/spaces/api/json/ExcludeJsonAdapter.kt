/*
 * Reads and writes Exclude as a JSON object holding an exclude array of ExcludedAttendee values.
 * fromJson rejects an explicit null array and tracks in one mask bit whether the key appeared.
 * When the key is absent it uses the default constructor through reflection, so the list falls
 * back to empty.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExcludeJsonAdapter(moshi: Moshi) : JsonAdapter<Exclude>() {
  private val options: JsonReader.Options = JsonReader.Options.of("exclude")

  private val listOfExcludedAttendeeAdapter: JsonAdapter<List<ExcludedAttendee>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExcludedAttendee::class.java),
      emptySet(), "exclude")

  @Volatile
  private var constructorRef: Constructor<Exclude>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Exclude").append(')')
  }

  override fun fromJson(reader: JsonReader): Exclude? {
    var exclude: List<ExcludedAttendee>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of being stored, so exclude is never null once bit 0
          // is cleared.
          exclude = listOfExcludedAttendeeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("exclude", "exclude", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so the key was read and the non-null assertion below
    // holds. An absent key leaves the mask at -1.
    return if (mask0 == 0xfffffffe.toInt()) {
      Exclude(
          exclude = exclude!!
      )
    } else {
      val localConstructor = constructorRef ?:
          Exclude::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          exclude,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Exclude?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exclude")
    listOfExcludedAttendeeAdapter.toJson(writer, value_.exclude)
    writer.endObject()
  }
}
