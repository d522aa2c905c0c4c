/*
 * Converts SpaceCallingCompanyPolicyUser to and from JSON with Moshi, handing each property to an
 * adapter for its type. fromJson reads the object's fields in any order and skips unknown names.
 * It records in a bit mask which of the two defaulted properties were present. When both were
 * present it calls the primary constructor directly; otherwise it calls Kotlin's synthetic
 * default-argument constructor, which is looked up by reflection and cached, so that absent fields
 * take their declared defaults.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpaceCallingCompanyPolicyUserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SpaceCallingCompanyPolicyUser>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("isEnabled", "availableClients")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEnabled")

    private val setOfAvailableAuraClientAdapter: JsonAdapter<Set<AvailableAuraClient>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, AvailableAuraClient::class.java),
                emptySet(), "availableClients")

    @Volatile
    private var constructorRef: Constructor<SpaceCallingCompanyPolicyUser>? = null

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("SpaceCallingCompanyPolicyUser").append(')')
    }

    override fun fromJson(reader: JsonReader): SpaceCallingCompanyPolicyUser {
        var isEnabled: Boolean? = null

        var availableClients: Set<AvailableAuraClient>? = null


        // Bit mask of defaulted properties not yet seen: all bits start set and reading a field
        // clears its bit, with bit 0 for isEnabled and bit 1 for availableClients.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // isEnabled
                    isEnabled = nullableBooleanAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the property stays null
                    // instead of taking its default false.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    // availableClients
                    availableClients = setOfAvailableAuraClientAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availableClients", "availableClients", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every defaulted property was read: call the primary constructor
        if (mask0 == ((1 shl 0).inv() and (1 shl 1).inv()))
            // With both bits cleared the mask is -1 & ~1 & ~2 = -4; availableClients is then known
            // to be non-null because a null read throws above.
            return SpaceCallingCompanyPolicyUser(
                isEnabled,
                availableClients!!
            )
        else {
            // Set bits tell the synthetic constructor which parameters to replace with their
            // defaults: if only availableClients was read, mask0 is -3, so isEnabled becomes
            // false.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // Synthetic constructor that fills in defaults for the unset bits of the mask
                constructorRef = SpaceCallingCompanyPolicyUser::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Set::class.java,Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            return constructorRef.newInstance(isEnabled, availableClients , mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SpaceCallingCompanyPolicyUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isEnabled")
        nullableBooleanAdapter.toJson(writer, value_.isEnabled)

        writer.name("availableClients")
        setOfAvailableAuraClientAdapter.toJson(writer, value_.availableClients)

        writer.endObject()
    }
}
