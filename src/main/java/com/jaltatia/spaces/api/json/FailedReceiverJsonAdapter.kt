/*
 * Converts FailedReceiver objects to and from JSON objects keyed _id, displayname, username,
 * picture_url, type and error. fromJson collects values in any key order and marks in a bit mask
 * which defaultable fields appeared. It then calls the primary constructor when all of them
 * appeared. Otherwise it uses a cached reflective constructor that lets the class supply defaults.
 * toJson writes all six keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.ResponseError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FailedReceiverJsonAdapter(moshi: Moshi) : JsonAdapter<FailedReceiver>() {
  /**
   * The position in this list is what selectName returns, so it must match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "displayname",
      "username", "picture_url", "type", "error")

  /**
   * One adapter serves id, displayName, username and type, and each caller turns a JSON null into
   * an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pictureUrl")

  private val nullableResponseErrorAdapter: JsonAdapter<ResponseError?> =
      moshi.adapter(ResponseError::class.java, emptySet(), "error")

  /**
   * Cached on first use; concurrent first calls may each look it up, and any result is equivalent.
   */
  @Volatile
  private var constructorRef: Constructor<FailedReceiver>? = null

  /**
   * Capacity 36 is the exact length of GeneratedJsonAdapter(FailedReceiver): 21 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FailedReceiver").append(')') }

  override fun fromJson(reader: JsonReader): FailedReceiver {
    var id: String? = null
    var displayName: String? = null
    var username: String? = null
    var pictureUrl: String? = null
    var type: String? = null
    var error: ResponseError? = null
    // All bits start set; reading picture_url, type and error clears bits 3, 4 and 5, matching
    // those constructor parameters' positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values; a repeated known key overwrites the
          // earlier value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        1 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "displayname", reader)
        2 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
        3 -> {
          pictureUrl = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so null replaces the default instead of
          // falling back to it.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          error = nullableResponseErrorAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // All defaulted properties were present, so the primary constructor can be used directly
    if (mask0 == 0xffffffc7.toInt()) {
      // The cast of type cannot fail here, because bit 4 is cleared only after a non-null read.
      return FailedReceiver(
          id = id ?: throw Util.missingProperty("id", "_id", reader),
          displayName = displayName ?: throw Util.missingProperty("displayName", "displayname", reader),
          username = username ?: throw Util.missingProperty("username", "username", reader),
          pictureUrl = pictureUrl,
          type = type as String,
          error = error
      )
    }
    // The trailing Int receives the mask and the marker selects the synthetic constructor; set
    // bits mark arguments FailedReceiver fills with defaults.
    val constructorRef = this.constructorRef ?:
        FailedReceiver::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        ResponseError::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return constructorRef.newInstance(
        id ?: throw Util.missingProperty("id", "_id", reader),
        displayName ?: throw Util.missingProperty("displayName", "displayname", reader),
        username ?: throw Util.missingProperty("username", "username", reader),
        pictureUrl,
        type,
        error,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: FailedReceiver?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("displayname")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("picture_url")
    // Null pictureUrl and error are passed on as null, and the writer's serializeNulls setting
    // decides whether they appear.
    nullableStringAdapter.toJson(writer, value_.pictureUrl)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("error")
    nullableResponseErrorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
