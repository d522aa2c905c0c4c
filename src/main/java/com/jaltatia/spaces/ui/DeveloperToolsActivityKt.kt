@file:JvmName("DeveloperToolsActivityKt")

package com.jaltatia.spaces.ui

import android.content.Context

// Shared preferences files that are cleared, together with the default SharedPreferences file
// and the OAuth token file, when the app data is reset.
internal val preferenceFiles: List<String> = listOf(
    "ChatInput",
    "Equinox",
    "avport.",
    "com.briveza.os.ContentPublisher",
    "push.messages",
    "lastUser",
    "endpoints.dict",
    "StoreSettings"
)

/**
 * commit() writes synchronously, so the file is empty on disk before the caller continues. The
 * file itself is kept.
 */
internal fun Context.deletePreferenceFile(prefFilename: String) {
    getSharedPreferences(prefFilename, Context.MODE_PRIVATE).edit().clear().commit()
}
