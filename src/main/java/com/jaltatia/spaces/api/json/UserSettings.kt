/*
 * Holds one user's settings, built from server data by asUserSettings and turned back into a save
 * request by getAsSaveRequest. The toggles are vars so the user can edit them before saving. The
 * derived Aura flags below are computed only once, at construction, so later changes to
 * selfAssignAuraSystems do not update them.
 */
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
     * For example, OPT_OUT with an empty auraSystemId and two self-assign systems gives
     * multipleAuraSystems true, autoOptInReady false and cloudCallingAvailable true.
     */
    val multipleAuraSystems = selfAssignAuraSystems.size > 1
    val autoOptInReady = !optedInToAuraSystem && (auraSystemId.isNotEmpty() || selfAssignAuraSystems.size == 1)
    val cloudCallingAvailable = selfAssignAuraSystems.isNotEmpty() || auraSystemId.isNotEmpty()

    fun getAsSaveRequest(): SaveUserSettingsRequest {
        // These strings reverse the read in asUserSettings: "none" becomes disabled there, and any
        // other sound value becomes enabled, which is written back as "vibes".
        val notificationTypes = if (notificationsDisabled) "none" else "all"
        val soundTypes = if (notificationSoundsEnabled) "vibes" else "none"
        // The notification and sound strings are each passed twice, and showPreMeetingJoin is
        // negated back into the disable-preview flag.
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

/**
 * Company policy decides two fields: auraFeatureEnabledByCompanyPolicy is false when spaceCalling
 * is null, and availableAuraClients keeps only enabled clients, falling back to an empty set.
 */
internal fun UserSettingsData.asUserSettings(json: UserSettingsJson) = UserSettings(
    id = id,
    notificationsDisabled = dNotif == "none",
    notificationSoundsEnabled = dANotif != "none",
    showPreMeetingJoin = disablePreviewWhenJoin.not(),

    startConferenceWithAudioMuted = muteAudio,
    startConferenceWithVideoBlocked = muteVideo,
    disableNoiseReductionOnJoin = disableNoiseReductionOnJoin,
    denyAttachments = companyPolicy.user.denyFeatures.attachment,
    isEssentialUser = isEssentialUser,

    // Space calling data
    optInStatus = spaceCalling.optInStatus,
    auraSystemName = spaceCalling.auraSystemName,
    auraSystemId = spaceCalling.auraSystemId,
    auraSystemConnectionStatus = spaceCalling.auraSystemConnectionStatus,
    auraFeatureEnabled = spaceCalling.isAuraFeatureEnabled,
    auraFeatureEnabledByCompanyPolicy = companyPolicy.spaceCalling?.isEnabled == true,
    availableAuraClients = companyPolicy.spaceCalling?.availableClients
        ?.filter { it.enabled }
        ?.toSet() ?: emptySet(),
    selfAssignAuraSystems = spaceCalling.selfAssignAuraSystems,
    errorInfo = spaceCalling.errorInfo,
    sipAddress = spaceCalling.sipAddresses?.shortForm,
    features = spaceCalling.features,
    fcmProjectId = json.metaData.projectId,
)
