/*
 * Moshi adapter that converts between JSON objects and Colleague. fromJson matches each known key
 * by its index in options, rejects explicit nulls for the non-nullable fields, skips unknown keys,
 * and clears one bit of mask0 for each defaulted property it sees. After the object ends, it calls
 * the primary constructor when all five defaulted properties appeared. Otherwise it calls the
 * cached synthetic constructor, which fills in defaults for the bits still set. toJson writes all
 * six keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ColleagueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Colleague>() {

    /**
     * The order must match the when branches in fromJson, because selectName returns the index of
     * the matched key, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id",
        "username",
        "displayname",
        "picture_url",
        "emails",
        "phone_numbers"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Same String type as stringAdapter, but its result gets no null check, so picture_url may be
     * JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pictureUrl")

    private val listOfEmailAdapter: JsonAdapter<List<Email>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Email::class.java),
            emptySet(),
            "emails"
        )

    private val listOfUserPhoneNumberAdapter: JsonAdapter<List<UserPhoneNumber>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UserPhoneNumber::class.java),
            emptySet(),
            "phoneNumbers"
        )

    /**
     * Looked up on the first object that lacks a defaulted key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<Colleague>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Colleague)"

    override fun fromJson(reader: JsonReader): Colleague {
        var id: String? = null
        var username: String? = null
        var displayName: String? = null
        var pictureUrl: String? = null
        var emails: List<Email>? = null
        var phoneNumbers: List<UserPhoneNumber>? = null

        // Bit n stands for constructor parameter n, and a set bit means that parameter takes its
        // default. id is parameter 0 and has no default, so bit 0 is never cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No mask bit is used here. An explicit null fails at this point, and a
                    // missing _id fails later through missingProperty.
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "_id", reader)
                }

                1 -> {
                    username = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("username", "username", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    displayName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayName", "displayname", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    // pictureUrl is nullable
                    pictureUrl = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // counts as present.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    emails = listOfEmailAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("emails", "emails", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    phoneNumbers = listOfUserPhoneNumberAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("phoneNumbers", "phone_numbers", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                -1 -> {
                    // Unknown keys and their values are skipped, including nested objects or
                    // arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If every property with a default value was present, we can call the primary constructor.
        if (mask0 == 0xffffffc1.toInt()) {
            // 0xffffffc1 has bits 1 to 5 cleared. For example, if emails is missing, bit 4 stays
            // set, mask0 is 0xffffffd1, and this branch is skipped. The casts hold because each
            // cleared bit means a non-null value was assigned.
            return Colleague(
                id = id ?: throw Util.missingProperty("id", "_id", reader),
                username = username as String,
                displayName = displayName as String,
                pictureUrl = pictureUrl,
                emails = emails as List<Email>,
                phoneNumbers = phoneNumbers as List<UserPhoneNumber>
            )
        }

        // Otherwise call the synthetic constructor (default values)
        val localConstructor = constructorRef
            ?: Colleague::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Missing fields are passed as null, and the synthetic constructor ignores them because
        // their mask bits are set. The final null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            username,
            displayName,
            pictureUrl,
            emails,
            phoneNumbers,
            mask0,
            null
        )
    }

    /**
     * Defaulted fields are written too, so empty strings and lists appear in the output rather
     * than being left out.
     */
    override fun toJson(writer: JsonWriter, value: Colleague?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("_id")
        stringAdapter.toJson(writer, value.id)

        writer.name("username")
        stringAdapter.toJson(writer, value.username)

        writer.name("displayname")
        stringAdapter.toJson(writer, value.displayName)

        writer.name("picture_url")
        nullableStringAdapter.toJson(writer, value.pictureUrl)

        writer.name("emails")
        listOfEmailAdapter.toJson(writer, value.emails)

        writer.name("phone_numbers")
        listOfUserPhoneNumberAdapter.toJson(writer, value.phoneNumbers)

        writer.endObject()
    }
}
