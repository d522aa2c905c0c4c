package com.jaltatia.spaces.api

import java.util.Locale

sealed class SpaceType

/**
 * The known space types; each prints as the name the server uses for it (the "type" of a space and
 * the "topictype" of a spaces query).
 */
object DIRECT_SPACE : SpaceType() {
    override fun toString() = "direct"
}

object GROUP_SPACE : SpaceType() {
    override fun toString() = "group"
}

object PERSONAL_MEETING_ROOM : SpaceType() {
    override fun toString() = "personal"
}

object CALLING_SPACE : SpaceType() {
    override fun toString() = "calling"
}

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
