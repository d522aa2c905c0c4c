@file:JvmName("SpaceSettingsMainFragmentKt")

package com.jaltatia.spaces.ui.space.settings

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.ui.getThirdPartyRoomHostURL

/**
 * Checks whether Room settings should be visible for current user
 */
fun Space.canShowThirdPartyRoom(currentUserManager: CurrentUserManager): Boolean {
    // With no login session, the room screen is hidden.
    val loginSession = currentUserManager.loginSession ?: return false
    val thirdPartyRoomEnabled = loginSession.thirdPartyRoomEnabledForUser
    // Archived and direct spaces hide the screen even for admins.
    if (!thirdPartyRoomEnabled || isArchived || isDirect) {
        return false
    }
    // Admins always see it. Others see it only when a host URL resolves to a non-empty string.
    return isAdmin || getThirdPartyRoomHostURL(currentUserManager).isNotEmpty()
}

/**
 * Checks whether Meeting settings should be visible for current user
 */
val Space.canShowMeeting: Boolean
    get() = isAdmin && !isArchived

/**
 * Checks whether Permissions settings should be visible for current user
 */
fun Space.canShowPermissions(loginSession: LoginSession?): Boolean {
    // "== true" makes a null session count as disabled.
    val permissionsEnabled = loginSession?.spacePermissionsEnabledForUser == true
    // Counted as denied when it is denied for everyone, or for both members and guests.
    val contentCreationDenied =
        isCompanyPolicyContentCreationDeniedAll || (isCompanyPolicyContentCreationDeniedMember && isCompanyPolicyContentCreationDeniedGuest)
    val recordMeetingsEnabled = loginSession?.recordMeetingsEnabledForUser == true
    val recordingDeniedForMembers = isCompanyPolicyRecordMeetingDeniedMember
    // When content creation is denied, the screen still shows if recording is enabled and members
    // may record.
    return isAdmin && !isDirect && !isArchived && permissionsEnabled &&
            (!contentCreationDenied || (recordMeetingsEnabled && !recordingDeniedForMembers))
}

/**
 * Checks whether Video Layout settings should be visible for current user
 */
fun Space.canShowVideoLayout(loginSession: LoginSession?): Boolean {
    // Single-party and unlicensed spaces are excluded.
    return loginSession?.mpaasVideoLayoutEnabledForUser == true && isAdmin && !isSingleParty && isVideoLicensed && !isArchived
}

/**
 * Checks whether Security settings should be visible for current user
 */
val Space.canShowSecurity: Boolean
    get() = (isAdmin || !isGuest && settings.confPin.orEmpty().isNotEmpty()) && !isDirect

/**
 * Checks whether Max Video Resolution can be set for current user
 */
fun Space.canShowMaxVideoResolution(loginSession: LoginSession?): Boolean {
    return loginSession?.spaceMaxVideoResolutionEnabledForUser == true && isAdmin && isVideoLicensed && !isArchived
}

/**
 * Checks whether Message Retention can be set for current user
 */
private val Space.canShowMessageRetention: Boolean
    get() = isAdmin || isDirect && isAdmin
