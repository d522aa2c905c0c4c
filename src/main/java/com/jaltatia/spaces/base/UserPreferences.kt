package com.jaltatia.spaces.base

import com.jaltatia.spaces.api.json.AuraClientType

/**
 * User-specific settings, controlled by user from application settings
 *
 * @property preferredAuraClient selected aura client by user (or default one resolved by system if not set)
 * @property canPlayNotificationSound determines whether notification should contain sound
 * @property disableAllNotifications hides notification at all
 */
data class UserPreferences(
    val preferredAuraClient: AuraClientType,
    val canPlayNotificationSound: Boolean,
    val disableAllNotifications: Boolean
)
