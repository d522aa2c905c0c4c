package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import java.text.ParseException
import java.util.Locale

enum class CallType {
    @Json(name = "aura") AURA,
    @Json(name = "spaces") SPACES;

    /**
     * Uses Locale.ROOT so toString gives "aura" and "spaces", the same as the JSON names.
     */
    private val callType = name.lowercase(Locale.ROOT)

    override fun toString(): String = callType

}

/**
 * The call type named by its JSON name, in any case: "aura" or "spaces". Any other text throws
 * ParseException.
 */
val String.asCallType: CallType
    @Throws(ParseException::class)
    get() = CallType.values().firstOrNull { it.toString() == lowercase(Locale.ROOT) }
        ?: throw ParseException("Unknown call type \"$this\"", 0)
