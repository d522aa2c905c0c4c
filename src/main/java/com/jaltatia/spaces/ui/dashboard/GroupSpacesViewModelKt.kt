/*
 * Extension helpers for the group spaces list: case-insensitive title search, a pinned-only filter
 * and a capped list of thumbnail pictures; each filter returns the same list untouched when it has
 * nothing to filter on.
 */
@file:JvmName("GroupSpacesViewModelKt")

package com.jaltatia.spaces.ui.dashboard

import com.jaltatia.spaces.api.Space

import java.util.Locale

internal val Space.pictureUrls: List<String>
    get() = getPictureUrls(MAX_IMAGES_IN_SPACE_THUMBNAIL)

/**
 * Expects an already-lowercased query; both sides use Locale.ROOT, so matching does not vary with
 * the device locale.
 */
private fun Space.isMatchingString(lowercaseString: String): Boolean =
    title.lowercase(Locale.ROOT).contains(lowercaseString)

internal fun List<Space>.matchingString(string: String): List<Space> {
    return when {
        string.isEmpty() -> this
        else -> {
            // E.g. "Design" becomes "design" and matches the title "UX Design Team".
            val lowercaseString = string.lowercase(Locale.ROOT)
            filter { space: Space -> space.isMatchingString(lowercaseString) }
        }
    }
}

internal fun List<Space>.matchingFavorite(favorite: Boolean): List<Space> =
    when {
        favorite -> filter { it.isPinned }
        else -> this
    }

private const val MAX_IMAGES_IN_SPACE_THUMBNAIL: Int = 4
