package com.jaltatia.spaces.conference.ui

import com.jaltatia.spaces.api.json.VideoLayout
import com.jaltatia.spaces.conference.model.Conference

/**
 * Mute all is offered only to admins, outside direct and calling spaces.
 */
internal val Conference.muteAllAvailable: Boolean
    get() = space.isAdmin && !space.isDirect && !space.isCalling

/**
 * Hidden under the AI collab overlay layout or video clip sharing, the same states that close the
 * layout screen.
 */
internal val Conference.videoLayoutAvailable: Boolean
    get() = space.isAdmin && !space.isSingleParty && space.isVideoLicensed &&
            meetingSettings.value.layout != VideoLayout.AI_COLLAB_OVERLAY &&
            !videoClipSharingAvailable.value && !videoClipSharingBeingSent.value
