/*
 * Converts User objects to and from JSON objects keyed by _id, username, displayname, picture_url
 * and type. Reading collects each recognised value into a local and records in a bit mask which
 * ones appeared. It then calls the Kotlin defaults constructor of User, which is looked up once by
 * reflection and cached, so absent properties take their declared defaults. Writing emits all five
 * keys in a fixed order. Both directions reuse the String adapters obtained from the Moshi
 * instance at construction.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * A {link JsonAdapter JsonAdapter} that serializes a [User] with the names of the
 * fields/properties exactly as they appear in the JSON.
 *
 * Properties missing from the JSON keep the default values of the [User] constructor.
 */
@Suppress("ArrayInDataClass", "SpellCheckingInspection")
class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {

    /**
     * The index order here is what selectName returns below, from 0 for _id up to 4 for type.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("_id", "username", "displayname", "picture_url", "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "pictureUrl"
    )

    /**
     * Filled on the first fromJson call; volatile so other threads see the stored reference, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<User>? = null

    /**
     * Capacity 26 is exactly the length of GeneratedJsonAdapter(User).
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')')
    }

    override fun fromJson(reader: JsonReader): User {
        var id: String? = null
        var username: String? = null
        var displayName: String? = null
        var pictureUrl: String? = null
        var type: String? = null
        // A cleared bit marks a property read from the JSON; set bits use the constructor default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                /** `_id` is secured as non-null because we must have User id */
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "_id", reader)

                1 -> {
                    username = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("username", "username", reader)
                    // Clears bit 1 (value 2); bit 0 belongs to id, which has no default and is
                    // never cleared.
                    mask = mask and 4294967293L.toInt()
                }
                2 -> {
                    displayName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayName", "displayname", reader)
                    mask = mask and 4294967291L.toInt()
                }
                3 -> {
                    pictureUrl = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears bit 3, so the result keeps null instead
                    // of DEFAULT_NO_IMAGE_URL.
                    mask = mask and 4294967287L.toInt()
                }
                4 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 4294967279L.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: an object with only _id and displayname leaves mask 0xFFFFFFFB, so the
        // constructor supplies the defaults for username, pictureUrl and type.
        var constructor = constructorRef
        if (constructor == null) {
            // Matches the synthetic constructor Kotlin generates for default arguments: the five
            // properties, the int mask, and a marker parameter passed as null.
            constructor = User::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = constructor
        }

        val result = constructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            username,
            displayName,
            pictureUrl,
            type,
            mask,
            null
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("displayname")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("picture_url")
        nullableStringAdapter.toJson(writer, value.pictureUrl)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
