/*
 * Converts ConferenceNumber to and from a JSON object with eight keys, where the JSON key _id maps
 * to the id property. fromJson reads names in any order, keeps each value in a nullable local, and
 * after the object closes checks that the seven required fields were seen. It then calls the
 * Kotlin default-argument constructor with a mask that says whether hidden was supplied, so an
 * absent hidden becomes false. toJson always writes all eight keys.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @suppress
 */
// Internal usage only.
internal class ConferenceNumberJsonAdapter(moshi: Moshi) : JsonAdapter<ConferenceNumber>() {

  /**
   * The position of each name is the index selectName returns, matching the when branches 0 to 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "country", "number",
      "locale", "description", "order", "flag", "hidden")

  /**
   * This one String adapter serves the five string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "order")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hidden")

  /**
   * Holds the reflected constructor once it has been found, so later fromJson calls reuse it.
   */
  @Volatile
  private var constructorRef: Constructor<ConferenceNumber>? = null

  override fun fromJson(reader: JsonReader): ConferenceNumber {
    // Required fields start null: a key that never appears is reported by missingProperty after
    // the loop, while an explicit JSON null fails at once with unexpectedNull.
    var id: String? = null
    var country: String? = null
    var number: String? = null
    var locale: String? = null
    var description: String? = null
    var order: Int? = null
    var flag: String? = null
    var hidden: Boolean? = false
    // Each set bit asks the constructor to default that parameter; only hidden, bit 7, is ever
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        }
        1 -> {
          country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
              "country", reader)
        }
        2 -> {
          number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
              "number", reader)
        }
        3 -> {
          locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale",
              "locale", reader)
        }
        4 -> {
          description = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("description", "description", reader)
        }
        5 -> {
          order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
              reader)
        }
        6 -> {
          flag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flag", "flag",
              reader)
        }
        7 -> {
          hidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hidden",
              "hidden", reader)
          // hidden is the eighth parameter, so bit 7 (value 128) is cleared: -1 becomes -129, and
          // the parsed value replaces the false default.
          mask0 = mask0 and (0xffffff7fL.toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the next hasNext would read the value
          // as a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup lists the eight properties, then the mask Int and the marker that Kotlin adds to
    // its default-argument constructor.
    val localConstructor: Constructor<ConferenceNumber> =
        this.constructorRef ?:
        ConferenceNumber::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // The missing checks run in parameter order, so when several keys are absent, only the first
    // of them is reported.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "_id", reader),
        country ?: throw Util.missingProperty("country", "country", reader),
        number ?: throw Util.missingProperty("number", "number", reader),
        locale ?: throw Util.missingProperty("locale", "locale", reader),
        description ?: throw Util.missingProperty("description", "description", reader),
        order ?: throw Util.missingProperty("order", "order", reader),
        flag ?: throw Util.missingProperty("flag", "flag", reader),
        hidden,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ConferenceNumber?) {
    if (value == null) {
      // This adapter rejects null; nullSafe() wraps it to write JSON null instead.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("number")
    stringAdapter.toJson(writer, value.number)
    writer.name("locale")
    stringAdapter.toJson(writer, value.locale)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("order")
    intAdapter.toJson(writer, value.order)
    writer.name("flag")
    stringAdapter.toJson(writer, value.flag)
    writer.name("hidden")
    booleanAdapter.toJson(writer, value.hidden)
    writer.endObject()
  }

  /**
   * Capacity 38 equals the 21 + 16 + 1 characters of the result.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ConferenceNumber").append(')')
  }
}
