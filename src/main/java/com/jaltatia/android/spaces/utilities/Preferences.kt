package com.jaltatia.android.spaces.utilities

import android.content.SharedPreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.iterator
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import org.slf4j.LoggerFactory

/**
 * Returns "" when the key is absent, so callers cannot tell an empty stored value from a missing
 * one.
 */
fun SharedPreferences.getString(key: String): String = getString(key, "")!!

/**
 * The caller's default is returned when the key is absent, so the non-null assertion only guards
 * the platform's nullable return type.
 */
fun SharedPreferences.getNonNullString(key: String, default: String): String =
    getString(key, default)!!

val PreferenceGroup.hasVisiblePreferences
    get() = anyPreference { preference -> preference.isVisible }

/**
 * Returns true if at least one preference for which the specified [predicate] function returns true.
 * Returns false otherwise.
 */
fun PreferenceGroup.anyPreference(predicate: (Preference) -> Boolean): Boolean {
    // Stops at the first match, so the predicate is not called for later preferences.
    for (preference in this) {
        if (predicate(preference)) return true
    }
    return false
}

fun Flow<Preferences>.handlingIOExceptions(): Flow<Preferences>
        = catch { exception ->
    // An IOException while reading is logged and replaced by empty preferences; anything else is rethrown
    if (exception is IOException) {
        LoggerFactory.getLogger("Preferences").error("Error reading preferences: {}", exception.exceptionSummary)
        emit(emptyPreferences())
    } else {
        throw exception
    }
}

@JvmName("hasVisiblePreferencesOf")
fun PreferenceGroup.getHasVisiblePreferences(): Boolean = hasVisiblePreferences
