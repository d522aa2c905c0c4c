/*
 * Reads and writes Store as a JSON object with the single key "server_url". Because serverUrl has
 * a default, fromJson records in bit 0 of _mask whether the key was seen and picks the constructor
 * from that.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class StoreJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Store>() {
	private val options: JsonReader.Options =
			JsonReader.Options.of("server_url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "serverUrl")

  @Volatile
  private var constructorRef: Constructor<Store>? = null

  override fun toString(): String {
    return StringBuilder(27).append("GeneratedJsonAdapter(Store)").toString()
  }

  override fun fromJson(reader: JsonReader): Store {
    var serverUrl: String? = null
    var _mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          serverUrl = nullableStringAdapter.fromJson(reader)
          // Clears bit 0 even when the value is JSON null, so an explicit null is kept rather than
          // replaced by the default.
          _mask = _mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // With the key present, _mask is 0xFFFFFFFE and the primary constructor runs. Without it,
    // _mask stays -1 and the cached reflective constructor applies the default.
    if (_mask == 0xfffffffe.toInt()) {
      return Store(
          serverUrl = serverUrl
      )
    } else {
      val localConstructor: Constructor<Store> = this.constructorRef ?: Store::class.java.getDeclaredConstructor(String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          serverUrl,
          _mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Store?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("server_url")
    nullableStringAdapter.toJson(writer, value_.serverUrl)
    writer.endObject()
  }
}
