/*
 * Enumerates five named video layout kinds that carry no extra data.
 */
package com.jaltatia.spaces.api

enum class VideoLayoutType {
    SHOWCASE, GRID, AS_LECTURE, CONCERT_CENTER, AS_WITH_STRIP_LIMITED
}
