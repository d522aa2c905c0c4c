package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

/**
 * Space settings.
 */
@JsonClass(generateAdapter = true)
data class SpaceSettingsData(
    /**
     * Space mpaas Settings
     */
    val mpaasSettings: SpaceMpaasSettings? = SpaceMpaasSettings(),

    /**
     * Meeting options
     */
    val meetingOptions: MeetingOptions? = null,

    val mdSrv: String? = null,

    val thirdPartyRoomAccessCode: String? = "",

    val mdLic: Set<String>? = null,

    val confId: String? = null,

    val encryptedPassword: String? = null,

    val allowPasswordInURL: Boolean? = null,

    val confPin: String? = null,

    val policies: SpaceSettingsPolicies? = SpaceSettingsPolicies(),

    val autoStart: Boolean? = null,

    val hideAutoStartPrompt: Boolean? = null,

    val memberOnly: Boolean? = null,

    val passwordRequired: SpaceSettingsPasswordRequired? = null
)
