/*
 * Converts UserPhoneNumber to and from a JSON object with the keys value, type, primary, verified
 * and private_num, using Moshi's streaming reader and writer. fromJson collects each field into a
 * nullable local and then builds the object. A bit mask records whether private_num appeared. If
 * it did, the ordinary constructor is called. If not, a cached reflective constructor lets
 * UserPhoneNumber apply its own default for that field.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserPhoneNumberJsonAdapter(moshi: Moshi) : JsonAdapter<UserPhoneNumber>() {

    /**
     * Holds the defaults constructor once it has been looked up. Volatile makes a value cached by
     * one thread visible to others; if two threads race, each does the lookup and stores an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserPhoneNumber>? = null

    /**
     * The order of these names fixes the indices that selectName returns (value=0 up to
     * private_num=4), so it must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("value", "type", "primary", "verified", "private_num")

    /**
     * Shared by the value and type fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi
            .adapter<String>(String::class.java, emptySet(), "value")

    /**
     * Adapter for the primitive boolean type, shared by primary, verified and private_num.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi
            .adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "primary")

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(UserPhoneNumber)") }

    /**
     * value, type, primary and verified are required. An explicit JSON null throws right away,
     * while a missing key throws only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): UserPhoneNumber {
        var value: String? = null
        var type: String? = null
        var primary: Boolean? = null
        var verified: Boolean? = null
        // This false is only a placeholder. When the key is absent, the constructor default
        // decides the value.
        var privateNumber: Boolean? = false
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    primary = booleanAdapter.fromJson(reader)
                    if (primary == null) {
                        throw Util.unexpectedNull("primary", "primary", reader)
                    }
                }
                3 -> {
                    verified = booleanAdapter.fromJson(reader)
                    if (verified == null) {
                        throw Util.unexpectedNull("verified", "verified", reader)
                    }
                }
                4 -> {
                    privateNumber = booleanAdapter.fromJson(reader)
                    if (privateNumber == null) {
                        throw Util.unexpectedNull("privateNumber", "private_num", reader)
                    }
                    // Clears bit 4 (0x10), the slot of privateNumber as the fifth constructor
                    // parameter.
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields never
                    // cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // ~0x10 is -17, the value after only bit 4 has been cleared. For example,
        // {"private_num":true,...} gives -17 and takes this path. Without that key the mask stays
        // -1 and the reflective path below is used.
        if (mask0 == 0x10.inv()) {
            return UserPhoneNumber(
                    value = value ?: throw Util.missingProperty("value__", "value", reader),
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    primary = primary ?: throw Util.missingProperty("primary", "primary", reader),
                    verified = verified ?: throw Util.missingProperty("verified", "verified", reader),
                    privateNumber = privateNumber ?: false
            )
        }

        // private_num was absent: let the synthetic defaults constructor supply its default value
        val localConstructor: Constructor<UserPhoneNumber> = this.constructorRef
                ?: UserPhoneNumber::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The arguments follow the declared parameter types. The mask, still -1 here, keeps bit 4
        // set, and the trailing null fills the marker slot.
        return localConstructor.newInstance(
                value ?: throw Util.missingProperty("value__", "value", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                primary ?: throw Util.missingProperty("primary", "primary", reader),
                verified ?: throw Util.missingProperty("verified", "verified", reader),
                privateNumber,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserPhoneNumber?) {
        // Nullable values must go through a nullSafe wrapper.
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("primary")
        booleanAdapter.toJson(writer, value_.primary)
        writer.name("verified")
        booleanAdapter.toJson(writer, value_.verified)
        // private_num is written every time, even when it holds the default.
        writer.name("private_num")
        booleanAdapter.toJson(writer, value_.privateNumber)
        writer.endObject()
    }
}
