/*
 * Turns an incoming Intent into the matching EnterSpaceOperation from its action and extras. The
 * PMR action builds a personal meeting room operation, the accept-invitation action builds an
 * AcceptInvitationOperation, and any other action, or none, falls back to a regular space
 * operation. Each builder returns null when its identifier extra is missing, and missing options
 * become default EnterMeetingOptions.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import com.jaltatia.spaces.conference.model.EnterMeetingOptions

val Intent.meetingOptions: EnterMeetingOptions? get() = getParcelableExtra("MEETING_OPTIONS")
/**
 * The nullable cast makes an absent TARGET_TAB extra give a null tab rather than throw.
 */
private val Intent.tabType: SpaceTabType? get() = getSerializableExtra("TARGET_TAB") as SpaceTabType?
val Intent.isAuxiliary: Boolean get() = getBooleanExtra("AUXILIARY_SESSION", false)
val Intent.messageId: String? get() = getStringExtra("MESSAGE_ID")

val Intent.asEnterSpaceOperation: EnterSpaceOperation?
    get() {
        return when (action) {
            "com.jaltatia.spaces.ENTER_PMR" -> asEnterPersonalMeetingRoomOperation
            "com.jaltatia.spaces.ENTER_ACCEPT_INVITATION" -> asAcceptInvitationOperation
            else -> asEnterRegularSpaceOperation
        }
    }

private fun Intent.getPmrUserId() = getStringExtra("PMR_USER_ID")

private val Intent.asEnterRegularSpaceOperation: EnterRegularSpaceOperation?
    get() {
        // Only a missing SPACE_ID yields null here; unlike the PMR and invitation ids, an empty
        // one is not filtered out.
        return getStringExtra("SPACE_ID")?.let { spaceId ->
            EnterRegularSpaceOperation(
                spaceId,
                meetingOptions ?: EnterMeetingOptions(),
                tabType,
                isAuxiliary,
                messageId
            )
        }
    }

private val Intent.asEnterPersonalMeetingRoomOperation: EnterPersonalMeetingRoomOperation?
    get() {
        // An empty user id is treated like a missing one, so no operation is built.
        return getPmrUserId()
            ?.takeUnless { it.isEmpty() }
            ?.let { pmrId ->
                EnterPersonalMeetingRoomOperation(
                    pmrId,
                    meetingOptions ?: EnterMeetingOptions(),
                    isAuxiliary
                )
            }
    }

private val Intent.asAcceptInvitationOperation: AcceptInvitationOperation?
    get() {
        // The password extra is optional and is passed on as null when absent.
        return getStringExtra("INVITATION_ID")?.takeUnless {
            it.isEmpty()
        }?.let { invitationId ->
            AcceptInvitationOperation(
                invitationId,
                getStringExtra("MEETING_PASSWORD"),
                meetingOptions ?: EnterMeetingOptions(),
                isAuxiliary
            )
        }
    }
