package io.zang.spaces

import android.content.Context

/**
 * Shared by the fragment and both crash triggers, so their log lines appear under one tag.
 * Clearing a preference file removes its entries but leaves the file in place.
 */
internal const val logTag = "DeveloperTools"

/** Preference files that are cleared together with the default preferences. */
internal val preferenceFiles = listOf(
    "Side.Bar",
    "ChatInput",
    "NtfIds.TopicIds.map",
    "Equinox",
    "avport.",
    PreferenceKeys.PREF_FILE_CONTENT_PUBLISHER,
    "push.messages",
    "lastUser",
    "endpoints.dict",
    "StoreSettings"
)

/** Clears all entries of the SharedPreferences file [prefFilename]. */
internal fun Context.deletePreferenceFile(prefFilename: String) {
    // Clear all shared preferences from the file
    getSharedPreferences(prefFilename, Context.MODE_PRIVATE)
        .edit()
        .clear()
        .commit() // commit writes synchronously
}
