package com.jaltatia.spaces.api.json

data class UserSettings(
    val id: String = "",
    var notificationsDisabled: Boolean = false,
    var notificationSoundsEnabled: Boolean = false,
    var showPreMeetingJoin: Boolean = true,
    var startConferenceWithAudioMuted: Boolean = false,
    var startConferenceWithVideoBlocked: Boolean = false,
    var disableNoiseReductionOnJoin: Boolean = false,
    val denyAttachments: Boolean = false,
    val isEssentialUser: Boolean = false,
    val optInStatus: AuraOptInStatus = AuraOptInStatus.OPT_OUT,
    val auraSystemName: String = "",
    val auraSystemId: String = "",
    val auraSystemConnectionStatus: AuraConnectionStatus = AuraConnectionStatus.DISCONNECTED,
    val auraFeatureEnabled: Boolean = false,
    val auraFeatureEnabledByCompanyPolicy: Boolean = false,
    val availableAuraClients: Set<AvailableAuraClient> = emptySet(),
    var selfAssignAuraSystems: Set<SelfAssignAuraSystem> = emptySet(),
    var errorInfo: ErrorInfo? = null,
    val sipAddress: String? = null,
    val features: Set<SpaceCallingFeature> = setOf(),
    val fcmProjectId: String = ""
) {
    // Aura state derived once, at construction time
    val optedInToAuraSystem = optInStatus == AuraOptInStatus.OPT_IN
    /**
     * Reassigning selfAssignAuraSystems later leaves these flags unchanged; copy() builds a new
     * instance and recomputes them.
     */
    val multipleAuraSystems = selfAssignAuraSystems.size > 1
    /**
     * True only when not yet opted in and a system is known: an assigned auraSystemId, or exactly
     * one self-assignable system.
     */
    val autoOptInReady = !optedInToAuraSystem && (auraSystemId.isNotEmpty() || selfAssignAuraSystems.size == 1)
    val cloudCallingAvailable = selfAssignAuraSystems.isNotEmpty() || auraSystemId.isNotEmpty()

    fun getAsSaveRequest(): SaveUserSettingsRequest {
        val notificationTypes = if (notificationsDisabled) "none" else "all"
        val soundTypes = if (notificationSoundsEnabled) "vibes" else "none"
        // The same notification and sound values fill both pairs of slots. The pre-meeting flag is
        // sent inverted, so showing the screen sends false.
        return SaveUserSettingsRequest(
            id,
            notificationTypes,
            soundTypes,
            notificationTypes,
            soundTypes,
            !showPreMeetingJoin,
            startConferenceWithAudioMuted,
            startConferenceWithVideoBlocked,
            disableNoiseReductionOnJoin,
        )
    }
}
