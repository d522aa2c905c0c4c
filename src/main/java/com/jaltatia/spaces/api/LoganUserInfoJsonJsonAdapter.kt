/*
 * Converts LoganUserInfoJson to and from a JSON object with Moshi, mapping keys such as "_id" and
 * "picture_url" to Kotlin properties. fromJson reads the keys in any order into locals and records
 * in a bit mask whether displayname and username appeared. It then either calls the constructor
 * directly or uses a cached reflective constructor that fills in defaults. toJson writes all seven
 * keys in a fixed order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoganUserInfoJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoganUserInfoJson>() {
  /**
   * Each key's position here is the index selectName returns, so reordering this list breaks the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id",
      "ndbid", "displayname", "username", "type", "aType", "picture_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "identity")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ndbid")

  /**
   * Looked up on first need and reused afterwards; volatile so other threads see the stored
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<LoganUserInfoJson>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LoganUserInfoJson").append(')') }

  override fun fromJson(reader: JsonReader): LoganUserInfoJson {
    var identity: String? = null
    var ndbid: String? = null
    var displayName: String? = null
    var username: String? = null
    var type: String? = null
    var aType: String? = null
    var pictureUrl: String? = null
    // Starts with all bits set. Bit 2 (4) is cleared when displayname is read and bit 3 (8) when
    // username is read; bits still set mark values to take from defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          identity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identity", "_id",
              reader)
        }
        1 -> ndbid = nullableStringAdapter.fromJson(reader)
        2 -> {
          displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
              "displayname", reader)
          // $mask = $mask and 0x...fffb
          mask = mask and 4.inv()
        }
        3 -> {
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
              "username", reader)
          // $mask = $mask and 0x...fff7
          mask = mask and 8.inv()
        }
        4 -> type = nullableStringAdapter.fromJson(reader)
        5 -> aType = nullableStringAdapter.fromJson(reader)
        6 -> pictureUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys not in options are skipped together with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with 4 and 8 cleared is -13, so this path runs only when both displayname and username
    // were read, which makes the !! below hold.
    if (mask == -13) {
      return LoganUserInfoJson(
          identity = identity ?: throw Util.missingProperty("identity", "_id", reader),
          ndbid = ndbid,
          displayName = displayName!!,
          username = username!!,
          type = type,
          aType = aType,
          pictureUrl = pictureUrl
      )
    } else {
      // Uses Kotlin's default-argument constructor, whose trailing Int mask and marker parameter
      // let it supply defaults for the fields the mask leaves set.
      @Suppress("DEPRECATION", "UNCHECKED_CAST")
      val constructor: Constructor<LoganUserInfoJson> =
          this.constructorRef ?:
              LoganUserInfoJson::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // _id stays required on both paths; if it is absent, missingProperty is thrown.
      return constructor.newInstance(identity ?: throw Util.missingProperty("identity", "_id",
          reader), ndbid, displayName, username, type, aType, pictureUrl, mask, null)
    }
  }

  /**
   * A null value throws; callers that need nulls must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: LoganUserInfoJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_.identity)
    writer.name("ndbid")
    nullableStringAdapter.toJson(writer, value_.ndbid)
    writer.name("displayname")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("aType")
    nullableStringAdapter.toJson(writer, value_.aType)
    writer.name("picture_url")
    nullableStringAdapter.toJson(writer, value_.pictureUrl)
    writer.endObject()
  }
}
