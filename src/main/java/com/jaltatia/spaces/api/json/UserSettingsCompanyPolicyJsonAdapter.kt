/*
 * Reads and writes UserSettingsCompanyPolicy as a JSON object with the keys "user" and
 * "spaceCalling", handing each value to a Moshi adapter obtained once at construction. fromJson
 * records in a bitmask which keys appeared. It then calls the primary constructor when both
 * appeared, or the Kotlin defaults constructor otherwise, so the data class fills in its own
 * defaults. toJson always writes both keys, including a null spaceCalling.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserSettingsCompanyPolicyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserSettingsCompanyPolicy>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user", "spaceCalling")

  private val settingsCompanyPolicyUserAdapter: JsonAdapter<SettingsCompanyPolicyUser> =
      moshi.adapter(SettingsCompanyPolicyUser::class.java, emptySet(), "user")

  private val nullableSpaceCallingCompanyPolicyUserAdapter:
      JsonAdapter<SpaceCallingCompanyPolicyUser?> =
      moshi.adapter(SpaceCallingCompanyPolicyUser::class.java, emptySet(), "spaceCalling")

  @Volatile
  private var constructorRef: Constructor<UserSettingsCompanyPolicy>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("UserSettingsCompanyPolicy").append(')')
    }

  override fun fromJson(reader: JsonReader): UserSettingsCompanyPolicy {
    var user: SettingsCompanyPolicyUser? = null
    var spaceCalling: SpaceCallingCompanyPolicyUser? = null
    // Each set bit marks a parameter still to be defaulted: bit 0 for user, bit 1 for
    // spaceCalling; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys outside the options return -1 and are skipped together with their values.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          user = settingsCompanyPolicyUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // An explicit JSON null is accepted here and clears bit 1, so the result holds null
          // rather than the default object.
          spaceCalling = nullableSpaceCallingCompanyPolicyUserAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // Both fields were present, so the primary constructor can be used directly
    if (mask0 == 0xfffffffc.toInt()) {
      return UserSettingsCompanyPolicy(
        user = user!!,
        spaceCalling = spaceCalling
      )
    } else {
      // Example: if only "user" appears, mask0 is 0xfffffffe, and bit 1 is still set, so this
      // reflective defaults constructor builds spaceCalling from its default. The constructor is
      // looked up once and kept in constructorRef for later calls.
      val localConstructor: Constructor<UserSettingsCompanyPolicy> = this.constructorRef ?:
          UserSettingsCompanyPolicy::class.java.getDeclaredConstructor(SettingsCompanyPolicyUser::class.java,
          SpaceCallingCompanyPolicyUser::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(user, spaceCalling, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserSettingsCompanyPolicy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    settingsCompanyPolicyUserAdapter.toJson(writer, value_.user)
    writer.name("spaceCalling")
    nullableSpaceCallingCompanyPolicyUserAdapter.toJson(writer, value_.spaceCalling)
    writer.endObject()
  }
}
