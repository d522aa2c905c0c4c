/*
 * Converts MemberData to and from JSON objects whose keys differ from the property names, for
 * example "member" for id and "phone_numbers" for phoneNumbers. fromJson reads the object in one
 * pass, keeps each recognized value in a local, and tracks which defaulted parameters appeared in
 * a bit mask. The mask then decides between the plain constructor and a cached reflective call to
 * the synthetic defaults constructor. toJson writes all eight keys under the same names, so its
 * output reads back through fromJson.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import java.lang.reflect.Constructor

class MemberDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MemberData>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches in
   * fromJson depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("member", "role", "memberType",
      "username", "displayname", "picture_url", "joinTime", "phone_numbers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pictureUrl")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "joinTime")

  private val nullableListOfUserPhoneNumberAdapter:
      JsonAdapter<List<UserPhoneNumber>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      UserPhoneNumber::class.java), emptySet(), "phoneNumbers")

  /**
   * Holds the reflective constructor after the first lookup; volatile so a value stored by one
   * thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<MemberData>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("MemberData").append(')')
  }

  override fun fromJson(reader: JsonReader): MemberData {
    var id: String? = null
    var role: String? = null
    var memberType: String? = null
    var username: String? = null
    var displayName: String? = null
    var pictureUrl: String? = null
    var joinTime: Instant? = null
    var phoneNumbers: List<UserPhoneNumber>? = null
    // All bits start set. Bit i stands for constructor parameter i, and a set bit makes the
    // synthetic constructor use that parameter's default. Only bits 2 through 7 are ever cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value and clears the same bit again, so the last
      // occurrence wins.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "member",
            reader)
        1 -> role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role",
            reader)
        2 -> {
          memberType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberType",
              "memberType", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
              "username", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
              "displayname", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          // An explicit JSON null is stored and still clears bit 5, so it replaces the default
          // instead of falling back to it.
          pictureUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          joinTime = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("joinTime",
              "joinTime", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          phoneNumbers = nullableListOfUserPhoneNumberAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff03 means bits 2 to 7 are all cleared, so every defaulted key appeared. Example: an
    // object with only member, role, username and joinTime leaves mask at 0xffffffb7, so the
    // reflective branch runs and the other four take their defaults.
    if (mask == 0xffffff03.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MemberData(
          id = id ?: throw Util.missingProperty("id", "member", reader),
          role = role ?: throw Util.missingProperty("role", "role", reader),
          memberType = memberType!!,
          username = username!!,
          displayName = displayName!!,
          pictureUrl = pictureUrl,
          joinTime = joinTime!!,
          phoneNumbers = phoneNumbers
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MemberData> = this.constructorRef ?:
          MemberData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Instant::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A missing id or role still throws on this path. The other arguments may be null only where
      // their bit is still set, which makes the constructor ignore them.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "member", reader),
          role ?: throw Util.missingProperty("role", "role", reader),
          memberType,
          username,
          displayName,
          pictureUrl,
          joinTime,
          phoneNumbers,
          mask,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value: MemberData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("member")
    stringAdapter.toJson(writer, value.id)
    writer.name("role")
    stringAdapter.toJson(writer, value.role)
    writer.name("memberType")
    stringAdapter.toJson(writer, value.memberType)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("displayname")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("picture_url")
    nullableStringAdapter.toJson(writer, value.pictureUrl)
    writer.name("joinTime")
    instantAdapter.toJson(writer, value.joinTime)
    writer.name("phone_numbers")
    nullableListOfUserPhoneNumberAdapter.toJson(writer, value.phoneNumbers)
    writer.endObject()
  }
}
