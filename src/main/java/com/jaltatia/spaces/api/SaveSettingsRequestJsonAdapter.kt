/*
 * Converts SaveSettingsRequest to and from a JSON object with Moshi. fromJson reads keys in any
 * order and matches each one by its index in options. It hands each value to a shared String or
 * Boolean adapter and builds the request only after the object closes, so every one of the eight
 * properties must be present and non-null. toJson writes the same eight keys in a fixed order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SaveSettingsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SaveSettingsRequest>() {
  /**
   * The position of each name here is the index that fromJson's when branches match on, so
   * reordering this list changes which property each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "mNotif", "mANotif",
      "dNotif", "dANotif", "muteaudio", "mutevideo", "theme")

  /**
   * One String adapter is shared by all six string properties, and the Boolean adapter by the two
   * mute flags.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "muteAudio")

  /**
   * The capacity 41 is the exact length of the built text: 21 + 19 + 1 characters.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SaveSettingsRequest").append(')') }

  public override fun fromJson(reader: JsonReader): SaveSettingsRequest {
    // Each local stays null until its key is read, so a null left after the loop means that key
    // was absent.
    var id: String? = null
    var mNotif: String? = null
    var mANotif: String? = null
    var dNotif: String? = null
    var dANotif: String? = null
    var muteAudio: Boolean? = null
    var muteVideo: Boolean? = null
    var theme: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index or -1 for an unknown key; if a key appears twice,
      // the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once through unexpectedNull, separately from the
        // missing-key check below.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        1 -> mNotif = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mNotif",
            "mNotif", reader)
        2 -> mANotif = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mANotif",
            "mANotif", reader)
        3 -> dNotif = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dNotif",
            "dNotif", reader)
        4 -> dANotif = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dANotif",
            "dANotif", reader)
        5 -> muteAudio = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("muteAudio",
            "muteaudio", reader)
        6 -> muteVideo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("muteVideo",
            "mutevideo", reader)
        7 -> theme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theme", "theme",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value are consumed, so {"extra":1} is ignored and the reader
          // sits on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any property still null throws missingProperty with its Kotlin and JSON names; the first one
    // missing in this order is reported.
    return SaveSettingsRequest(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        mNotif = mNotif ?: throw Util.missingProperty("mNotif", "mNotif", reader),
        mANotif = mANotif ?: throw Util.missingProperty("mANotif", "mANotif", reader),
        dNotif = dNotif ?: throw Util.missingProperty("dNotif", "dNotif", reader),
        dANotif = dANotif ?: throw Util.missingProperty("dANotif", "dANotif", reader),
        muteAudio = muteAudio ?: throw Util.missingProperty("muteAudio", "muteaudio", reader),
        muteVideo = muteVideo ?: throw Util.missingProperty("muteVideo", "mutevideo", reader),
        theme = theme ?: throw Util.missingProperty("theme", "theme", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SaveSettingsRequest?): Unit {
    // A null request is rejected; callers that need null output must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are always written, in this order.
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("mNotif")
    stringAdapter.toJson(writer, value_.mNotif)
    writer.name("mANotif")
    stringAdapter.toJson(writer, value_.mANotif)
    writer.name("dNotif")
    stringAdapter.toJson(writer, value_.dNotif)
    writer.name("dANotif")
    stringAdapter.toJson(writer, value_.dANotif)
    writer.name("muteaudio")
    booleanAdapter.toJson(writer, value_.muteAudio)
    writer.name("mutevideo")
    booleanAdapter.toJson(writer, value_.muteVideo)
    writer.name("theme")
    stringAdapter.toJson(writer, value_.theme)
    writer.endObject()
  }
}
