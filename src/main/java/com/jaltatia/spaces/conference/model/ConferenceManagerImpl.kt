package com.jaltatia.spaces.conference.model

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.conference.model.ConferenceServerType.V1_JALTATIA
import com.jaltatia.spaces.conference.model.ConferenceServerType.V2_ZANG_RTC
import com.jaltatia.spaces.conference.model.ConferenceServerType.V3_MPAAS
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.injection.ApplicationResources
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.JoinMeetingOptions
import com.jaltatia.spaces.mpaas.MpaasApiFactory
import com.briveza.log.UcLog
import io.zang.spaces.api.ConferencePreferences
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganTopic
import io.zang.spaces.util.NetworkStatusMonitor
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import org.webrtc.EglBase

/**
 * Holds at most one conference at a time. Listeners hear about each new conference and about its
 * end, but not when the existing conference is handed out again.
 */
@Singleton
class ConferenceManagerImpl @Inject
constructor(
    @param:ApplicationContext private val applicationContext: Context,
    @param:ApplicationResources private val resources: Resources,
    private val spacesService: SpacesService,
    private val loganApi: LoganAPI,
    private val currentUserManager: CurrentUserManager,
    private val conferenceServiceController: ConferenceServiceController,
    private val mpaasApiFactory: MpaasApiFactory,
    private val networkStatusMonitor: NetworkStatusMonitor
) : ConferenceManager, ConferenceFinishedListener {

    override var conference: Conference? = null

    private val logTag = "AVConferenceFactory"
    // One thread shared by every conference's coroutine scope, so coroutine work from all
    // conferences runs one task at a time.
    private val executor: Executor = Executors.newSingleThreadExecutor()
    private val listeners = CopyOnWriteArraySet<ConferenceManagerListener>()

    init {
        // Runs once per instance, before any conference can be created.
        initializePeerConnectionFactory(applicationContext, true)
    }

    override fun addListener(listener: ConferenceManagerListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: ConferenceManagerListener) {
        listeners.remove(listener)
    }

    override fun getConferenceForTopic(
        topic: LoganTopic,
        meetingOptions: JoinMeetingOptions,
        conferenceLiveData: MutableLiveData<Conference>
    ) {
        // The field stays null if createConference throws, so a later call tries again.
        if (conference == null) {
            conference = createConference(topic, meetingOptions)
            // Lets onConferenceFinished clear the slot so the next call creates a fresh
            // conference.
            conference!!.addFinishedListener(this)
            UcLog.l("ConferenceManager", "Created $conference")
            // LiveData.setValue must be called on the main thread.
            conferenceLiveData.value = conference
            for (listener in listeners) {
                listener.onCurrentConferenceChanged(conference)
            }
        } else {
            // Only one conference may exist at a time
            require(topic === conference!!.topic)
            conferenceLiveData.value = conference
        }
    }

    override fun onConferenceFinished() {
        // Local copy keeps the finished conference reachable after the field is cleared.
        val conference = conference
        conference?.removeFinishedListener(this)
        this.conference = null
        for (listener in listeners) {
            listener.onCurrentConferenceChanged(null)
        }
    }

    private fun createConference(topic: LoganTopic, meetingOptions: JoinMeetingOptions): Conference {
        UcLog.l(logTag, "Creating conference for $topic")

        val eglBase = EglBase.create()

        // A new Job per conference, so cancelling one conference's scope leaves the shared
        // executor usable.
        val scope = CoroutineScope(Job() + executor.asCoroutineDispatcher())
        val mediaController = MediaControllerImpl(
            applicationContext,
            eglBase,
            scope
        )

        // Unrecognised server strings already map to V3_MPAAS, so only explicit ams or zang values
        // reach the error branch.
        return when (val mediaServerType = topic.conferenceServerType) {

            V3_MPAAS -> MpaasConference(
                resources,
                spacesService,
                loganApi,
                currentUserManager,
                conferenceServiceController,
                mediaController,
                getConferencePreferences(topic, meetingOptions),
                topic,
                mpaasApiFactory,
                networkStatusMonitor,
                scope
            )

            // Only MPaaS conferences can be started
            V2_ZANG_RTC, V1_JALTATIA -> {
                UcLog.e(
                    logTag,
                    "Space " + topic.iden + " specified non-MPaaS media server "
                            + mediaServerType + " in its settings"
                )
                throw AssertionError("Unable to start conference of type $mediaServerType")
            }

        }
    }

    private fun getConferencePreferences(
        topic: LoganTopic,
        meetingOptions: JoinMeetingOptions
    ): ConferencePreferences {
        val currentSession = currentUserManager.getLoginSession()
        val settings = currentSession?.settings

        // Without a session or settings, both defaults are false. A settings object that is not
        // ConferencePreferences throws ClassCastException.
        val conferencePreferences =
            if (currentSession!=null && (settings != null))
                settings as ConferencePreferences
            else
                defaultConferencePreferences

        val hasVideoLicence = topic.isVideoLicensed
        // With no video licence the camera always starts blocked. Otherwise an explicit meeting
        // option wins over the stored preference. For example: licensed, blockCamera null,
        // preference true gives blocked.
        val startVideoBlocked =
            if (!hasVideoLicence) true
            else meetingOptions.blockCamera
                ?: conferencePreferences.isConferenceStartVideoBlocked()

        // A null muteMicrophone falls back to the stored preference.
        val startAudioMuted =
            meetingOptions.muteMicrophone
                ?: conferencePreferences.isConferenceStartAudioMuted()
        return ConferenceStartOptions(startVideoBlocked, startAudioMuted)
    }
}
