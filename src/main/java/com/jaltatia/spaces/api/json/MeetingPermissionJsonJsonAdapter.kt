/*
 * Reads and writes MeetingPermissionJson for Moshi, one property at a time. fromJson matches each
 * name against a fixed option list and hands the value to a delegate adapter for that property's
 * type. It also keeps a bit mask of which defaulted properties (createdAt, permissions) appeared.
 * If both appeared, it calls the normal constructor. Otherwise it calls Kotlin's defaults
 * constructor, cached in constructorRef, so that missing properties get their declared defaults.
 * toJson always writes all six names in the same order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

class MeetingPermissionJsonJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingPermissionJson>() {
  /**
   * selectName returns an index into this list, so the order here must match the when branches in
   * fromJson: 0 is spaceId and 5 is permissions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("spaceId", "meetingId", "targetId",
      "targetType", "createdAt", "permissions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "spaceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "targetId")

  private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
      emptySet(), "createdAt")

  private val nullableMapOfStringPermissionEntryAdapter: JsonAdapter<Map<String, PermissionEntry>?>
      = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      PermissionEntry::class.java), emptySet(), "permissions")

  /**
   * Found by reflection on first use and then reused. Two threads may both look it up, and they
   * get the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MeetingPermissionJson>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter").append("(").append("MeetingPermissionJson").append(")")
   }

  override fun fromJson(reader: JsonReader): MeetingPermissionJson {
    var spaceId: String? = null
    var meetingId: String? = null
    var targetId: String? = null
    var targetType: String? = null
    var createdAt: Instant? = null
    var permissions: Map<String, PermissionEntry>? = null
    // Bits stay set for properties that were absent, so their defaults apply.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a non-null property throws here. A key that is missing altogether is
        // caught later by missingProperty.
        0 -> spaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spaceId",
            "spaceId", reader)
        1 -> meetingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetingId",
            "meetingId", reader)
        2 -> targetId = nullableStringAdapter.fromJson(reader)
        3 -> targetType = nullableStringAdapter.fromJson(reader)
        4 -> {
          createdAt = nullableInstantAdapter.fromJson(reader)
          // Clears bit 4 (0x10), so an explicit null createdAt counts as present and is passed on
          // as given.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          permissions = nullableMapOfStringPermissionEntryAdapter.fromJson(reader)
          // Clears bit 5 (0x20), so an explicit null permissions stays null instead of becoming
          // the emptyMap default.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 4 and 5 cleared, meaning both optional properties were read. For
    // example, if only createdAt appeared, the mask is 0xffffffef, which takes the else branch,
    // and the constructor fills permissions with emptyMap.
    if (mask0 == 0xffffffcf.toInt()) {
      return MeetingPermissionJson(
          spaceId = spaceId ?: throw Util.missingProperty("spaceId", "spaceId", reader),
          meetingId = meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
          targetId = targetId,
          targetType = targetType,
          createdAt = createdAt,
          permissions = permissions
      )
    } else {
      // The signature is the six property types, then an Int mask and a marker type, which is the
      // shape of Kotlin's synthetic constructor for default arguments.
      val localConstructor: Constructor<MeetingPermissionJson> = this.constructorRef
          ?: MeetingPermissionJson::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Instant::class.java,
          Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing the mask tells that constructor which arguments to replace with defaults. The
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          spaceId ?: throw Util.missingProperty("spaceId", "spaceId", reader),
          meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
          targetId,
          targetType,
          createdAt,
          permissions,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MeetingPermissionJson?) {
    // This adapter does not accept null values itself; callers who need null must wrap it in
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("spaceId")
    stringAdapter.toJson(writer, value_.spaceId)
    writer.name("meetingId")
    stringAdapter.toJson(writer, value_.meetingId)
    writer.name("targetId")
    nullableStringAdapter.toJson(writer, value_.targetId)
    writer.name("targetType")
    nullableStringAdapter.toJson(writer, value_.targetType)
    writer.name("createdAt")
    nullableInstantAdapter.toJson(writer, value_.createdAt)
    writer.name("permissions")
    nullableMapOfStringPermissionEntryAdapter.toJson(writer, value_.permissions)
    writer.endObject()
  }
}
