/*
 * Converts MarkAsRead objects to and from JSON with Moshi. Reading walks the object's keys,
 * decodes topicId and category with a String adapter and content with a Content adapter, and then
 * builds the object through the defaults constructor, so that absent optional fields take their
 * Kotlin defaults. Writing always emits all three fields in a fixed order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class MarkAsReadJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MarkAsRead>() {
    /**
     * The order of the names matters: selectName returns 0, 1 or 2 for topicId, category and
     * content, and these match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topicId", "category", "content")

    /**
     * One String adapter serves both topicId and category, and the field-name argument only labels
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "topicId")

    private val contentAdapter: JsonAdapter<Content> = moshi.adapter(Content::class.java, emptySet(),
            "content")

    @Volatile
    private var constructorRef: Constructor<MarkAsRead>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(MarkAsRead)"
    }

    override fun fromJson(reader: JsonReader): MarkAsRead {
        var topicId: String? = null
        var category: String? = null
        var content: Content? = null
        // Bits left set mark parameters that take their default values
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. Unknown keys are
            // skipped together with their values.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected for every field, even the optional ones,
                    // instead of being treated as absent.
                    topicId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId",
                            "topicId", reader)
                }
                1 -> {
                    category = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                            "category", reader)
                    // Worked case: with only category present, mask0 goes from -1 to 0xFFFFFFFD,
                    // so the constructor applies the default to content only.
                    mask0 = mask0 and 0xfffffffd.toInt() // (1 shl 1).inv()
                }
                2 -> {
                    content = this.contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                            "content", reader)
                    mask0 = mask0 and 0xfffffffb.toInt() // (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // The constructor signature is the three fields, the default bitmask and a marker
        // argument, and the marker is passed as null.
        val localConstructor: Constructor<MarkAsRead> = this.constructorRef ?:
        MarkAsRead::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Content::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // topicId has no default, so a missing topicId throws here, after the whole object has
        // already been consumed.
        return localConstructor.newInstance(
                topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
                category,
                content,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: MarkAsRead?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topicId")
        stringAdapter.toJson(writer, value.topicId)

        writer.name("category")
        stringAdapter.toJson(writer, value.category)

        writer.name("content")
        contentAdapter.toJson(writer, value.content)

        writer.endObject()
    }
}
