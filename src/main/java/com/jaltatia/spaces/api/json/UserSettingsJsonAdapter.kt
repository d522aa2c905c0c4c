/*
 * Moshi @FromJson converter that turns the parsed wrapper into UserSettings.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.FromJson

@Suppress("UNUSED")
class UserSettingsJsonAdapter {
    @FromJson
    fun userSettingsFromJson(json: UserSettingsJson): UserSettings {
        // Null data yields a default UserSettings(); otherwise asUserSettings also gets the whole
        // wrapper, metadata included.
        return (
            json.data?.let { it.asUserSettings(json) }
                ?: UserSettings()
            )
    }
}
