/*
 * Holds the conference that ConferenceManager currently manages and reports its end or failure as
 * events. It registers with the manager on creation and picks up any conference that already
 * exists. The conference setter detaches the finished and error listeners from the previous
 * conference whenever it is replaced or cleared, so only the held conference reports back. Hangup,
 * finish, a manager clear and an error each post ConferenceFinished and drop the reference; an
 * error also posts a ConferenceErrorEvent after that.
 */
package com.jaltatia.spaces.conference.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceError
import com.jaltatia.spaces.conference.model.ConferenceErrorListener
import com.jaltatia.spaces.conference.model.ConferenceFinishedListener
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.platform.ConferenceManagerListener
import com.hadilq.liveevent.LiveEvent
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MinimizedConferenceViewModel @Inject constructor(
        private val conferenceManager: ConferenceManager
) : ViewModel(), ConferenceManagerListener, ConferenceFinishedListener, ConferenceErrorListener {
    var conference: Conference? = null
        /**
         * Setting a new value, including null, first unregisters this view model from the old
         * conference.
         */
        private set(value) {
            field?.also { oldConference -> stopBeingListenedTo(oldConference) }
            field = value
        }

    private val log: Logger = LoggerFactory.getLogger(objectIdentity)
    private val _conferenceEventLiveData = LiveEvent<ConferenceEvent>()

    val conferenceEventLiveData: LiveData<ConferenceEvent>
        get() = _conferenceEventLiveData

    init {
        conferenceManager.addListener(this)
        // Picks up a conference that was already running before this view model existed.
        conferenceManager.conference?.also { onNewConference(it) }
    }

    fun hasConference(): Boolean {
        return conference != null
    }

    /**
     * Unregisters from the manager and clears the conference, which also detaches the conference
     * listeners.
     */
    override fun onCleared() {
        conferenceManager.removeListener(this)
        conference = null
        super.onCleared()
    }

    override fun onNewConference(cause: String) {
        conferenceManager.conference?.also { onNewConference(it) }
    }

    override fun onCurrentConferenceCleared(hasMoreConferences: Boolean) {
        _conferenceEventLiveData.postValue(ConferenceFinished)
        this.conference = null
    }

    fun onNewConference(conference: Conference) {
        // Equality check avoids registering the same listeners twice on one conference.
        if (this.conference != conference) {
            this.conference = conference
            conference.addFinishedListener(this)
            conference.addErrorListener(this)
        }
    }

    override fun toString(): String {
        return objectIdentity
    }

    fun shutdownConference() {
        conference?.hangupConference()
        _conferenceEventLiveData.postValue(ConferenceFinished)
        this.conference = null
    }

    /**
     * Finish reports from a conference other than the held one are ignored.
     */
    override fun onConferenceFinished(conference: Conference) {
        if (this.conference == conference) {
            _conferenceEventLiveData.postValue(ConferenceFinished)
            this.conference = null
        }
    }

    /**
     * Posts the finished event before the error event, so observers see both.
     */
    override fun onConferenceError(error: ConferenceError) {
        log.warn("Terminating conference due to {}", error)
        shutdownConference()
        _conferenceEventLiveData.postValue(ConferenceErrorEvent(error))
    }

    private fun stopBeingListenedTo(conference: Conference) {
        conference.removeFinishedListener(this)
        conference.removeErrorListener(this)
    }
}
