/*
 * Enters a given user's personal meeting room in two steps: perform first asks the login session
 * for that user's room space, then adapts the meeting options to it and hands the join to an
 * EnterRegularSpaceOperation built from the space identity. A failed fetch is returned unchanged
 * and nothing is joined.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceResult
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.ui.group.meetingOptionsForSpace
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Operation for entering personal meeting room of given user, resulting in joining corresponding Space.
 */
@Parcelize
data class EnterPersonalMeetingRoomOperation(
    val meetingRoomUserId: String,
    override var meetingOptions: EnterMeetingOptions = EnterMeetingOptions(),
    override val auxiliary: Boolean
) : EnterSpaceOperation() {

    @IgnoredOnParcel
    override val initialTab: SpaceTabType? = null

    @IgnoredOnParcel
    override val messageId: String? = null

    @IgnoredOnParcel
    override val idForPassword: String = meetingRoomUserId

    /**
     * Yields "personal meeting room" or, for an auxiliary session, "personal meeting room in
     * foreign environment".
     */
    @IgnoredOnParcel
    override val spaceDescription: String = buildString(128) {
        append("personal meeting room")
        if (auxiliary) {
            append(" in foreign environment")
        }
    }

    override suspend fun perform(loginSession: LoginSession): GetSpaceResult {
        return when (val pmrSpace = loginSession.fetchPersonalMeetingRoom(meetingRoomUserId)) {
            is GetSpaceSuccess -> {
                // Written back into the var property before delegating, so after a successful
                // perform this object exposes the options adapted to the fetched space.
                meetingOptions = meetingOptions.meetingOptionsForSpace(pmrSpace.space)
                EnterRegularSpaceOperation(pmrSpace.space.identity, meetingOptions).perform(loginSession)
            }

            is GetSpaceFailure -> pmrSpace
        }
    }

    /**
     * copy keeps the user id and auxiliary flag and starts from the current, possibly already
     * adapted, options.
     */
    override fun withAutoStartEnabled(): EnterPersonalMeetingRoomOperation {
        return copy(meetingOptions = meetingOptions.withAutoStartEnabled())
    }
}
