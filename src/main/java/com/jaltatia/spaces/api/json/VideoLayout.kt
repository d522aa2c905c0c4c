/*
 * Lists the video layouts and maps a layout name to its constant.
 */
package com.jaltatia.spaces.api.json

import java.util.Locale

enum class VideoLayout {
    SHOWCASE,

    GRID,

    AS_LECTURE,

    CONCERT_CENTER,

    AS_WITH_STRIP_LIMITED,

    AI_COLLAB_OVERLAY,

    THEME;

    companion object {
        /**
         * Matching ignores letter case because the name is upper-cased with Locale.ROOT, so "grid"
         * gives GRID on any device locale; null or an unlisted name gives null instead of
         * throwing.
         */
        @JvmStatic
        fun fromString(layout: String?): VideoLayout? = when (layout?.uppercase(Locale.ROOT)) {
            "CONCERT_CENTER" -> CONCERT_CENTER
            "AS_LECTURE" -> AS_LECTURE
            "AS_WITH_STRIP_LIMITED" -> AS_WITH_STRIP_LIMITED
            "GRID" -> GRID
            "THEME" -> THEME
            "AI_COLLAB_OVERLAY" -> AI_COLLAB_OVERLAY
            "SHOWCASE" -> SHOWCASE
            else -> null
        }
    }
}
