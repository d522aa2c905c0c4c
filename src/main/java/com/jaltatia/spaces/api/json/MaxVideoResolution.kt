/*
 * Lists the maximum video resolution values. Each constant uses the same string as its Moshi @Json
 * name and its toString, and fromString parses those strings back.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import java.util.Locale

enum class MaxVideoResolution {
    @Json(name = "720P")
    RESOLUTION_720P,
    @Json(name = "480P")
    RESOLUTION_480P,
    @Json(name = "360P")
    RESOLUTION_360P,
    @Json(name = "NONE")
    RESOLUTION_NONE;

    override fun toString() = when (this) {
        RESOLUTION_720P -> "720P"
        RESOLUTION_480P -> "480P"
        RESOLUTION_360P -> "360P"
        RESOLUTION_NONE -> "NONE"
    }

    companion object {
        /**
         * The input is uppercased with Locale.ROOT, so matching ignores case and the device
         * locale: "480p" gives RESOLUTION_480P. Null or unrecognised input returns null instead of
         * throwing.
         */
        fun fromString(resolution: String?): MaxVideoResolution? {
           return when (resolution?.uppercase(Locale.ROOT)) {
                "360P" -> RESOLUTION_360P
                "480P" -> RESOLUTION_480P
                "720P" -> RESOLUTION_720P
                "NONE" -> RESOLUTION_NONE
                else -> null
            }
        }
    }
}
