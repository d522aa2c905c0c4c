package com.jaltatia.spaces.api

import com.squareup.moshi.Json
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
