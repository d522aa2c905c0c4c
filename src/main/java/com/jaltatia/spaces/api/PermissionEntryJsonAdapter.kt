/*
 * Converts PermissionEntry objects to and from JSON objects with Moshi, using per-type delegate
 * adapters built once from the given Moshi instance. fromJson reads the six properties into locals
 * and records in a bitmask which optional ones appeared. It then builds the entry through a cached
 * reflective constructor that applies defaults for the absent ones. toJson writes all six names in
 * a fixed order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

class PermissionEntryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PermissionEntry>() {
  /**
   * selectName returns a name's index in this list, so this order must match the when branches in
   * fromJson; unmatched names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("approved",
      "status",
      "reviewer",
      "reviewerType",
      "reviewTime",
      "requestedAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "approved")

  private val permissionStatusAdapter: JsonAdapter<PermissionStatus> =
      moshi.adapter(PermissionStatus::class.java, emptySet(), "status")

  /**
   * Used for both reviewer and reviewerType; the Instant adapter below likewise serves reviewTime
   * and requestedAt.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reviewer")

  private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
      emptySet(), "reviewTime")

  /**
   * Looked up on the first fromJson call and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<PermissionEntry>? = null


  /**
   * Capacity 37 is exactly the result's length: 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("PermissionEntry").append(')')
  }

  override fun fromJson(reader: JsonReader): PermissionEntry {
    var approved: Boolean? = null
    var status: PermissionStatus? = null
    var reviewer: String? = null
    var reviewerType: String? = null
    var reviewTime: Instant? = null
    var requestedAt: Instant? = null
    // All bits start set, meaning every defaulted parameter takes its default; bits 2 to 5 belong
    // to reviewer, reviewerType, reviewTime and requestedAt, and bits 0 and 1 are never cleared.
    var mask = -1
    reader.beginObject()
    // A repeated key overwrites the earlier value, so its last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          approved = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("approved",
              "approved", reader)

        }
        1 -> {
          status = permissionStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)

        }
        // Clearing a mask bit marks the property as present, so its default is not applied
        2 -> {
          reviewer = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null also clears the bit, so null is passed rather than the default;
          // with only reviewer present, mask ends as -1 and 0xfffffffb, which is -5.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          reviewerType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          reviewTime = nullableInstantAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          requestedAt = nullableInstantAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown keys are dropped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<PermissionEntry> = constructorRef
        ?: PermissionEntry::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            PermissionStatus::class.java, String::class.java, String::class.java, Instant::class.java, Instant::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
    // A missing approved or status key fails only here, after the whole object is read; an
    // explicit null already failed while reading; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        approved ?: throw Util.missingProperty("approved", "approved", reader),
        status ?: throw Util.missingProperty("status", "status", reader), reviewer, reviewerType,
        reviewTime, requestedAt, mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value: PermissionEntry?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("approved")
    booleanAdapter.toJson(writer, value.approved)
    writer.name("status")
    permissionStatusAdapter.toJson(writer, value.status)
    writer.name("reviewer")
    nullableStringAdapter.toJson(writer, value.reviewer)
    writer.name("reviewerType")
    nullableStringAdapter.toJson(writer, value.reviewerType)
    writer.name("reviewTime")
    nullableInstantAdapter.toJson(writer, value.reviewTime)
    writer.name("requestedAt")
    nullableInstantAdapter.toJson(writer, value.requestedAt)
    writer.endObject()
  }
}
