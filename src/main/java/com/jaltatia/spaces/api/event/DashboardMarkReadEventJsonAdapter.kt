/*
 * Moshi adapter that reads and writes the single count field of DashboardMarkReadEvent. fromJson
 * records in a bit mask whether that field appeared. If it did, the plain constructor runs.
 * Otherwise a cached synthetic constructor with default arguments is called, so the Kotlin default
 * of zero applies. toJson always writes the field, even when it is zero.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DashboardMarkReadEventJsonAdapter(moshi: Moshi) : JsonAdapter<DashboardMarkReadEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("unreadMissedCallCount")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "unreadMissedCallCount")

  @Volatile
  private var constructorRef: Constructor<DashboardMarkReadEvent>? = null

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("DashboardMarkReadEvent").append(')')
  }

  override fun fromJson(reader: JsonReader): DashboardMarkReadEvent {
    var unreadMissedCallCount: Int = 0
    // All bits set means no field has been seen yet, and clearing bit 0 marks
    // unreadMissedCallCount as read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          unreadMissedCallCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unreadMissedCallCount",
              "unreadMissedCallCount", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffe exactly when the count was present, so no defaults are needed;
    // for example, an empty object leaves the mask at -1 and takes the reflective path.
    return if (mask0 == 0xfffffffe.toInt()) {
      DashboardMarkReadEvent(
          unreadMissedCallCount = unreadMissedCallCount
      )
    } else {
      // The constructor is looked up once and reused through the volatile field, and the trailing
      // marker argument selects the overload that fills in default arguments.
      val localConstructor: Constructor<DashboardMarkReadEvent> = this.constructorRef ?:
          DashboardMarkReadEvent::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          unreadMissedCallCount,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DashboardMarkReadEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("unreadMissedCallCount")
    intAdapter.toJson(writer, value_.unreadMissedCallCount)
    writer.endObject()
  }
}
