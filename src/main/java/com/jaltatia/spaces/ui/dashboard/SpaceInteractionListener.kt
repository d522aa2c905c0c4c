/*
 * Defines the callbacks a dashboard space list uses to report user actions to its host. Every
 * method has an empty default body, so an implementer overrides only the events it cares about and
 * the rest do nothing.
 */
package com.jaltatia.spaces.ui.dashboard

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.conference.model.EnterMeetingOptions

interface SpaceInteractionListener {

    fun onNewSpaceRequest() {
        // empty
    }

    fun onNewDirectRequest() {
        // empty
    }

    fun onSpaceSelected(spaceId: String) {
        // empty
    }

    /**
     * Unlike plain selection, which passes only an id, this passes the whole Space together with
     * the options for entering the meeting.
     */
    fun onSpaceSelectedForMeeting(space: Space, meetingOptions: EnterMeetingOptions) {
            // empty
    }

    fun onSpaceFavorite(space: Space) {
        // empty
    }

    /**
     * The hide, delete, settings and leave callbacks accept a null Space, so implementers must
     * handle that case.
     */
    fun onSpaceHide(space: Space?) {
        // empty
    }

    fun onSpaceDeleted(space: Space?) {
        // empty
    }

    fun onSpaceSettings(space: Space?) {
        // empty
    }

    fun onSpaceLeave(space: Space?) {
        // empty
    }

    fun onSpaceInviteRequest(spaceId: String) {
        // empty
    }

    fun onSpaceThirdPartyRoom(spaceId: String) {
        // empty
    }

    fun onSpaceJoinSpacesRoom(space: Space) {
        // empty
    }

    fun onSpaceJoinByPhone(spaceId: String) {
        // empty
    }

    fun onUserSelectedForMeeting(userId: String) {
        // empty
    }

    fun onSelfSpaceSelected() {
        // empty
    }

    fun onUserSelected(userId: String) {
        // empty
    }
}
