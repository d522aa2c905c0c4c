/*
 * Converts Invitee objects to and from JSON objects with the keys "invitee", "role" and
 * "inviteeType". Strings go through one shared String adapter and the type through the
 * InviteeUserType adapter, both taken from the Moshi instance at construction. fromJson collects
 * fields in any order, skips unknown keys, and then builds Invitee either directly or through a
 * cached reflective constructor when inviteeType was absent. toJson writes all three keys in a
 * fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InviteeJsonAdapter(moshi: Moshi) : JsonAdapter<Invitee>() {
    /**
     * Filled on the first read that lacks inviteeType and reused after that; volatile so other
     * threads see the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Invitee>? = null
    /**
     * selectName returns the index into this list (0 to 2), or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invitee", "role", "inviteeType")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "invitee")
    private val inviteeUserTypeAdapter: JsonAdapter<InviteeUserType> =
            moshi.adapter(InviteeUserType::class.java, emptySet(), "inviteeType")

    override fun toString(): String {
        StringBuilder(29).let {
            it.append("GeneratedJsonAdapter(Invitee)")
            return it.toString()
        }
    }

    override fun fromJson(reader: JsonReader): Invitee {
        var invitee: String? = null
        var role: String? = null
        var inviteeType: InviteeUserType? = null
        reader.beginObject()
        // Bit 2 stays set until inviteeType is read. A set bit marks the argument as left to
        // Invitee's declared default.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here, while an absent key fails
                // later with missingProperty.
                0 -> invitee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invitee", "invitee",
                        reader)
                1 -> role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
                2 -> {
                    inviteeType = inviteeUserTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inviteeType",
                            "inviteeType", reader)
                    mask = mask and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 2 (value 4) cleared is -5, so this branch is taken only when inviteeType was
        // read and a plain constructor call can be made.
        return if (mask == -5) {
            Invitee(
                    invitee = invitee ?: throw Util.missingProperty("invitee", "invitee", reader),
                    role = role ?: throw Util.missingProperty("role", "role", reader),
                    inviteeType = inviteeType as InviteeUserType
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = this.constructorRef
            // Looks up the constructor that takes the three fields plus the mask and a marker
            // argument. The null passed as inviteeType is ignored because its mask bit is still
            // set.
            val localConstructor: Constructor<Invitee> = localConstructorRef ?: Invitee::class.java.getDeclaredConstructor(String::class.java, String::class.java, InviteeUserType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                    invitee ?: throw Util.missingProperty("invitee", "invitee", reader),
                    role ?: throw Util.missingProperty("role", "role", reader),
                    inviteeType,
                    mask,
                    null
            )
        }
    }

    /**
     * Null is refused outright, so callers that need nulls must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Invitee?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invitee")
        stringAdapter.toJson(writer, value.invitee)
        writer.name("role")
        stringAdapter.toJson(writer, value.role)
        writer.name("inviteeType")
        inviteeUserTypeAdapter.toJson(writer, value.inviteeType)
        writer.endObject()
    }
}
