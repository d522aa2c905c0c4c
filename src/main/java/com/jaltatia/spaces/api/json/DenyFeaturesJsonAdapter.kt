/*
 * Converts DenyFeatures to and from a JSON object with three optional string-set keys: sendChat,
 * attachmentUpload and recordMeeting. fromJson records in a bitmask which keys it read. When any
 * key is absent, it builds the object through the Kotlin default-arguments constructor, which is
 * found by reflection once and cached in constructorRef. toJson always writes all three keys in
 * that fixed order, and both directions share one set adapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [DenyFeatures].
 */
public class DenyFeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<DenyFeatures>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sendChat",
        "attachmentUpload",
        "recordMeeting",
    )

    private val nullableSetOfStringAdapter: JsonAdapter<Set<String>?> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(), "sendChat")

    override fun toString(): String = "GeneratedJsonAdapter(DenyFeatures)"

    override fun fromJson(reader: JsonReader): DenyFeatures {
        reader.beginObject()
        var sendChat: Set<String>? = null
        var attachmentUpload: Set<String>? = null
        var recordMeeting: Set<String>? = null
        // The mask starts with every bit set, and each key read clears its bit, so any of bits 0
        // to 2 still set marks a parameter left to its default. Example: reading only sendChat
        // gives -1 and ~1 = 0xfffffffe, so the other two take their defaults. Reading all three
        // gives 0xfffffff8.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // rather than its default.
                    sendChat = nullableSetOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    attachmentUpload = nullableSetOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    recordMeeting = nullableSetOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, and a repeated known key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties present: use the primary constructor, otherwise the defaults constructor
        return if (mask0 == 0xfffffff8.toInt()) {
            DenyFeatures(
                sendChat,
                attachmentUpload,
                recordMeeting,
            )
        } else {
            // The lookup runs only for the first incomplete object. The volatile field lets later
            // calls on any thread reuse it, and a race merely repeats the lookup.
            val constructor = this.constructorRef
                ?: DenyFeatures::class.java.getDeclaredConstructor(Set::class.java, Set::class.java, Set::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            constructor.newInstance(
                sendChat,
                attachmentUpload,
                recordMeeting,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DenyFeatures?): kotlin.Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sendChat")
        nullableSetOfStringAdapter.toJson(writer, value.sendChat)
        writer.name("attachmentUpload")
        nullableSetOfStringAdapter.toJson(writer, value.attachmentUpload)
        writer.name("recordMeeting")
        nullableSetOfStringAdapter.toJson(writer, value.recordMeeting)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<DenyFeatures>? = null
}
