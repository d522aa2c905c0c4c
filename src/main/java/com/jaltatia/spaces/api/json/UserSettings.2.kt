package com.jaltatia.spaces.api.json

/**
 * Builds UserSettings from the parsed data plus the response metadata. If the company has no
 * spaceCalling policy, calling is disabled and the option set is empty. Only clients marked
 * enabled are kept. The project id is taken from json.
 */
internal fun UserSettingsData.asUserSettings(json: UserSettingsJson) = UserSettings(
    id = id,
    disableOutOfSpaceNotifications = dNotif == "none",
    disableAddedToSpaceNotification = dANotif != "none",
    enablePreviewWhenJoiningCall = disablePreviewWhenJoin.not(),

    muteAudioConferenceEntrance = muteAudio,
    muteVideoConferenceEntrance = muteVideo,
    disableNoiseCancellation = disableNoiseReductionOnJoin,
    enableAttachment = companyPolicy.user.denyFeatures.attachment,
    essentialUser = isEssentialUser(),

    // Space calling data
    optInStatus = spaceCalling.optInStatus,
    auraSystemName = spaceCalling.auraSystemName,
    auraSystemId = spaceCalling.auraSystemId,
    auraSystemConnectionStatus = spaceCalling.auraSystemConnectionStatus,
    auraFeatureEnabled = spaceCalling.isAuraFeatureEnabled,
    isCompanySpaceCallingEnabled = companyPolicy.spaceCalling?.isEnabled == true,
    organizationSpaceCallingOptions = companyPolicy.spaceCalling?.availableClients
        ?.filter { it.enabled }
        ?.toSet() ?: emptySet(),
    selfAssignAuraSystems = spaceCalling.selfAssignAuraSystems,
    errorInfo = spaceCalling.errorInfo,
    sipUsername = spaceCalling.sipAddresses?.shortForm,
    spaceCallingFeatures = spaceCalling.features,
    spacesProjectId = json.metaData.projectId,
)
