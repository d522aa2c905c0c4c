/*
 * Converts ResultFailed to and from a JSON object with the keys application, service, resource and
 * error, using a String adapter and a ResultError adapter from the given Moshi. fromJson accepts
 * the keys in any order and records in a bit mask whether application and service appeared. It
 * then calls the constructor directly, or uses a cached reflective constructor that lets the class
 * defaults fill the absent ones. resource and error must be present and non-null.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Code generated from ResultFailed class to parse JSON using Moshi
 */
public class ResultFailedJsonAdapter public constructor(moshi: Moshi) :
    JsonAdapter<ResultFailed>() {
  @Volatile
  private var constructorRef: Constructor<ResultFailed>? = null

  /**
   * selectName returns a key's position in this list, so this order fixes the branch numbers in
   * fromJson; any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("application", "service",
      "resource", "error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "application")

  private val resultErrorAdapter: JsonAdapter<ResultError> = moshi.adapter(ResultError::class.java,
      emptySet(), "error")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ResultFailed").append(')') }

  public override fun fromJson(reader: JsonReader): ResultFailed {
    var application: String? = null
    var service: String? = null
    var resource: String? = null
    var error: ResultError? = null
    // Bit 0 stands for application and bit 1 for service, and a set bit means the constructor
    // default should be used. -1 has every bit set; reading both keys gives -1 and ~1 = -2, then
    // -2 and ~2 = -4.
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
        // resource and error have no mask bit: a missing key throws missingProperty after
        // endObject, while an explicit null throws unexpectedNull here.
        2 -> resource = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resource", "resource", reader)
        3 -> error = resultErrorAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("error", "error", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the next
          // hasNext starts at a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both were read, and each read rejects null, so the casts below hold.
    if (mask0 == -4) {
      return ResultFailed(
          application = application as String,
          service = service as String,
          resource = resource ?: throw Util.missingProperty("resource", "resource", reader),
          error = error ?: throw Util.missingProperty("error", "error", reader)
      )
    }
    // If only resource and error arrive, the mask stays -1 and both defaults apply. The synthetic
    // constructor is looked up once, and @Volatile makes the cached value visible to other
    // threads.
    val localConstructor: Constructor<ResultFailed> = this.constructorRef ?:
        ResultFailed::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, ResultError::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        application,
        service,
        resource ?: throw Util.missingProperty("resource", "resource", reader),
        error ?: throw Util.missingProperty("error", "error", reader),
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ResultFailed?) {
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
    writer.name("error")
    resultErrorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
