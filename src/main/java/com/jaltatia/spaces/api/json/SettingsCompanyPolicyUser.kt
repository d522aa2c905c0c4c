/*
 * Holds denyFeatures, which defaults to an instance whose attachment is false.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsCompanyPolicyUser(
    val denyFeatures: SettingsCompanyPolicyUserDenyFeatures = SettingsCompanyPolicyUserDenyFeatures()
)
