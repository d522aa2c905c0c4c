/*
 * Registry contract for UserSettingsListener instances, with methods that push general settings
 * updates and calling status events to the registered listeners.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.event.AuraStatusUpdatedEvent
import com.jaltatia.spaces.api.json.UserSettings

interface UserSettingsNotifier {
    fun addUserSettingsListener(listener: UserSettingsListener)
    fun removeUserSettingsListener(listener: UserSettingsListener)
    fun notifyUserSettingsUpdated(settings: UserSettings)
    fun notifySpacesCallingSettingsUpdated(spacesCallingSocketEvent: AuraStatusUpdatedEvent)
}
