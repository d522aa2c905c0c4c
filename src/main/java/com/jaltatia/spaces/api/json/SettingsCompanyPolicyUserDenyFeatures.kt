/*
 * Holds one boolean, attachment, which is false unless given.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsCompanyPolicyUserDenyFeatures(
    val attachment: Boolean = false
)
