/*
 * Maps the JSON user-settings object, renaming the "_id", "muteaudio" and "mutevideo" keys to
 * Kotlin properties. Every property has a default, so keys missing from the JSON fall back to the
 * values listed here, including default-constructed nested policy and calling objects.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSettingsData(
    @Json(name="_id")
    val id: String = "",
    val mNotif: String = "",
    val mANotif: String = "none",
    val dNotif: String = "",
    val dANotif: String = "none",
    val disablePreviewWhenJoin: Boolean = true,
    @Json(name = "muteaudio")
    val muteAudio: Boolean = false,
    @Json(name = "mutevideo")
    val muteVideo: Boolean = false,
    val disableNoiseReductionOnJoin: Boolean = false,
    val isEssentialUser: Boolean = false,
    val companyPolicy: UserSettingsCompanyPolicy = UserSettingsCompanyPolicy(),
    val spaceCalling: UserSettingsSpaceCalling = UserSettingsSpaceCalling()
)
