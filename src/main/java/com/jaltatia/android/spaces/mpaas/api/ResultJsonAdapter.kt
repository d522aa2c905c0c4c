/*
 * Converts Result to and from a JSON object whose successful and failed keys hold lists, parsed by
 * list adapters for ResultSuccessful and ResultFailed. fromJson marks each key it sees in a bit
 * mask. When both keys appear it builds the object directly; otherwise a cached reflective
 * constructor applies the class defaults to the missing ones. Unknown keys are skipped.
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
 * Code generated from Result class to parse JSON using Moshi
 */
public class ResultJsonAdapter public constructor(moshi: Moshi) : JsonAdapter<Result>() {
  @Volatile
  private var constructorRef: Constructor<Result>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("successful", "failed")

  private val nullableListOfResultSuccessfulAdapter: JsonAdapter<List<ResultSuccessful>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResultSuccessful::class.java),
      emptySet(), "successful")

  private val nullableListOfResultFailedAdapter: JsonAdapter<List<ResultFailed>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResultFailed::class.java),
      emptySet(), "failed")

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Result").append(')') }

  public override fun fromJson(reader: JsonReader): Result {
    var successful: List<ResultSuccessful>? = null
    var failed: List<ResultFailed>? = null
    // Bit 0 is successful and bit 1 is failed. A key whose value reads as null still clears its
    // bit, so that field becomes null rather than its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            successful = nullableListOfResultSuccessfulAdapter.fromJson(reader)
            mask0 = mask0 and (1.inv())
        }
        1 -> {
            failed = nullableListOfResultFailedAdapter.fromJson(reader)
            mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both bits were cleared, so every argument came from the JSON.
    if (mask0 == -4) {
      return Result(
          successful = successful,
          failed = failed
      )
    }
    // With failed absent the mask is -2, so only bit 1 tells the synthetic constructor to use the
    // default for failed. The lookup runs once and is cached, and @Volatile publishes it across
    // threads.
    val localConstructor: Constructor<Result> = this.constructorRef ?:
        Result::class.java.getDeclaredConstructor(List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        successful,
        failed,
        mask0,
        null
    )
  }

  /**
   * A null Result is rejected rather than written. Both keys are then emitted in a fixed order
   * through the same list adapters used for reading.
   */
  public override fun toJson(writer: JsonWriter, value_: Result?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("successful")
    nullableListOfResultSuccessfulAdapter.toJson(writer, value_.successful)
    writer.name("failed")
    nullableListOfResultFailedAdapter.toJson(writer, value_.failed)
    writer.endObject()
  }
}
