/*
 * Fetches the current user settings from the Spaces backend through the shared REST query base,
 * under the identity "UserSettings".
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.json.UserSettings

/**
 * A backend query for provided [UserSettings].
 */
internal class UserSettingsQuery(spacesService: SpacesService) :
        AbstractRestApiQuery<UserSettings, SpacesService>(spacesService) {
    /**
     * Exceptions from getSettings are not caught here.
     */
    override suspend fun queryBackend(): UserSettings = backendService.getSettings()

    override val identity: String = "UserSettings"
}
