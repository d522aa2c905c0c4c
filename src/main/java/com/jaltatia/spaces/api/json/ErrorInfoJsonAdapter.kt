/*
 * Reads and writes ErrorInfo as a JSON object with three nullable string fields. fromJson records
 * in a bit mask which keys appeared. When all three appeared it calls the plain constructor;
 * otherwise it calls a reflective synthetic constructor that fills defaults for the missing ones.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("detail", "status", "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "detail")

  @Volatile
  private var constructorRef: Constructor<ErrorInfo>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ErrorInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): ErrorInfo? {
    var detail: String? = null

    var status: String? = null

    var title: String? = null

    // Each bit starts set. Clearing bit 0, 1 or 2 marks detail, status or title as read, even when
    // the JSON value was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          detail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all clear. For example, with only detail present the mask
    // is 0xfffffffe, so the default-filling path gives status and title their empty-string
    // defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      ErrorInfo(
          detail = detail,
          status = status,
          title = title
      )
    } else {
      // The looked-up constructor is cached in the volatile field. Concurrent first calls may each
      // look it up, but later calls reuse the cached one.
      val localConstructor = constructorRef
          ?: ErrorInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      localConstructor.newInstance(
          detail,
          status,
          title,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ErrorInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
