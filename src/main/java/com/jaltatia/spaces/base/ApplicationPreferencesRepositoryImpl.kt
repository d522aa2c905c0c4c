/*
 * Keeps app-wide settings in the application DataStore and exposes them both as flows mapped from
 * the inherited shared data flow and as blocking string get and put calls. The FCM project id is
 * read once, blocking, at construction, and is then kept current by collecting its flow in the
 * inherited scope. The two override states are stored as their toString text. putString launches
 * its write without waiting, so a getString right after it may still see the old value.
 */
package com.jaltatia.spaces.base

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.jaltatia.spaces.AUDIO_DEVICE_MANAGER_OVERRIDE_KEY
import com.jaltatia.spaces.FCM_PROJECT_ID_KEY
import com.jaltatia.spaces.NIGHT_MODE_KEY
import com.jaltatia.spaces.TELECOM_MANAGER_OVERRIDE_KEY
import com.jaltatia.spaces.injection.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@Singleton
class ApplicationPreferencesRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : AbstractPreferencesRepository(),
    ApplicationPreferencesRepository {

    override val dataSource: DataStore<Preferences> = context.applicationDatastore

    /**
     * A missing key gives an empty string, so this starts non-null, and runBlocking holds the
     * constructing thread until that first read returns.
     */
    override var fcmProjectId: String? = runBlocking { fetch()[FCM_PROJECT_ID_KEY] ?: "" }

    private val fcmProjectIdFlow = sharedDataFlow
        .map { it[FCM_PROJECT_ID_KEY] ?: "" }

    override val nightModeFlow = sharedDataFlow
        .map { it[NIGHT_MODE_KEY] ?: getDefaultNightModeValue() }

    override val telecomManagerOverrideFlow = sharedDataFlow
        .map { it.telecomManagerOverride }

    override val audioDeviceManagerOverrideFlow = sharedDataFlow
        .map { it.audioDeviceManagerOverride }

    init {
        // This starts after the initial read above and overwrites fcmProjectId each time the
        // mapped flow emits.
        fcmProjectIdFlow
            .onEach { fcmProjectId = it }
            .launchIn(scope)
    }

    override suspend fun setTelecomManagerOverride(value: UserFeatureOverrideState) {
        store(TELECOM_MANAGER_OVERRIDE_KEY, value.toString())
    }

    override suspend fun setAudioDeviceManagerOverride(value: UserFeatureOverrideState) {
        store(AUDIO_DEVICE_MANAGER_OVERRIDE_KEY, value.toString())
    }

    // Night mode is kept as an int preference; every other key as a string.
    override fun getString(key: String, defValue: String?): String? = runBlocking {
        when {
            // A stored int 2 comes back as "2", and an absent key returns defValue.
            key == "night_mode" -> readSynchronously(intPreferencesKey(key))?.toString() ?: defValue
            else -> readSynchronously(stringPreferencesKey(key)) ?: defValue
        }
    }

    override fun putString(key: String, value: String?) {
        scope.launch {
            when {
                // A null value writes nothing, and night_mode text that is not an integer makes
                // toInt throw inside the launched coroutine.
                key == "night_mode" ->
                    value?.let { store(intPreferencesKey(key), it.toInt()) }
                else ->
                    value?.let { store(stringPreferencesKey(key), it) }
            }
        }
    }
}
