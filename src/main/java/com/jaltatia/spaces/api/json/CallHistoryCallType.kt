/*
 * Call type whose JSON names match toString, which is the constant name lowercased with
 * Locale.ROOT, e.g. GROUP to "group".
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import java.util.Locale

enum class CallHistoryCallType {
    @Json(name = "aura") AURA,
    @Json(name = "spaces") SPACES,
    @Json(name = "group") GROUP;

    private val callType = name.lowercase(Locale.ROOT)
    override fun toString() = callType
}
