/*
 * Reads and writes FeaturesRolloutData as a JSON object with the keys mdProviders,
 * activityNotifications and features, each handled by a Moshi adapter obtained once when this
 * adapter is built. fromJson walks the object, records in a bit mask which keys it saw, then
 * builds the instance through the Kotlin default-arguments constructor, which it looks up by
 * reflection and caches. toJson writes all three keys in a fixed order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeaturesRolloutDataJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturesRolloutData>() {

    /**
     * selectName returns the position in this list (0, 1 or 2), or -1 for any other key, and the
     * when below depends on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mdProviders", "activityNotifications", "features")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "mdProviders")

    private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> = moshi.adapter<List<Any>?>(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "activityNotifications")

    /**
     * Boolean is given as its boxed Java type so that the map's value type is an object type.
     */
    private val nullableMapOfStringBooleanAdapter: JsonAdapter<Map<String, Boolean>?> = moshi.adapter<Map<String, Boolean>?>(Types.newParameterizedType(Map::class.java, String::class.java, Boolean::class.javaObjectType), emptySet(), "features")

    /**
     * Set on the first fromJson call and reused after that; volatile so that a value stored by one
     * thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<FeaturesRolloutData>? = null

    override fun toString(): String {
        return StringBuilder(41).append("GeneratedJsonAdapter(").append("FeaturesRolloutData").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): FeaturesRolloutData? {
        var mdProviders: List<String>? = null
        var activityNotifications: List<Any>? = null
        var features: Map<String, Boolean>? = null
        // All bits set means every parameter takes its default, and each key found clears its own
        // bit. Example: input {"features":{}} clears only bit 2, giving 0xfffffffb, so mdProviders
        // and activityNotifications keep their null defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mdProviders = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    activityNotifications = nullableListOfAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    features = nullableMapOfStringBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // This constructor takes the three values, the mask and a marker, and a set mask bit makes
        // it use that parameter's default instead of the value passed in.
        val localConstructor: Constructor<FeaturesRolloutData> = this.constructorRef
            ?: FeaturesRolloutData::class.java.getDeclaredConstructor(List::class.java, List::class.java, MutableMap::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(mdProviders, activityNotifications, features, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: FeaturesRolloutData?) {
        // Only non-null values are accepted here; nulls must go through nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mdProviders")
        nullableListOfStringAdapter.toJson(writer, value.mdProviders)
        writer.name("activityNotifications")
        nullableListOfAnyAdapter.toJson(writer, value.activityNotifications)
        writer.name("features")
        nullableMapOfStringBooleanAdapter.toJson(writer, value.features)
        writer.endObject()
    }
}
