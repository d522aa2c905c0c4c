package com.jaltatia.spaces.conference

import androidx.lifecycle.Observer
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceMuteState
import com.jaltatia.spaces.conference.model.ConferenceState
import com.jaltatia.spaces.platform.MediaStateManager
import com.jaltatia.spaces.platform.MeetingBroadcaster

/**
 * Tells the device of a started conference for as long as it lasts: the call state to the meeting
 * broadcaster (started once media is up, ended when the conference ends) and the audio and video
 * mute states to the media state manager. The arguments are not declared as val, so they do not
 * become properties.
 */
class ConferenceWrapper(
        conference: Conference,
        meetingBroadcaster: MeetingBroadcaster,
        mediaStateManager: MediaStateManager
) {
    init {
        val muteObserver = Observer<ConferenceMuteState> { mediaStateManager.onAudioMuteStatusChanged(it.muted) }
        val videoObserver = Observer<Boolean> { mediaStateManager.onVideoMuteStatusChanged(it) }
        mediaStateManager.registerReceivers()
        conference.muteState.observeForever(muteObserver)
        conference.videoBlocked.observeForever(videoObserver)
        conference.conferenceState.observeForever(object : Observer<ConferenceState> {
            override fun onChanged(value: ConferenceState) {
                if (value == ConferenceState.MEDIA_ESTABLISHED) meetingBroadcaster.broadcastMeetingStarted()
                if (value != ConferenceState.ENDED) return
                meetingBroadcaster.broadcastMeetingEnded()
                conference.conferenceState.removeObserver(this)
                conference.muteState.removeObserver(muteObserver)
                conference.videoBlocked.removeObserver(videoObserver)
                mediaStateManager.unregisterReceivers()
            }
        })
    }
}
