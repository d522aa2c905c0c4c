/*
 * Moshi adapter that reads and writes Grouping as a JSON object of ten named fields. fromJson
 * walks the object once. It matches each name against options to choose a field adapter, rejects
 * explicit nulls, and clears a bit in mask0 for each of the five fields that Grouping can default.
 * Once the object closes, a complete mask calls the Grouping constructor directly; otherwise the
 * Kotlin defaults constructor is found by reflection, cached in constructorRef and called with the
 * mask. toJson writes all ten fields in one fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GroupingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Grouping>() {
  /**
   * Order matters: selectName returns the index into this list, and the branches in fromJson
   * expect 0 to be callType through 9 to be topicType; the JSON key profile_url feeds the
   * profileUrl property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("callType", "calls", "direction",
      "members", "phoneNumber", "phoneType", "profile_url", "title", "topicId", "topicType")

  private val callHistoryCallTypeAdapter: JsonAdapter<CallHistoryCallType> =
      moshi.adapter(CallHistoryCallType::class.java, emptySet(), "callType")

  private val listOfCallAdapter: JsonAdapter<List<Call>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Call::class.java), emptySet(), "calls")

  private val callDirectionAdapter: JsonAdapter<CallDirection> =
      moshi.adapter(CallDirection::class.java, emptySet(), "direction")

  private val listOfCallHistoryMemberAdapter: JsonAdapter<List<CallHistoryMember>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CallHistoryMember::class.java),
          emptySet(), "members")

  /**
   * This single String adapter serves all five string fields: phoneNumber, phoneType, profileUrl,
   * title and topicId.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "phoneNumber")

  private val callHistorySpaceTypeAdapter: JsonAdapter<CallHistorySpaceType> =
      moshi.adapter(CallHistorySpaceType::class.java, emptySet(), "topicType")

  /**
   * Set on the first read that lacks a defaultable field; Volatile makes the stored constructor
   * visible to other threads, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Grouping>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Grouping").append(')')
  }

  override fun fromJson(reader: JsonReader): Grouping {
    reader.beginObject()
    // All bits start set, and each defaultable field clears the bit at its constructor parameter
    // position (direction 2, phoneNumber 4, phoneType 5, profileUrl 6, title 7), so a bit left set
    // asks for the Kotlin default.
    var mask0 = -1
    var callType: CallHistoryCallType? = null
    var calls: List<Call>? = null
    var direction: CallDirection? = null
    var members: List<CallHistoryMember>? = null
    var phoneNumber: String? = null
    var phoneType: String? = null
    var profileUrl: String? = null
    var title: String? = null
    var topicId: String? = null
    var topicType: CallHistorySpaceType? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and clearing its bit again changes nothing.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected for every field, including those with defaults; only
          // an absent key lets a default apply.
          callType = callHistoryCallTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("callType", "callType", reader)
        }
        1 -> {
          calls = listOfCallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calls", "calls",
              reader)
        }
        2 -> {
          direction = callDirectionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("direction", "direction", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          members = listOfCallHistoryMemberAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("members", "members", reader)
        }
        4 -> {
          phoneNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          phoneType = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("phoneType", "phoneType", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          profileUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("profileUrl", "profile_url", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          topicId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId",
              "topicId", reader)
        }
        9 -> {
          topicType = callHistorySpaceTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("topicType", "topicType", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff0b is -1 with bits 2, 4, 5, 6 and 7 cleared, meaning every defaultable field was
    // read. For example, if title is absent, mask0 stays 0xffffff8b, so the reflective path runs
    // and Grouping uses its default title.
    if (mask0 == 0xffffff0b.toInt()) {
      // The non-null assertions hold because each mask bit is cleared only right after its
      // variable gets a non-null value; required fields that never appeared raise missingProperty.
      return Grouping(
          callType = callType ?: throw Util.missingProperty("callType", "callType", reader),
          calls = calls ?: throw Util.missingProperty("calls", "calls", reader),
          direction = direction!!,
          members = members ?: throw Util.missingProperty("members", "members", reader),
          phoneNumber = phoneNumber!!,
          phoneType = phoneType!!,
          profileUrl = profileUrl!!,
          title = title!!,
          topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
          topicType = topicType ?: throw Util.missingProperty("topicType", "topicType", reader)
      )
    } else {
      // The lookup names the constructor Kotlin emits for default arguments: the ten properties,
      // then an Int mask and a DefaultConstructorMarker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Grouping> = this.constructorRef ?:
          Grouping::class.java.getDeclaredConstructor(CallHistoryCallType::class.java,
              List::class.java, CallDirection::class.java, List::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              CallHistorySpaceType::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent defaultable fields are passed as null and replaced by defaults where their mask bit
      // is set; the final null fills the marker parameter.
      return localConstructor.newInstance(
          callType ?: throw Util.missingProperty("callType", "callType", reader),
          calls ?: throw Util.missingProperty("calls", "calls", reader),
          direction,
          members ?: throw Util.missingProperty("members", "members", reader),
          phoneNumber,
          phoneType,
          profileUrl,
          title,
          topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
          topicType ?: throw Util.missingProperty("topicType", "topicType", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Grouping?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, defaulted ones included, in the same order as options, with
    // profileUrl under profile_url, so fromJson can read the output back.
    writer.beginObject()
    writer.name("callType")
    callHistoryCallTypeAdapter.toJson(writer, value_.callType)
    writer.name("calls")
    listOfCallAdapter.toJson(writer, value_.calls)
    writer.name("direction")
    callDirectionAdapter.toJson(writer, value_.direction)
    writer.name("members")
    listOfCallHistoryMemberAdapter.toJson(writer, value_.members)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("phoneType")
    stringAdapter.toJson(writer, value_.phoneType)
    writer.name("profile_url")
    stringAdapter.toJson(writer, value_.profileUrl)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("topicId")
    stringAdapter.toJson(writer, value_.topicId)
    writer.name("topicType")
    callHistorySpaceTypeAdapter.toJson(writer, value_.topicType)
    writer.endObject()
  }
}
