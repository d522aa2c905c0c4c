/*
 * Maps MpaasClientOptions to and from JSON with one boolean key, disableLocalMute. fromJson clears
 * bit 0 of a mask when the key appears. A mask of 0xFFFFFFFE (-2) means the value was given, so
 * the plain constructor is used. Otherwise a cached reflected defaults constructor applies the
 * default of false.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class MpaasClientOptionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MpaasClientOptions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("disableLocalMute")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "disableLocalMute")

  @Volatile
  private var constructorRef: Constructor<MpaasClientOptions>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("MpaasClientOptions").append(')') }

  override fun fromJson(reader: JsonReader): MpaasClientOptions {
    // This starting value is only a placeholder: when the key is absent, the set mask bit makes
    // the constructor use its own default instead.
    var disableLocalMute: Boolean? = false
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected here rather than read as false.
          disableLocalMute = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("disableLocalMute", "disableLocalMute", reader)
          `mask0` = `mask0` and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (`mask0` == 0xFFFFFFFE.toInt()) {
      MpaasClientOptions(
        disableLocalMute = disableLocalMute ?: throw Util.missingProperty("disableLocalMute",
            "disableLocalMute", reader)
      )
    } else {
      // The arguments are the boolean, the int mask and a null marker; the lookup is stored in the
      // @Volatile constructorRef, so later calls skip reflection.
      val localConstructor: Constructor<MpaasClientOptions> = this.constructorRef ?:
          MpaasClientOptions::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
        disableLocalMute,
        `mask0`,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MpaasClientOptions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("disableLocalMute")
    booleanAdapter.toJson(writer, value_.disableLocalMute)
    writer.endObject()
  }
}
