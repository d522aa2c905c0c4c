/*
 * Converts Colleagues to and from a JSON object whose list sits under the data key. fromJson reads
 * the keys in any order through delegate adapters taken from Moshi at construction and skips
 * unknown keys. It then calls the primary constructor when nextPageUrl was present, or a cached
 * reflective default-arguments constructor when it was not. toJson writes all four keys in a fixed
 * order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ColleaguesJsonAdapter(moshi: Moshi) : JsonAdapter<Colleagues>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "from", "to", "nextPageUrl")

    private val nullableListOfColleagueAdapter: JsonAdapter<List<Colleague>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Colleague::class.java), emptySet(), "colleagues")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "from")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nextPageUrl")

    /**
     * Caches the reflective constructor. It is volatile so a lookup stored by one thread is seen
     * by others, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Colleagues>? = null

    /**
     * Capacity 32 is the exact result length: 21 for the prefix, 10 for the name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Colleagues").append(')')
    }

    override fun fromJson(reader: JsonReader): Colleagues? {
        return reader.run {
            beginObject()
            
            var colleagues: List<Colleague>? = null
            var from: Int? = null
            var to: Int? = null
            var nextPageUrl: String? = null
            // Bit mask of parameters that still need defaults; -1 starts with every bit set, and
            // only bit 3 (nextPageUrl) is ever cleared.
            var mask0 = -1
    
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // colleagues
                        colleagues = nullableListOfColleagueAdapter.fromJson(this)
                    }
                    // A JSON null for from throws at once; a missing key is caught later, when the
                    // object is built.
                    1 -> {
                        // from
                        from = intAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("from", "from", this)
                    }
                    2 -> {
                        // to
                        to = intAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("to", "to", this)
                    }
                    3 -> {
                        // nextPageUrl
                        nextPageUrl = nullableStringAdapter.fromJson(this)
                        // Clears bit 3 (value 8), so a present nextPageUrl turns -1 into -9, even
                        // when its value is JSON null.
                        mask0 = mask0 and 0xfffffff7.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // -9 means nextPageUrl was seen, so no default is needed and the primary constructor
            // is called directly.
            if (mask0 == -9) {
                Colleagues(
                    colleagues = colleagues,
                    from = from ?: throw Util.missingProperty("from", "from", this),
                    to = to ?: throw Util.missingProperty("to", "to", this),
                    nextPageUrl = nextPageUrl
                )
            } else {
                // The parameters mirror Kotlin's synthetic default-arguments constructor: the four
                // properties, an int mask and a marker. Bit 3 still set asks it to apply
                // nextPageUrl's declared default.
                val localConstructor: Constructor<Colleagues> = this@ColleaguesJsonAdapter.constructorRef ?:
                Colleagues::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this@ColleaguesJsonAdapter.constructorRef = it
                }
                localConstructor.newInstance(
                    /* colleagues = */ colleagues,
                    /* from = */ from ?: throw Util.missingProperty("from", "from", reader),
                    /* to = */ to ?: throw Util.missingProperty("to", "to", reader),
                    /* nextPageUrl = */ nextPageUrl,
                    /* safeConstructormask = */ mask0,
                    /* safeConstructorDefaultConstructorMarker = */ null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Colleagues?) {
        // Callers that need null support must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("data")
            nullableListOfColleagueAdapter.toJson(writer, value_.colleagues)
            name("from")
            intAdapter.toJson(writer, value_.from)
            name("to")
            intAdapter.toJson(writer, value_.to)
            name("nextPageUrl")
            nullableStringAdapter.toJson(writer, value_.nextPageUrl)
            endObject()
        }
    }
}
