/*
 * Reads and writes SpacesPagedResult as a JSON object keyed data, total, from, to,
 * previousPageUrl, nextPageUrl and unreadMissedCallCount. fromJson walks the object once, storing
 * each matched value in a local and skipping unknown keys. It records in _mask which defaulted
 * fields arrived. It then either calls the primary constructor or passes _mask to the synthetic
 * default-argument constructor, which is found by reflection once and cached in constructorRef.
 * toJson writes all seven keys in a fixed order through the same adapters.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.android.spaces.utilities.SkipBadItemsList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SpacesPagedResultJsonAdapter(
	moshi: Moshi
) : JsonAdapter<SpacesPagedResult>() {
	/**
	 * selectName returns the position of the matched key in this list, so the order here must
	 * match the when branches 0 to 6 in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("data", "total", "from",
			"to", "previousPageUrl", "nextPageUrl", "unreadMissedCallCount")

	private val spacesAdapter: JsonAdapter<List<SpaceData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SpaceData::class.java),
			setOf(SkipBadItemsList()), "spaces")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "previousPageUrl")

  @Volatile
  private var constructorRef: Constructor<SpacesPagedResult>? = null

  override fun toString(): String {
    return StringBuilder(39).append("GeneratedJsonAdapter(SpacesPagedResult)").toString()
  }

  override fun fromJson(reader: JsonReader): SpacesPagedResult {
    var spaces: List<SpaceData>? = null
    var total: Int? = null
    var from: Int? = null
    var to: Int? = null
    var previousPageUrl: String? = null
    var nextPageUrl: String? = null
    // Starts at 0 rather than null so a non-null Int can reach the primitive constructor parameter
    // when the key is absent; the set mask bit then makes the constructor use its default.
    var unreadMissedCallCount: Int? = 0

    // All bits set at the start; bits 4, 5 and 6 match constructor parameters previousPageUrl,
    // nextPageUrl and unreadMissedCallCount and are cleared when their key is read, and a bit
    // still set means use the default.
    var _mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          spaces = spacesAdapter.fromJson(reader)
        }
        1 -> {
          total = intAdapter.fromJson(reader)
          // A present but null total, from or to fails here, while an absent one fails after
          // endObject via missingProperty.
          if (total == null) {
            throw Util.unexpectedNull("total", "total", reader)
          }
        }
        2 -> {
          from = intAdapter.fromJson(reader)
          if (from == null) {
            throw Util.unexpectedNull("from", "from", reader)
          }
        }
        3 -> {
          to = intAdapter.fromJson(reader)
          if (to == null) {
            throw Util.unexpectedNull("to", "to", reader)
          }
        }
        4 -> {
          previousPageUrl = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x00000010.inv()
        }
        5 -> {
          nextPageUrl = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x00000020.inv()
        }
        6 -> {
          unreadMissedCallCount = intAdapter.fromJson(reader)
          if (unreadMissedCallCount == null) {
            throw Util.unexpectedNull("unreadMissedCallCount", "unreadMissedCallCount", reader)
          }
          _mask = _mask and 0x00000040.inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFF8F is -1 with bits 4 to 6 cleared, so this path runs only when all three defaulted
    // keys appeared; for example, a payload with only previousPageUrl leaves 0xFFFFFFEF and takes
    // the reflective path.
    if (_mask == 0xFFFFFF8F.toInt()) {
      return SpacesPagedResult(
          spaces = spaces,
          total = total ?: throw Util.missingProperty("total", "total", reader),
          from = from ?: throw Util.missingProperty("from", "from", reader),
          to = to ?: throw Util.missingProperty("to", "to", reader),
          previousPageUrl = previousPageUrl,
          nextPageUrl = nextPageUrl,
          unreadMissedCallCount = unreadMissedCallCount!!
      )
    } else {
      val localConstructor: Constructor<SpacesPagedResult> = this.constructorRef ?: SpacesPagedResult::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          spaces,
          total ?: throw Util.missingProperty("total", "total", reader),
          from ?: throw Util.missingProperty("from", "from", reader),
          to ?: throw Util.missingProperty("to", "to", reader),
          previousPageUrl,
          nextPageUrl,
          unreadMissedCallCount,
          _mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SpacesPagedResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    spacesAdapter.toJson(writer, value_.spaces)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("from")
    intAdapter.toJson(writer, value_.from)
    writer.name("to")
    intAdapter.toJson(writer, value_.to)
    writer.name("previousPageUrl")
    nullableStringAdapter.toJson(writer, value_.previousPageUrl)
    writer.name("nextPageUrl")
    nullableStringAdapter.toJson(writer, value_.nextPageUrl)
    writer.name("unreadMissedCallCount")
    intAdapter.toJson(writer, value_.unreadMissedCallCount)
    writer.endObject()
  }
}
