/*
 * Converts ResultSuccessful to and from a JSON object with the string keys application, service
 * and resource, all handled by one String adapter. fromJson notes in a bit mask whether
 * application and service appeared. If both did, it calls the constructor directly; otherwise a
 * cached reflective constructor fills the missing ones with the data class defaults, CSA and
 * telephony. resource has no default and must be present and non-null.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Code generated from ResultSuccessful class to parse JSON using Moshi
 */
public class ResultSuccessfulJsonAdapter public constructor(moshi: Moshi) :
    JsonAdapter<ResultSuccessful>() {
  @Volatile
  private var constructorRef: Constructor<ResultSuccessful>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("application", "service",
      "resource")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "application")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ResultSuccessful").append(')') }

  public override fun fromJson(reader: JsonReader): ResultSuccessful {
    var application: String? = null
    var service: String? = null
    var resource: String? = null
    // Bits 0 and 1 track application and service. -1 means neither key was seen, and each read
    // clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            application = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("application", "application", reader)
            mask0 = mask0 and (1.inv())
        }
        1 -> {
            service = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("service", "service", reader)
            mask0 = mask0 and (2.inv())
        }
        // resource gets no mask bit because it has no default, so its absence is reported only
        // after endObject.
        2 -> resource = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resource", "resource", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both keys are present, -1 and ~1 and ~2 gives -4. The non-null checks above make these
    // casts hold.
    if (mask0 == -4) {
      return ResultSuccessful(
          application = application as String,
          service = service as String,
          resource = resource ?: throw Util.missingProperty("resource", "resource", reader)
      )
    }
    // If only resource arrives, the mask stays -1 and the object gets application CSA and service
    // telephony. The reflective lookup happens once, and @Volatile shares the cached constructor
    // across threads.
    val localConstructor: Constructor<ResultSuccessful> = this.constructorRef ?:
        ResultSuccessful::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        application,
        service,
        resource ?: throw Util.missingProperty("resource", "resource", reader),
        mask0,
        null
    )
  }

  /**
   * Null input throws. All three keys are written in a fixed order, whether or not their values
   * came from defaults when read.
   */
  public override fun toJson(writer: JsonWriter, value_: ResultSuccessful?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("application")
    stringAdapter.toJson(writer, value_.application)
    writer.name("service")
    stringAdapter.toJson(writer, value_.service)
    writer.name("resource")
    stringAdapter.toJson(writer, value_.resource)
    writer.endObject()
  }
}
