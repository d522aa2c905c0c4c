package com.jaltatia.spaces.conference.model

import androidx.lifecycle.MutableLiveData
import com.jaltatia.spaces.model.JoinMeetingOptions
import io.zang.spaces.api.LoganTopic

/**
 * getConference returns null when no conference is active. getConferenceForTopic delivers its
 * result through the supplied LiveData instead of returning it.
 */
interface ConferenceManager {
    /**
     * The current active conference
     */
    fun getConference(): Conference?

    /**
     * Provides the conference for the specific topic through the given LiveData.
     *
     * @param topic The topic for which the conference is being requested
     * @param meetingOptions Additional information that may impact how the conference is created
     * @param conferenceLiveData The LiveData that will be used to notify the UI of conference change.
     */
    fun getConferenceForTopic(topic: LoganTopic,
                              meetingOptions: JoinMeetingOptions,
                              conferenceLiveData: MutableLiveData<Conference>)

    fun addListener(listener: ConferenceManagerListener)

    /**
     * Pairs with addListener.
     */
    fun removeListener(listener: ConferenceManagerListener)
}
