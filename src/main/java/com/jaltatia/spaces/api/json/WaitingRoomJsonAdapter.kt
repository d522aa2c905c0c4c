/*
 * Moshi adapter for WaitingRoom that writes and reads an object with a single enabled field.
 * Reading clears bit 0 of a mask when the key appears. If the key never appears, the instance
 * comes from Kotlin's synthetic defaults constructor, so enabled takes its declared default. That
 * constructor is looked up by reflection on first use and then cached.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused", "UNUSED_PARAMETER", "UNCHECKED_CAST") // generated adapter
internal class WaitingRoomJsonAdapter(moshi: Moshi) : JsonAdapter<WaitingRoom>() {
    private val options: JsonReader.Options = JsonReader.Options.of("enabled")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

    @Volatile
    private var constructorRef: Constructor<WaitingRoom>? = null

    override fun toJson(writer: JsonWriter, value: WaitingRoom?): Unit = with(writer) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()

        name("enabled")
        nullableBooleanAdapter.toJson(this, value.enabled)

        endObject()
    }

    override fun fromJson(reader: JsonReader): WaitingRoom? = with(reader) {
        var enabled: Boolean? = null
        // A bit still set marks a field missing from the JSON, whose default then applies
        var mask = -1

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    enabled = nullableBooleanAdapter.fromJson(this)
                    // The bit is cleared on any occurrence, so "enabled": null stays null instead
                    // of becoming false.
                    mask = mask and 1.inv()
                }
                -1 -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // -1 with bit 0 cleared is -2, which means enabled was present.
        if (mask == -2) {
            WaitingRoom(
                enabled = enabled
            )
        } else {
            val localConstructor = constructorRef
                ?: WaitingRoom::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // A mask of -1 leaves bit 0 set, so the constructor uses false in place of the null
            // passed here.
            localConstructor.newInstance(enabled, mask, null)
        }
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("WaitingRoom").append(')')
    }
}
