/*
 * Converts SpaceData to and from JSON with Moshi, handing each property to a sub-adapter that is
 * looked up once when the adapter is built. fromJson walks the object's keys and records in a bit
 * mask which constructor parameters with defaults were seen. It then builds SpaceData through the
 * primary constructor when every such parameter was present. When some were absent, it uses
 * Kotlin's synthetic defaults constructor, found by reflection and cached. toJson writes all 25
 * properties in a fixed order under the same JSON names that fromJson reads.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.RestrictType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

class SpaceDataJsonAdapter(moshi: Moshi) : JsonAdapter<SpaceData>() {
  /**
   * The order of these names fixes the index selectName returns, so the when branches in fromJson
   * must keep the same order; the keys "_id", "type" and "logos" feed the properties identity,
   * rawType and companyLogos.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "settings",
      "type", "status", "role", "cid", "companyId", "restrict", "members", "title", "created",
      "lastMessage", "modified", "isPinned", "notification", "lastAccess", "messagesLastReadTime",
      "lastUpdateTime", "lastMessageId", "unreadMessagesCount", "unreadMentionsCount", "sortValue",
      "maxParticipantsLimit", "companyPolicy", "logos")

  /**
   * stringAdapter and nullableStringAdapter are requested for the same String type; non-null
   * fields get their guarantee from the ?: throw after each read, not from the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identity")

  private val spaceSettingsDataAdapter: JsonAdapter<SpaceSettingsData> =
      moshi.adapter(SpaceSettingsData::class.java, emptySet(), "settings")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rawType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "status")

  private val nullableSetOfRestrictTypeAdapter: JsonAdapter<Set<RestrictType>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, RestrictType::class.java),
          emptySet(), "restrict")

  private val listOfMemberDataAdapter: JsonAdapter<List<MemberData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MemberData::class.java),
          emptySet(), "members")

  private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
      emptySet(), "created")

  private val nullableMessageDataAdapter: JsonAdapter<MessageData?> =
      moshi.adapter(MessageData::class.java, emptySet(), "lastMessage")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPinned")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maxParticipantsLimit")

  private val nullableSpaceCompanyPolicyAdapter: JsonAdapter<SpaceCompanyPolicy?> = moshi.adapter(
      SpaceCompanyPolicy::class.java, emptySet(), "companyPolicy")

  private val nullableCompanyLogosAdapter: JsonAdapter<CompanyLogos?> =
      moshi.adapter(CompanyLogos::class.java, emptySet(), "companyLogos")

  @Volatile
  private var constructorRef: Constructor<SpaceData>? = null

  /**
   * Capacity 31 is the exact length of the result: 21 characters for the prefix, 9 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SpaceData").append(')') }

  override fun fromJson(reader: JsonReader): SpaceData {
    var identity: String? = null
    var settings: SpaceSettingsData? = null
    var rawType: String? = null
    // status and the two unread counts start at 0 rather than null, so the non-null Int arguments
    // below never receive null, even when the key is absent.
    var status: Int? = 0
    var role: String? = null
    var cid: String? = null
    var companyId: String? = null
    var restrict: Set<RestrictType>? = null
    var members: List<MemberData>? = null
    var title: String? = null
    var created: Instant? = null
    var lastMessage: MessageData? = null
    var modified: Instant? = null
    var isPinned: Boolean? = null
    var notification: Boolean? = null
    var lastAccess: Instant? = null
    var messagesLastReadTime: Instant? = null
    var lastUpdateTime: Instant? = null
    var lastMessageId: String? = null
    var unreadMessagesCount: Int? = 0
    var unreadMentionsCount: Int? = 0
    var sortValue: String? = null
    var maxParticipantsLimit: Int? = null
    var companyPolicy: SpaceCompanyPolicy? = null
    var companyLogos: CompanyLogos? = null

    // Starts with all 32 bits set; each branch for a constructor parameter with a default clears
    // that parameter's bit (bit n for option n), so a bit still set at the end means the key never
    // appeared and the constructor must apply its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Each key is matched against options; if a key repeats, the later value overwrites the
      // earlier one.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // identity has no mask bit: an explicit JSON null throws unexpectedNull here, while an
          // absent key throws missingProperty after the loop.
          identity = this.stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("identity", "_id", reader)
          
        }
        1 -> {
          settings = this.spaceSettingsDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("settings", "settings", reader)
          
        }
        2 -> {
          rawType = this.nullableStringAdapter.fromJson(reader)
          // 0xfffffffb is every bit except bit 2, so the and clears only rawType's bit.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          status = this.intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("status", "status", reader)
          
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          role = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          cid = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          companyId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          restrict = this.nullableSetOfRestrictTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // members has a default yet rejects an explicit null; leaving the key out keeps bit 8
          // set so the default applies instead.
          members = this.listOfMemberDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("members", "members", reader)
          
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          title = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          created = this.nullableInstantAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          lastMessage = this.nullableMessageDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          modified = this.nullableInstantAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          isPinned = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          notification = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          lastAccess = this.nullableInstantAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        // These three properties clear no mask bit, so bits 16 to 18 stay set whether or not their
        // keys appear, and the check below expects them set.
        16 -> messagesLastReadTime = this.nullableInstantAdapter.fromJson(reader)
        17 -> lastUpdateTime = this.nullableInstantAdapter.fromJson(reader)
        18 -> lastMessageId = this.nullableStringAdapter.fromJson(reader)
        19 -> {
          unreadMessagesCount = this.intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("unreadMessagesCount", "unreadMessagesCount", reader)
          
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          unreadMentionsCount = this.intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("unreadMentionsCount", "unreadMentionsCount", reader)
          
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          sortValue = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          maxParticipantsLimit = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          companyPolicy = this.nullableSpaceCompanyPolicyAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          companyLogos = this.nullableCompanyLogosAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfe070003 has only bits 0, 1, 16 to 18 and 25 to 31 set, which are exactly the bits no
    // branch clears, so equality means all twenty defaulted keys were read. If only "title" were
    // missing, bit 9 would remain, mask0 would be 0xfe070203, and the reflective path would run.
    // Inside this branch, the cast of members succeeds because bit 8 is cleared only after a
    // non-null list is read.
    if (mask0 == 0xfe070003.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SpaceData(
          identity = identity ?: throw Util.missingProperty("identity", "_id", reader),
          settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
          rawType = rawType,
          status = status!!,
          role = role,
          cid = cid,
          companyId = companyId,
          restrict = restrict,
          members = members as List<MemberData>,
          title = title,
          created = created,
          lastMessage = lastMessage,
          modified = modified,
          isPinned = isPinned,
          notification = notification,
          lastAccess = lastAccess,
          messagesLastReadTime = messagesLastReadTime,
          lastUpdateTime = lastUpdateTime,
          lastMessageId = lastMessageId,
          unreadMessagesCount = unreadMessagesCount!!,
          unreadMentionsCount = unreadMentionsCount!!,
          sortValue = sortValue,
          maxParticipantsLimit = maxParticipantsLimit,
          companyPolicy = companyPolicy,
          companyLogos = companyLogos
      )
    }
    // Looks up the synthetic constructor Kotlin generates for default arguments: the declared
    // parameters followed by an int mask and a DefaultConstructorMarker; primitive ints use
    // javaPrimitiveType so the signature matches exactly.
    val localConstructorRef = this.constructorRef ?:
        SpaceData::class.java.getDeclaredConstructor(String::class.java,
        SpaceSettingsData::class.java, String::class.java, Int::class.javaPrimitiveType,
        String::class.java, String::class.java, String::class.java, Set::class.java,
            List::class.java, String::class.java, Instant::class.java, MessageData::class.java,
            Instant::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Instant::class.java, Instant::class.java, Instant::class.java, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaObjectType, SpaceCompanyPolicy::class.java, CompanyLogos::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // mask0 goes in the trailing int slot, so each parameter whose bit is still set receives its
    // declared default instead of the value passed here; identity and settings are still checked
    // for absence first.
    return localConstructorRef.newInstance(
        identity ?: throw Util.missingProperty("identity", "_id", reader),
        settings ?: throw Util.missingProperty("settings", "settings", reader),
        rawType,
        status,
        role,
        cid,
        companyId,
        restrict,
        members,
        title,
        created,
        lastMessage,
        modified,
        isPinned,
        notification,
        lastAccess,
        messagesLastReadTime,
        lastUpdateTime,
        lastMessageId,
        unreadMessagesCount,
        unreadMentionsCount,
        sortValue,
        maxParticipantsLimit,
        companyPolicy,
        companyLogos,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SpaceData?) {
    // Null input is rejected instead of being written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, nullable ones included; whether a null is emitted or its name
    // dropped depends on the writer's serializeNulls setting. Keys match the names fromJson reads,
    // so the output parses back.
    writer.beginObject()
    writer.name("_id")
    this.stringAdapter.toJson(writer, value_.identity)
    writer.name("settings")
    this.spaceSettingsDataAdapter.toJson(writer, value_.settings)
    writer.name("type")
    this.nullableStringAdapter.toJson(writer, value_.rawType)
    writer.name("status")
    this.intAdapter.toJson(writer, value_.status)
    writer.name("role")
    this.nullableStringAdapter.toJson(writer, value_.role)
    writer.name("cid")
    this.nullableStringAdapter.toJson(writer, value_.cid)
    writer.name("companyId")
    this.nullableStringAdapter.toJson(writer, value_.companyId)
    writer.name("restrict")
    this.nullableSetOfRestrictTypeAdapter.toJson(writer, value_.restrict)
    writer.name("members")
    this.listOfMemberDataAdapter.toJson(writer, value_.members)
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value_.title)
    writer.name("created")
    this.nullableInstantAdapter.toJson(writer, value_.created)
    writer.name("lastMessage")
    this.nullableMessageDataAdapter.toJson(writer, value_.lastMessage)
    writer.name("modified")
    this.nullableInstantAdapter.toJson(writer, value_.modified)
    writer.name("isPinned")
    this.nullableBooleanAdapter.toJson(writer, value_.isPinned)
    writer.name("notification")
    this.nullableBooleanAdapter.toJson(writer, value_.notification)
    writer.name("lastAccess")
    this.nullableInstantAdapter.toJson(writer, value_.lastAccess)
    writer.name("messagesLastReadTime")
    this.nullableInstantAdapter.toJson(writer, value_.messagesLastReadTime)
    writer.name("lastUpdateTime")
    this.nullableInstantAdapter.toJson(writer, value_.lastUpdateTime)
    writer.name("lastMessageId")
    this.nullableStringAdapter.toJson(writer, value_.lastMessageId)
    writer.name("unreadMessagesCount")
    this.intAdapter.toJson(writer, value_.unreadMessagesCount)
    writer.name("unreadMentionsCount")
    this.intAdapter.toJson(writer, value_.unreadMentionsCount)
    writer.name("sortValue")
    this.nullableStringAdapter.toJson(writer, value_.sortValue)
    writer.name("maxParticipantsLimit")
    this.nullableIntAdapter.toJson(writer, value_.maxParticipantsLimit)
    writer.name("companyPolicy")
    this.nullableSpaceCompanyPolicyAdapter.toJson(writer, value_.companyPolicy)
    // Written under "logos", the same key fromJson maps to companyLogos, not under the property
    // name.
    writer.name("logos")
    this.nullableCompanyLogosAdapter.toJson(writer, value_.companyLogos)
    writer.endObject()
  }
}
