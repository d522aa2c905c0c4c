/*
 * Shared state and actions for the conference more-options screens, bound to the single conference
 * held by ConferenceManager at creation time. Fragments read conferenceLiveData to render and call
 * the save and toggle methods, which forward to the conference or, for per-space preferences, to
 * the current login session. Closing the screen is signalled by posting FinishActivity to
 * eventLiveData. That happens when a fragment asks for it or when the conference finishes, which
 * the model learns through the finished listener it registers in initialize and removes in
 * onCleared.
 */
package com.jaltatia.spaces.conference.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.spaces.api.json.BackgroundTheme
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.api.json.VideoLayout
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceFinishedListener
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.model.CurrentUserManager
import javax.inject.Inject

internal class ConferenceMoreOptionsViewModel @Inject constructor(
    conferenceManager: ConferenceManager,
    private val currentUserManager: CurrentUserManager,
) : ViewModel(), ConferenceFinishedListener {

    /**
     * Throws NullPointerException if no conference exists when the model is created.
     */
    private val conference = conferenceManager.conference!!

    /**
     * Starts as null, so observers must ignore null until an event is posted.
     */
    val eventLiveData = MutableLiveData<ConferenceMoreOptionsEvent?>(null)
    val conferenceLiveData: NonNullLiveData<Conference> = MutableNonNullLiveData(conference)

    @Inject
    fun initialize() {
        conference.addFinishedListener(this)
    }

    fun saveMaxVideoResolutionForConference(maxVideoResolution: MaxVideoResolution) {
        conference.changeVideoResolution(maxVideoResolution)
    }

    fun toggleNoiseSuppressionForConference() {
        conference.toggleUserNoiseSuppressionState()
    }

    fun muteAll() {
        conference.muteAll()
    }

    fun toggleScreenSharingForConference() {
        // Does nothing while the conference is closing; otherwise it stops sharing if the service
        // is online and starts it if not.
        if (!conference.closing) {
            if (conference.screenSharingServiceOnline.value) {
                conference.stopScreenSharingSession()
            } else {
                conference.startScreenSharingSession()
            }
        }
    }

    fun saveEntryExitTones(disableEntryExitTones: Boolean) {
        // With no login session the preference is silently not saved.
        currentUserManager.loginSession?.setDisableEntryExitTonesForConference(
            conference.space,
            disableEntryExitTones
        )
    }

    fun saveVideoLayout(videoLayout: VideoLayout, backgroundTheme: BackgroundTheme) {
        currentUserManager.loginSession?.setVideoLayoutForConference(conference.space, videoLayout, backgroundTheme)
    }

    fun setLiveCaptionForConference(isEnabled: Boolean) {
        conference.setLiveCaption(isEnabled)
    }

    override fun onCleared() {
        conference.removeFinishedListener(this)
        super.onCleared()
    }

    override fun onConferenceFinished(conference: Conference) {
        finishActivity()
    }

    fun finishActivity() {
        // postValue can be called from any thread; the value is delivered on the main thread, and
        // several posts before delivery collapse into the last one.
        eventLiveData.postValue(FinishActivity)
    }
}
