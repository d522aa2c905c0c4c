/*
 * Moshi adapter that reads and writes SpaceCallingFeaturesUpdatedEvent using the "userId" and
 * "UC3Features" keys. fromJson walks the object and records in a bitmask whether the defaulted
 * features parameter was supplied. When it was, the event is built through the normal constructor.
 * Otherwise the Kotlin synthetic defaults constructor is called so that the empty-set default
 * applies.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.SpaceCallingFeature
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SpaceCallingFeaturesUpdatedEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpaceCallingFeaturesUpdatedEvent>() {

  /**
   * selectName returns positions in this list, so index 0 means userId and index 1 means
   * UC3Features; reordering the names breaks the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "UC3Features")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val setOfSpaceCallingFeatureAdapter: JsonAdapter<Set<SpaceCallingFeature>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, SpaceCallingFeature::class.java),
      emptySet(), "features")

  @Volatile
  private var constructorRef: Constructor<SpaceCallingFeaturesUpdatedEvent>? = null

  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("SpaceCallingFeaturesUpdatedEvent").append(')')
  }
  override fun fromJson(reader: JsonReader): SpaceCallingFeaturesUpdatedEvent {
    var userId: String? = null
    var features: Set<SpaceCallingFeature>? = null
    // All bits start set, and bit value 2 marks features as not yet supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // userId
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
        }
        1 -> {
          // features
          features = setOfSpaceCallingFeatureAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("features", "UC3Features", reader)
          // Starting from -1, clearing bit 2 gives -3, which the check after the loop treats as
          // features present.
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Features was read, so the normal constructor is used; userId is still required and throws
    // when missing.
    if (mask0 == -3) {
      return SpaceCallingFeaturesUpdatedEvent(
          userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
          features = features!!
      )
    }
    // The reflective lookup is cached. The field is volatile so other threads see the cached
    // constructor, and a race only repeats the lookup.
    var localConstructorRef = constructorRef
    if (localConstructorRef == null) {
      localConstructorRef = SpaceCallingFeaturesUpdatedEvent::class.java.getDeclaredConstructor(
          String::class.java,
          Set::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // mask0 is still -1 here, so the defaults constructor ignores the null features argument and
    // substitutes emptySet().
    return localConstructorRef.newInstance(
        userId ?: throw Util.missingProperty("userId", "userId", reader),
        features,
        mask0,
        null
    )
  }

  /**
   * Both keys are always written, including an empty features set.
   */
  override fun toJson(writer: JsonWriter, value_: SpaceCallingFeaturesUpdatedEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("UC3Features")
    setOfSpaceCallingFeatureAdapter.toJson(writer, value_.features)
    writer.endObject()
  }
}
