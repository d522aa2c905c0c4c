/*
 * Reads and writes ThemedCompanyLogos as a JSON object with optional dark and light keys, using
 * one nullable CompanyLogo adapter for both. fromJson records which keys appeared in a bitmask. If
 * both keys appeared, it calls the constructor directly. Otherwise it uses Kotlin's
 * default-argument constructor, which it finds by reflection once and then caches.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ThemedCompanyLogosJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ThemedCompanyLogos>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dark", "light")

  private val nullableCompanyLogoAdapter: JsonAdapter<CompanyLogo?> =
      moshi.adapter(CompanyLogo::class.java, emptySet(), "dark")


  /**
   * Volatile, so a constructor cached by one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<ThemedCompanyLogos>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ThemedCompanyLogos").append(')')
    }

  override fun fromJson(reader: JsonReader): ThemedCompanyLogos {

    var dark: CompanyLogo? = null
    var light: CompanyLogo? = null
    // Starts with every bit set. Reading dark clears bit 0 and reading light clears bit 1, so a
    // bit that stays set marks a parameter left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {

        dark = nullableCompanyLogoAdapter.fromJson(reader)


        mask0 = mask0 and 1.inv()
      }
      1 -> {

        light = nullableCompanyLogoAdapter.fromJson(reader)


        mask0 = mask0 and 2.inv()
      }
      -1 -> {

        // Unknown keys are skipped together with their values.
        reader.skipName()
        reader.skipValue()
      }

      }
    }
    reader.endObject()
    // When both keys were seen, the mask is 0xfffffffc. With only dark present the mask is
    // 0xfffffffe: bit 1 stays set, so light gets its default.
    if (mask0 == 0xfffffffc.toInt()) {

      return ThemedCompanyLogos(
          dark = dark,
          light = light
      )
    } else {
      val localConstructor: Constructor<ThemedCompanyLogos> = this.constructorRef ?:
          ThemedCompanyLogos::class.java.getDeclaredConstructor(CompanyLogo::class.java,
          CompanyLogo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }


      return localConstructor.newInstance(
          dark,
          light,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ThemedCompanyLogos?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dark")
    nullableCompanyLogoAdapter.toJson(writer, value_.dark)

    writer.name("light")
    nullableCompanyLogoAdapter.toJson(writer, value_.light)

    writer.endObject()
  }
}
