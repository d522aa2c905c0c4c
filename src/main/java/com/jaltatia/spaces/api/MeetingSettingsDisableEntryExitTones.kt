/*
 * Moshi-serialised JSON body carrying the flag that disables entry/exit tones.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingSettingsDisableEntryExitTones(val disableEntryExitTones: Boolean)
