/*
 * Reads and writes SipAddresses as a JSON object whose only key, "identities", holds an array
 * decoded through Moshi's adapter for Set<SipIdentity>. While reading, a bitmask records whether
 * the key was seen. If it was, the plain constructor is called. If not, Kotlin's default-argument
 * constructor is found by reflection, cached in constructorRef and passed the mask, so identities
 * becomes an empty set.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [SipAddresses].
 */
class SipAddressesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SipAddresses>() {
  private val options: JsonReader.Options = JsonReader.Options.of("identities")

  private val setOfSipIdentityAdapter: JsonAdapter<Set<SipIdentity>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, SipIdentity::class.java), emptySet(), "identities")

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("SipAddresses").append(')')
  }

  override fun fromJson(reader: JsonReader): SipAddresses {
    var identities: Set<SipIdentity>? = null
    // Every bit starts set, and a set bit tells the defaults constructor to use that parameter's
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          identities = setOfSipIdentityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identities",
              "identities", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so identities was read. For {}, the mask stays -1 and
    // the empty-set default applies.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters present, use the fast path.
      SipAddresses(
          identities = identities!!
      )
    } else {
      // Missing parameters fall back to the defaults constructor.
      val localConstructor: Constructor<SipAddresses> = this.constructorRef ?:
          SipAddresses::class.java.getDeclaredConstructor(Set::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          identities,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SipAddresses?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identities")
    setOfSipIdentityAdapter.toJson(writer, value_.identities)
    writer.endObject()
  }

  /**
   * This is filled on the first read that lacks the key. Concurrent first reads may each look it
   * up, and each stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SipAddresses>? = null
}
