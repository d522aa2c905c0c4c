/*
 * Converts MpaasEventMessageData to and from JSON objects with Moshi. fromJson matches each key
 * against options and hands each value to a per-type adapter. It records in a bitmask which of the
 * two defaulted parameters arrived, and that mask picks either the plain constructor or a defaults
 * constructor found by reflection and cached in constructorRef. toJson writes all four fields in a
 * fixed order and rejects a null value.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE "GeneratedJsonAdapter(MpaasEventMessageData)"
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class MpaasEventMessageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MpaasEventMessageData>() {

  /**
   * Key order must match the when branches in fromJson, because selectName returns this index, or
   * -1 for any unlisted key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceType",
      "name", "details")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "resourceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "resourceType")

  private val mpaasEventMessageDetailsDataAdapter:
      JsonAdapter<MpaasEventMessageDetailsData> = moshi.adapter<MpaasEventMessageDetailsData>(
      MpaasEventMessageDetailsData::class.java, emptySet(), "details")

  @Volatile
  private var constructorRef: Constructor<MpaasEventMessageData>? = null

  /**
   * Capacity 43 is the exact length: 21 characters of prefix, 21 of class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("MpaasEventMessageData").append(')') }

  override fun fromJson(reader: JsonReader): MpaasEventMessageData {
    var resourceId: String? = null
    var resourceType: String? = null
    var name: String? = null
    var details: MpaasEventMessageDetailsData? = null
    // Every bit starts set. Bit 0 is cleared when resourceId is read and bit 3 (value 8) when
    // details is read, and a bit still set tells the defaults constructor to use that parameter's
    // default.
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
          resourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // resourceType and name have no mask bit, so a JSON null fails here and an absent key
          // fails after the loop.
          resourceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceType",
              "resourceType", reader)
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        3 -> {
          details = mpaasEventMessageDetailsDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("details", "details", reader)
          mask0 = mask0 and (8.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffff6 is -10, which has every bit set except bits 0 and 3, so the direct call runs only
    // when both resourceId and details were read. Example: an object with only resourceType and
    // name leaves mask0 at -1 and takes the reflective path.
    return if (mask0 == 0xfffffff6.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      MpaasEventMessageData(
          resourceId = resourceId,
          resourceType = resourceType ?: throw Util.missingProperty("resourceType", "resourceType",
              reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          details = details!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MpaasEventMessageData> = this.constructorRef ?:
          MpaasEventMessageData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, MpaasEventMessageDetailsData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // The trailing mask0 and null fill the constructor's int and marker slots. An unread
      // resourceId or details goes in as null, and the constructor swaps in the default for each
      // set bit.
      localConstructor.newInstance(
          resourceId,
          resourceType ?: throw Util.missingProperty("resourceType", "resourceType", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          details,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: MpaasEventMessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value.resourceId)
    writer.name("resourceType")
    stringAdapter.toJson(writer, value.resourceType)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("details")
    mpaasEventMessageDetailsDataAdapter.toJson(writer, value.details)
    writer.endObject()
  }
}
