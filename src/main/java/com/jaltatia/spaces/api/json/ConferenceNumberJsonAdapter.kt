/*
 * Converts between JSON objects and ConferenceNumber in both directions using Moshi. fromJson
 * reads the object key by key through a name table and hands each value to a shared String, Int or
 * Boolean adapter. Along the way it records in a bit mask which of the tracked properties
 * appeared. When all of them appeared it calls the primary constructor directly. Otherwise it
 * calls the Kotlin default-argument constructor through reflection, caching it after the first
 * lookup, and passes the mask so that absent values fall back to their defaults. toJson writes all
 * nine properties in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ConferenceNumber].
 */
internal class ConferenceNumberJsonAdapter(moshi: Moshi) : JsonAdapter<ConferenceNumber>() {

    override fun toString(): String = "GeneratedJsonAdapter(ConferenceNumber)"

    /**
     * The index in this table is what selectName returns, so the when branches below depend on
     * this order. The JSON key "_id" maps to the id property, and any key not listed yields -1.
     */
    private val options = JsonReader.Options.of("_id", "number", "locale", "country", "description", "flag", "order", "tollFree", "hidden")

    /**
     * One String adapter serves all six string properties. The last argument is only the property
     * name Moshi uses in error messages.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "order")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "tollFree")

    @Volatile
    private var constructorRef: Constructor<ConferenceNumber>? = null

    override fun fromJson(reader: JsonReader): ConferenceNumber? {
        var id: String? = null
        var number: String? = null
        var locale: String? = null
        var country: String? = null
        var description: String? = null
        var flag: String? = null
        // These primitive starting values reach the object only when the mask shows the key was
        // read. Otherwise the default-argument constructor ignores them.
        var order = 0
        var tollFree = false
        var hidden = false

        reader.run {
            // Each cleared bit marks a defaulted property that was present in the JSON
            var mask = -1

            beginObject()

            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        // Unknown keys are consumed and dropped, so extra fields in the JSON do
                        // not fail parsing.
                        skipName()
                        skipValue()
                    }

                    0 -> {
                        // A JSON null is rejected rather than stored. Bit 0 corresponds to id's
                        // position as the first constructor parameter.
                        id = stringAdapter.fromJson(this) ?: throw unexpectedNull("id", "_id", this)
                        mask = mask and 1.inv()
                    }
                    // number, country and description carry no mask bit, so their absence is
                    // caught only by missingProperty when the object is built.
                    1 -> number = stringAdapter.fromJson(reader) ?: throw unexpectedNull("number", "number", reader)
                    2 -> {
                        val fromJson: String? = stringAdapter.fromJson(reader)
                        locale = fromJson ?: throw unexpectedNull("locale", "locale", reader)
                        mask = mask and 4.inv()
                    }

                    3 -> country = stringAdapter.fromJson(reader) ?: throw unexpectedNull("country", "country", reader)
                    4 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description", "description", reader)
                    5 -> {
                        flag = stringAdapter.fromJson(reader) ?: throw unexpectedNull("flag", "flag", reader)
                        mask = mask and 0x20.inv()
                    }
                    6 -> {
                        order = intAdapter.fromJson(reader) ?: throw unexpectedNull("order", "order", reader)
                        mask = mask and 0x40.inv()
                    }
                    7 -> {
                        tollFree = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("tollFree", "tollFree", reader)
                        mask = mask and 0x80.inv()
                    }
                    8 -> {
                        hidden = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hidden", "hidden", reader)
                        mask = mask and 0x100.inv()
                    }
                }
            }

            endObject()

            // The mask equals this value exactly when every tracked property was read, that is -1
            // with bits 0, 2, 5, 6, 7 and 8 cleared. The casts below cannot fail because each bit
            // was cleared right after its variable was assigned.
            if (mask == (1.inv() and 4.inv() and 0x20.inv() and 0x40.inv() and 0x80.inv() and 0x100.inv())) {
                return ConferenceNumber(
                    id = id as String,
                    number = number ?: throw missingProperty("number", "number", reader),
                    locale = locale as String,
                    country = country ?: throw missingProperty("country", "country", reader),
                    description = description ?: throw missingProperty("description", "description", reader),
                    flag = flag as String,
                    order = order,
                    tollFree = tollFree,
                    hidden = hidden,
                )
            } else {
                // Some tracked property was absent. For example, JSON without "hidden" leaves bit
                // 8 set, which makes the constructor use hidden's default and ignore the false
                // passed in. The parameter types must match the nine properties plus the trailing
                // mask Int and marker.
                val localConstructor = constructorRef
                    ?: ConferenceNumber::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                        .also {
                            constructorRef = it
                        }

                // Null arguments for absent String properties are replaced by defaults inside the
                // constructor because their bits are still set. The final null fills the marker
                // parameter.
                return localConstructor.newInstance(
                    id,
                    number ?: throw missingProperty("number", "number", reader),
                    locale,
                    country ?: throw missingProperty("country", "country", reader),
                    description ?: throw missingProperty("description", "description", reader),
                    flag,
                    order,
                    tollFree,
                    hidden,
                    mask,
                    null,
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConferenceNumber?) {
        // Null has no object form here. Callers that may hold null use the nullSafe() wrapper
        // instead.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.run {
            beginObject()

            // The id property is written under "_id", the key fromJson reads. All nine keys are
            // written even when they hold default values.
            name("_id")
            stringAdapter.toJson(this, value_.id)

            name("number")
            stringAdapter.toJson(this, value_.number)

            name("locale")
            stringAdapter.toJson(this, value_.locale)

            name("country")
            stringAdapter.toJson(this, value_.country)

            name("description")
            stringAdapter.toJson(this, value_.description)

            name("flag")
            stringAdapter.toJson(this, value_.flag)

            name("order")
            intAdapter.toJson(this, value_.order)

            name("tollFree")
            booleanAdapter.toJson(this, value_.tollFree)

            name("hidden")
            booleanAdapter.toJson(this, value_.hidden)

            endObject()
        }
    }
}
