/*
 * Moshi-serialized settings metadata holding one project id, empty when absent from JSON.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSettingsMetaData(
    val projectId: String = ""
)
