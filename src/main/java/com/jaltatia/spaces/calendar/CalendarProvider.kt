/*
 * Maps each calendar provider to its lowercase name; fromString gives OUTLOOK only for "outlook"
 * and GOOGLE for any other text.
 */
package com.jaltatia.spaces.calendar

import kotlin.jvm.JvmStatic

enum class CalendarProvider(private val asString: String) {
    OUTLOOK("outlook"),
    GOOGLE("google");

    fun asString() = asString

    companion object {
        @JvmStatic
        fun fromString(providerName: String) = when (providerName) {
            OUTLOOK.asString -> OUTLOOK
            else -> GOOGLE
        }
    }
}
