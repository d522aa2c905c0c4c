/*
 * Converts AnonymousUserAuthRequest to and from a JSON object keyed displayname, username and
 * picturefile, all non-null strings handled by one string adapter. fromJson requires displayname
 * but lets the other two keys be absent. It tracks their presence in a bit mask and calls the
 * constructor directly when both appear. Otherwise it calls Kotlin's default-argument constructor,
 * looked up by reflection and cached in constructorRef, so missing values take their declared
 * defaults. A JSON null for any key fails at once, and toJson writes all three keys every time.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class AnonymousUserAuthRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AnonymousUserAuthRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("displayname", "username",
            "picturefile")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "displayName")

    @Volatile
    private var constructorRef: Constructor<AnonymousUserAuthRequest>? = null

    override fun toString(): String {
        val size = 46
        return StringBuilder(size).append("GeneratedJsonAdapter(").append("AnonymousUserAuthRequest")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AnonymousUserAuthRequest {
        // A shared holder for each freshly read value, so it can be null-checked before being
        // assigned to the matching local.
        var value: String?
        reader.beginObject()
        var displayName: String? = null
        var username: String? = null
        // Bit 1 stands for username and bit 2 for picturefile. displayname has no default and
        // therefore no bit. Bits left set mark the parameters that the default-argument
        // constructor must fill in.
        var mask: Int
        mask = -1
        var pictureFile: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                // displayname clears no mask bit, because its presence is checked separately after
                // the loop.
                0 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("displayName", "displayname", reader)
                    }
                    displayName = value
                }
                1 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("username", "username", reader)
                    }
                    username = value
                    mask = mask and 2.inv()
                }
                2 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("pictureFile", "picturefile", reader)
                    }
                    pictureFile = value
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 1 and 2 cleared, meaning both optional keys arrived. The casts below
        // hold because each of those locals was then assigned a non-null value. For example, a
        // body with only displayname and username gives a mask of -3, which takes the reflective
        // path, where pictureFile gets its default.
        return if (mask == -7) {
            if (displayName == null) {
                throw Util.missingProperty("displayName", "displayname", reader)

            } else {
                AnonymousUserAuthRequest(displayName, username as String, pictureFile as String)
            }
        } else {
            val localConstructor = this.constructorRef
                    ?: AnonymousUserAuthRequest::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                this@AnonymousUserAuthRequestJsonAdapter.constructorRef = this
            }
            // The five slots match the reflected signature: three parameters, the mask, then a
            // null for the DefaultConstructorMarker. An absent optional key leaves its slot null,
            // and the mask tells the constructor to replace that value with the default.
            val args = arrayOfNulls<Any>(5)
            args[0] = displayName
                    ?: throw Util.missingProperty("displayName", "displayname", reader)
            args[1] = username
            args[2] = pictureFile
            args[3] = mask
            args[4] = null
            localConstructor.newInstance(*args)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnonymousUserAuthRequest?) {
        // Null is rejected rather than written as JSON null. Callers that need null output must
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("displayname")
            stringAdapter.toJson(writer, value_.displayName)

            writer.name("username")
            stringAdapter.toJson(writer, value_.username)

            writer.name("picturefile")
            stringAdapter.toJson(writer, value_.pictureFile)

            writer.endObject()
        }
    }
}
