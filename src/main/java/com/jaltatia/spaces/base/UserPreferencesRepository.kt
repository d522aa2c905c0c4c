package com.jaltatia.spaces.base

import com.jaltatia.spaces.api.json.AuraClientType

import kotlinx.coroutines.flow.Flow

interface UserPreferencesRepository : PreferencesRepository {

    fun getUserPreferences(): UserPreferences
    fun setUserPreferences(userPreferences: UserPreferences)
    fun getUserPreferencesFlow(): Flow<UserPreferences>

    /**
     * Resolves the stored client, replacing it with a default when it is missing or no longer
     * usable.
     */
    suspend fun getBestAuraClientAvailable(): AuraClientType
    suspend fun cleanUserPreferences()


    /**
     * Returns true if notifications should be presented to user.
     * This function takes into account denial of "All Notifications" by user.
     */
    fun canShowNotifications() = !getUserPreferences().disableAllNotifications
}
