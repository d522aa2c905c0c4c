/*
 * Converts UserJson to and from JSON with Moshi, mapping the keys _id, username, displayname,
 * picture_url and type to its five properties. fromJson records in a bit mask which optional keys
 * appeared. If all four did, it calls the constructor directly; otherwise it uses a cached
 * reflective constructor that takes the mask, so missing fields get their defaults. toJson writes
 * the same keys in the same order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserJson>() {
  /**
   * The position of each name is the index selectName returns, so this order must match the
   * branches 0 to 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "_id",
      "username",
      "displayname",
      "picture_url",
      "type",
      )

  /**
   * Used for fields that must not be null; a JSON null read through it makes fromJson throw.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "username")

  /**
   * Set on the first reflective construction and reused after that; volatile so other threads see
   * the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<UserJson>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserJson").append(')') }

  override fun fromJson(reader: JsonReader): UserJson {
    // Starts with every bit set; reading username, displayname, picture_url or type clears bit 1,
    // 2, 3 or 4, and _id has no bit.
    var mask0 = -1
    var id_: String? = null
    var username: String? = null
    var displayName: String? = null
    var pictureUrl: String? = null
    var type_: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
              reader)
        }
        1 -> {
          username = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          displayName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("displayName", "displayname", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          pictureUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          type_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: -1 with bits 1 to 4 cleared is 0xffffffe1, so this branch runs only when all four
    // keys were read, which makes the non-null assertions hold; a missing _id throws in either
    // branch.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UserJson(
          id = id_ ?: throw Util.missingProperty("id", "_id", reader),
          username = username,
          displayName = displayName!!,
          pictureUrl = pictureUrl,
          type = type_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserJson> = this.constructorRef ?: UserJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // This constructor gives default values to parameters whose mask bit is still set; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id_ ?: throw Util.missingProperty("id", "_id", reader),
          username,
          displayName,
          pictureUrl,
          type_,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserJson?) {
    // Null is rejected rather than written, so nullable UserJson values need the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("displayname")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("picture_url")
    nullableStringAdapter.toJson(writer, value_.pictureUrl)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
