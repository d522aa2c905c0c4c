package com.jaltatia.spaces.api

import java.util.Locale

sealed class SpaceType
fun parseSpaceType(type: String): SpaceType {
    // Trimmed and lowercased with Locale.ROOT, so " Group " maps to GROUP_SPACE on any device
    // locale; other text becomes UnknownSpaceType.
    val normalized = type.trim().lowercase(Locale.ROOT)
    return when (normalized) {
        "direct" -> DIRECT_SPACE
        "group" -> GROUP_SPACE
        "personal" -> PERSONAL_MEETING_ROOM
        "calling" -> CALLING_SPACE
        else -> UnknownSpaceType(normalized)
    }
}
val String.asSpaceType: SpaceType get() = parseSpaceType(this)
