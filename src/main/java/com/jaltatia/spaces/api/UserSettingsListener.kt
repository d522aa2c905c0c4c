/*
 * Callback interface for user settings changes; only onSettingsUpdated must be implemented, and
 * the other two default to doing nothing.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.event.AuraStatusUpdatedEvent
import com.jaltatia.spaces.api.json.AuraClientType
import com.jaltatia.spaces.api.json.UserSettings

interface UserSettingsListener {
    fun onSettingsUpdated(settings: UserSettings)
    fun onSpacesCallingSettingsUpdated(settings: AuraStatusUpdatedEvent) {}
    fun onAuraClientSelected(client: AuraClientType) {}
}
