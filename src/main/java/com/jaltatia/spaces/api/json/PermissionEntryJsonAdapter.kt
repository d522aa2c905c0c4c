/*
 * Reads and writes PermissionEntry values as JSON objects through Moshi, with one adapter per
 * field type. fromJson reads known keys by index from options, skips unknown ones, and records in
 * mask0 which of the six defaulted fields appeared; approved is tracked only by whether it stays
 * null. After the object closes, the mask picks either a direct constructor call or the reflective
 * defaults constructor, which is fetched once and cached in constructorRef. toJson writes all
 * seven keys in declaration order.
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

public class PermissionEntryJsonAdapter(moshi: Moshi) : JsonAdapter<PermissionEntry>() {
  private val options: JsonReader.Options = JsonReader.Options.of("approved", "status", "exclude",
      "reviewer", "reviewerType", "reviewTime", "requestedAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "approved")

  private val nullablePermissionStatusAdapter: JsonAdapter<PermissionStatus?> =
      moshi.adapter<PermissionStatus?>(PermissionStatus::class.java, emptySet(), "status")

  /**
   * Built with Types.newParameterizedType so Moshi resolves an adapter for List<ExcludedAttendee>
   * rather than a raw List.
   */
  private val nullableListOfExcludedAttendeeAdapter: JsonAdapter<List<ExcludedAttendee>?> =
      moshi.adapter<List<ExcludedAttendee>?>(Types.newParameterizedType(List::class.java,
      ExcludedAttendee::class.java), emptySet(), "exclude")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "reviewer")

  private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter<Instant?>(Instant::class.java,
      emptySet(), "reviewTime")

  /**
   * Volatile so a constructor cached by one thread is seen by others; concurrent first calls may
   * each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PermissionEntry>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PermissionEntry").append(')')
  }

  override fun fromJson(reader: JsonReader): PermissionEntry {
    var approved: Boolean? = null
    var status: PermissionStatus? = null
    var exclude: List<ExcludedAttendee>? = null
    var reviewer: String? = null
    var reviewerType: String? = null
    var reviewTime: Instant? = null
    var requestedAt: Instant? = null
    // Bit n stands for key index n; bit 0 is never cleared because approved has no default, so
    // mask0 is 0xffffff81 when all six optional keys appear.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for approved throws at once via unexpectedNull, while an absent key is
        // caught later by missingProperty.
        0 -> approved = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("approved", "approved", reader)
        1 -> {
          // status
          status = nullablePermissionStatusAdapter.fromJson(reader)
          // 0xfffffffd is the inverse of bit 1, the bit for status; each later branch clears the
          // next bit in turn.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // exclude
          exclude = nullableListOfExcludedAttendeeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // reviewer
          reviewer = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // reviewerType
          reviewerType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // reviewTime
          reviewTime = nullableInstantAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // requestedAt
          requestedAt = nullableInstantAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"approved":true,"status":"GRANTED"} leaves bits 2-6 set, so mask0 is 0xfffffffd,
    // the reflective path runs and exclude takes its emptyList() default; an explicit
    // "exclude":null instead clears bit 2 and keeps null.
    if (mask0 == 0xffffff81.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PermissionEntry(
          approved = approved ?: throw Util.missingProperty("approved", "approved", reader),
          status = status,
          exclude = exclude,
          reviewer = reviewer,
          reviewerType = reviewerType,
          reviewTime = reviewTime,
          requestedAt = requestedAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PermissionEntry> = this.constructorRef ?:
          PermissionEntry::class.java.getDeclaredConstructor(kotlin.Boolean::class.javaPrimitiveType,
          PermissionStatus::class.java, List::class.java, kotlin.String::class.java,
          kotlin.String::class.java, Instant::class.java, Instant::class.java,
          kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The trailing mask and null marker follow the Kotlin synthetic defaults constructor, which
      // uses the default for each parameter whose bit is set.
      return localConstructor.newInstance(
          approved ?: throw Util.missingProperty("approved", "approved", reader),
          status,
          exclude,
          reviewer,
          reviewerType,
          reviewTime,
          requestedAt,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PermissionEntry?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("approved")
    booleanAdapter.toJson(writer, value.approved)
    writer.name("status")
    nullablePermissionStatusAdapter.toJson(writer, value.status)
    writer.name("exclude")
    nullableListOfExcludedAttendeeAdapter.toJson(writer, value.exclude)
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
