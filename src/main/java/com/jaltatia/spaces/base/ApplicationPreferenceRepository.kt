/*
 * Provides the application-wide Preferences DataStore and helpers that read night mode and two
 * feature override states from it. The delegate creates one store for the process on first access,
 * and the listed SharedPreferences migrations run before the first read.
 */
package com.jaltatia.spaces.base

import android.content.Context
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

import com.jaltatia.spaces.AUDIO_DEVICE_MANAGER_OVERRIDE_KEY
import com.jaltatia.spaces.NIGHT_MODE_KEY
import com.jaltatia.spaces.TELECOM_MANAGER_OVERRIDE_KEY

import kotlinx.coroutines.flow.first

private const val DATASTORE_APPLICATION = "DATASTORE_APPLICATION"

val Context.applicationDatastore: DataStore<Preferences> by preferencesDataStore(
	name = DATASTORE_APPLICATION,
	produceMigrations = {
		listOf(
			//moving values from older shared preferences files into the application datastore
			SharedPreferencesMigration(it, "push.messages", setOf("FCM_PROJECT_ID")),
			SharedPreferencesMigration(it, "com.jaltatia.spaces_preferences", setOf("night_mode"))
		)
	}
)

/**
 * Reads only the current snapshot via first(); when the key is absent, the API-level default is
 * used.
 */
suspend fun DataStore<Preferences>.nightMode() = data.first()[NIGHT_MODE_KEY] ?: getDefaultNightModeValue()

/**
 * Android 9 (API 28) and newer follow the system setting; older versions default to night mode
 * off.
 */
fun getDefaultNightModeValue() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
	MODE_NIGHT_FOLLOW_SYSTEM
} else {
	MODE_NIGHT_NO
}

/**
 * Both override readers pass the raw string to the shared parser, and that string is null when the
 * key is unset.
 */
internal val Preferences.telecomManagerOverride: UserFeatureOverrideState
	get() = parseUserFeatureOverrideStateString(this[TELECOM_MANAGER_OVERRIDE_KEY])

internal val Preferences.audioDeviceManagerOverride: UserFeatureOverrideState
	get() = parseUserFeatureOverrideStateString(this[AUDIO_DEVICE_MANAGER_OVERRIDE_KEY])
