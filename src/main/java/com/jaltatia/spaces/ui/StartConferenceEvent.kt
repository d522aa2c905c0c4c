/*
 * Event asking the space screen to start a conference for a space with the given meeting options.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.conference.model.EnterMeetingOptions

data class StartConferenceEvent(val space: Space, val meetingOptions: EnterMeetingOptions) : SpaceActivityEvent() {

    /**
     * Shows only the space identity and leaves out the meeting options.
     */
    override fun toString(): String = "StartConferenceEvent(${space.identity})"
}
