/*
 * Ignores the JSON content and returns a new empty event on each access.
 */
package com.jaltatia.spaces.api.event

import org.json.JSONObject

val JSONObject.asUserSettingsUpdatedEvent: UserSettingsUpdatedEvent
    get() = UserSettingsUpdatedEvent()
