/*
 * Models the nested company-policy JSON object; each field defaults when absent, and spaceCalling
 * may also be null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSettingsCompanyPolicy(
    val user: SettingsCompanyPolicyUser = SettingsCompanyPolicyUser(),
    val spaceCalling: SpaceCallingCompanyPolicyUser? = SpaceCallingCompanyPolicyUser()
)
