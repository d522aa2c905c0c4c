/*
 * Lists the background themes and maps text to them without regard to case.
 */
package com.jaltatia.spaces.api.json

import java.util.Locale

enum class BackgroundTheme {
    CAFE,
    CLASSROOM,
    CONFERENCEROOM,
    AVAYACONFROOM,
    AUDITORIUM,
    NONE;

    companion object {
        @JvmStatic
        fun fromString(theme: String?): BackgroundTheme? {
            // The root locale keeps uppercasing independent of the device language, and null or
            // unrecognised text returns null instead of throwing.
            return when (theme?.uppercase(Locale.ROOT)) {
                "CAFE" -> CAFE
                "CLASSROOM" -> CLASSROOM
                "CONFERENCEROOM" -> CONFERENCEROOM
                "AVAYACONFROOM" -> AVAYACONFROOM
                "AUDITORIUM" -> AUDITORIUM
                "NONE" -> NONE
                else -> null
            }
        }
    }
}
