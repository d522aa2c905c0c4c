/*
 * Reasons a join-meeting flow can end without joining the meeting.
 */
package com.jaltatia.spaces.conference.ui

enum class JoinMeetingCancelledReason {
    JOIN_CANCELLED,
    JOIN_BY_PHONE,
    JOIN_USING_SPACES_ROOM,
    SIGN_IN_BEFORE_JOINING
}
