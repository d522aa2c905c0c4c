/*
 * Reads and writes MembersResponse JSON, mapping the "data" key to members. fromJson collects the
 * four values in one pass and uses a mask to track which defaulted fields appeared. When all three
 * appeared it calls the constructor directly; otherwise a cached synthetic defaults constructor
 * fills the gaps. toJson always writes all four keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MembersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MembersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("previousPageUrl",
      "nextPageUrl", "total", "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "previousPageUrl")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val listOfMemberDataAdapter: JsonAdapter<List<MemberData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MemberData::class.java), emptySet(),
      "members")

  @Volatile
  private var constructorRef: Constructor<MembersResponse>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MembersResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): MembersResponse {
    var previousPageUrl: String? = null
    var nextPageUrl: String? = null
    var total: Int? = null
    var members: List<MemberData>? = null
    // Bits 0 to 2 stand for previousPageUrl, nextPageUrl and total. A bit stays set while its key
    // is absent, which tells the synthetic constructor to apply that default. members has no bit
    // because it has no default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          previousPageUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          nextPageUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null for total is kept as null and clears bit 2, so the result holds null, not
          // the default 0.
          total = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        // A null data value throws here, and a missing one throws when the object is constructed.
        3 -> members = listOfMemberDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "members", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body holding only "data" keeps mask at -1, so the reflective branch runs and the
    // result gets "", "" and 0 from the defaults. With all three keys present the mask is
    // 0xfffffff8.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MembersResponse(
          previousPageUrl = previousPageUrl,
          nextPageUrl = nextPageUrl,
          total = total,
          members = members ?: throw Util.missingProperty("members", "data", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MembersResponse> = this.constructorRef ?:
          MembersResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          previousPageUrl,
          nextPageUrl,
          total,
          members ?: throw Util.missingProperty("members", "data", reader),
          mask,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value: MembersResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("previousPageUrl")
    nullableStringAdapter.toJson(writer, value.previousPageUrl)
    writer.name("nextPageUrl")
    nullableStringAdapter.toJson(writer, value.nextPageUrl)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)
    writer.name("data")
    listOfMemberDataAdapter.toJson(writer, value.members)
    writer.endObject()
  }
}
