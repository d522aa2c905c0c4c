package com.jaltatia.spaces.conference

import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.platform.MediaStateManager
import com.jaltatia.spaces.platform.MeetingBroadcaster

/**
 * The arguments are not declared as val, so they do not become properties.
 */
class ConferenceWrapper(
        conference: Conference,
        meetingBroadcaster: MeetingBroadcaster,
        mediaStateManager: MediaStateManager
)
