/*
 * Names the four stages of sending an invitation and its outcome.
 */
package com.jaltatia.spaces.ui.group

enum class InvitationState {
    INVITE_NOT_SENT,
    WAITING_FOR_INVITE_RESULT,
    INVITING_SUCCEEDED,
    INVITING_FAILED
}
