/*
 * Converts SipIdentity to and from a JSON object with string keys "_id", "address" and "type", all
 * handled by one String adapter. Reading clears one mask bit for each key found. If all three were
 * found, the plain constructor is used; otherwise the reflective default-argument constructor,
 * cached in constructorRef, fills each missing field with an empty string. Writing always emits
 * all three keys.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [SipIdentity].
 */
class SipIdentityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SipIdentity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "address", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "_id")

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("SipIdentity").append(')')
  }

  override fun fromJson(reader: JsonReader): SipIdentity {
    var `_id`: String? = null
    var address: String? = null
    var type: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes follow the order of options: 0 is _id, 1 is address and 2 is type. A key given as
      // JSON null throws instead of taking the default.
      when (reader.selectName(options)) {
        0 -> {
          `_id` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each key clears bit 0, 1 or 2 of -1, leaving 0xfffffff8 when all three appear. With only
    // "address", the mask is 0xfffffffd, so _id and type get their defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters present, use the fast path.
      SipIdentity(
          _id = `_id`!!,
          address = address!!,
          type = type!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SipIdentity> = this.constructorRef ?:
          SipIdentity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          `_id`,
          address,
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SipIdentity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_._id)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * This is shared by every read on this adapter instance. A racing first lookup only stores the
   * same constructor twice.
   */
  @Volatile
  private var constructorRef: Constructor<SipIdentity>? = null
}
