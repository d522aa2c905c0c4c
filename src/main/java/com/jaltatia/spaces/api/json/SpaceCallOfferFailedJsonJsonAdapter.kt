/*
 * Reads and writes SpaceCallOfferFailedJson with Moshi, handing each property to a child adapter
 * that is looked up once at construction. fromJson matches object names against a fixed option
 * list and records in a bit mask which defaulted properties appeared. It then builds the object
 * directly when both appeared, or through the defaults constructor otherwise. toJson writes all
 * four names every time, including an error that is null.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SpaceCallOfferFailedJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpaceCallOfferFailedJson>() {
  /**
   * Option indexes 0 to 3 match the when branches in fromJson, so this order must change together
   * with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "category",
      "receivers", "error")

  private val spaceCallOfferFailedContentAdapter:
      JsonAdapter<SpaceCallOfferFailedContent> = moshi.adapter(SpaceCallOfferFailedContent::class.java,
      emptySet(), "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "category")

  private val listOfUserInfoAdapter: JsonAdapter<List<UserInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserInfo::class.java), emptySet(),
      "receivers")

  private val nullableSpaceCallOfferFailedErrorAdapter:
      JsonAdapter<SpaceCallOfferFailedError?> = moshi.adapter(SpaceCallOfferFailedError::class.java,
      emptySet(), "error")

  /**
   * Caches the reflective lookup of the defaults constructor; volatile makes a lookup done on one
   * thread visible to others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SpaceCallOfferFailedJson>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SpaceCallOfferFailedJson)"

  override fun fromJson(reader: JsonReader): SpaceCallOfferFailedJson {
    // Every bit starts set; bit 2 stands for receivers and bit 3 for error, and a set bit makes
    // the defaults constructor use the declared default.
    var mask0 = -1
    var content: SpaceCallOfferFailedContent? = null
    var category: String? = null
    var receivers: List<UserInfo>? = null
    var error: SpaceCallOfferFailedError? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          content = spaceCallOfferFailedContentAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("content", "content", reader)
        }
        1 -> {
          category = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("category", "category", reader)
        }
        2 -> {
          receivers = listOfUserInfoAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("receivers", "receivers", reader)
          // Clears bit 2 (0x4) because receivers was present, so its default is not applied.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null is accepted here and still counts as supplied, so bit 3 (0x8) is cleared
          // below.
          error = nullableSpaceCallOfferFailedErrorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 2 and 3 cleared, so both defaulted properties were read;
    // receivers is then non-null, which is why the !! holds.
    return if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SpaceCallOfferFailedJson(
        content = content ?: throw Util.missingProperty("content", "content", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        receivers = receivers!!,
        error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SpaceCallOfferFailedJson> =
          this.constructorRef ?:
          SpaceCallOfferFailedJson::class.java.getDeclaredConstructor(
          SpaceCallOfferFailedContent::class.java, String::class.java, List::class.java,
          SpaceCallOfferFailedError::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: when only content and category are present, mask0 stays -1, so receivers and
      // error both take their defaults; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          content ?: throw Util.missingProperty("content", "content", reader),
          category ?: throw Util.missingProperty("category", "category", reader),
          receivers,
          error,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SpaceCallOfferFailedJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    spaceCallOfferFailedContentAdapter.toJson(writer, value_.content)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("receivers")
    listOfUserInfoAdapter.toJson(writer, value_.receivers)
    writer.name("error")
    nullableSpaceCallOfferFailedErrorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
