/*
 * Keeps at most one current conference, creates it on demand for a space, ties it to the call
 * manager and clears it when the conference reports that it has finished. getConferenceForSpace is
 * synchronized. It returns the existing conference for the same space; otherwise it checks that
 * any incoming call is still there, builds the conference from start preferences, registers for
 * its finish, starts the matching call, starts the conference and notifies listeners.
 * onConferenceFinished detaches from the conference and clears the current one only if it is the
 * one that finished. WebRTC sessions are cached per space id, and the callback given when each
 * session is created removes its map entry.
 */
package com.jaltatia.spaces.conference.model

import android.content.Context
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.base.ApplicationCrashedListener
import com.jaltatia.spaces.base.ApplicationCrashedNotifier
import com.jaltatia.spaces.call.CallManager
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.platform.ConferenceManagerListener
import com.briveza.log.UcLog
import dagger.Lazy
import io.zang.spaces.api.ConferencePreferences
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class ConferenceManagerImpl @Inject
constructor(
    @param:ApplicationContext private val applicationContext: Context,
    private val currentUserManager: CurrentUserManager,
    private val conferenceFactoryLazy: Lazy<ConferenceFactory>,
    private val callManagerLazy: Lazy<CallManager>
) : ConferenceManager, ConferenceFinishedListener, ApplicationCrashedListener {

    // Volatile so that the unsynchronized query methods and onConferenceFinished see the latest
    // value written by getConferenceForSpace.
    @Volatile
    override var conference: Conference? = null
        private set

    private val logTag = "AVConferenceFactory"
    // A copy-on-write set lets listeners be added or removed while a notification loop is
    // iterating, and it ignores duplicate registrations.
    private val listeners = CopyOnWriteArraySet<ConferenceManagerListener>()

    /**
     * The WebRTC sessions by space; a session leaves the map when it is cleaned up.
     */
    private val webRTCSessions = ConcurrentHashMap<String, WebRTCSession>()

    /**
     * Cleans up sessions that no conference took over.
     */
    private val cleanupScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Both dependencies are resolved through Lazy only on first use, not when the singleton is
    // constructed.
    private val conferenceFactory get() = conferenceFactoryLazy.get()
    private val callManager get() = callManagerLazy.get()

    init {
        // Runs once, when the singleton is constructed.
        applicationContext.initializePeerConnectionFactory(true)
    }

    /**
     * A crash ends the conference, so that the others see this user leave.
     */
    @Inject
    fun registerForApplicationCrashNotifications(notifier: ApplicationCrashedNotifier) {
        notifier.addApplicationCrashedListener(this)
    }

    override fun onApplicationCrashed(e: Throwable) {
        // Does nothing when there is no current conference.
        conference?.hangupConference()
    }

    override fun addListener(listener: ConferenceManagerListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: ConferenceManagerListener) {
        listeners.remove(listener)
    }

    override fun queryConferenceForSpace(space: Space): Conference? = queryConferenceBySpaceId(space.identity)

    override fun queryConferenceBySpaceId(spaceId: String): Conference? =
        conference?.takeIf { it.spaceId == spaceId }

    override fun queryConferenceForCall(callId: String): Conference? {
        val call = callManager.callByCallId(callId) ?: return null
        // Compared by identity, so a call that belongs to another conference, or to none, yields
        // null even when a current conference exists.
        return conference?.takeIf { it === call.conference }
    }

    @Synchronized
    override fun getConferenceForSpace(space: Space, enterMeetingOptions: EnterMeetingOptions): Conference {
        // A repeated request for the same, non-closing space returns the same instance. A current
        // conference in space "A" makes a request for "B" fail with IllegalStateException, and so
        // does a closing conference in "A".
        conference?.let { existing ->
            // Only one conference may exist at a time
            check(existing.spaceId == space.identity && !existing.closing) {
                "Can't start a conference in ${space.identity} while $existing is current"
            }
            return existing
        }

        val startType = enterMeetingOptions.conferenceType
        // An incoming call must still be there to be answered.
        val incomingCallId = startType.incomingCallId
        // The check runs before anything is created, so a missing incoming call leaves no
        // conference behind.
        if (incomingCallId != null && callManager.getIncomingCall(incomingCallId) == null) {
            throw NoCallToAnswerException(incomingCallId, startType.conferenceType)
        }

        val newConference = createConference(space, enterMeetingOptions)
        // The field is set before any call is started, so queries made during call setup already
        // find the new conference.
        conference = newConference
        // Registering here is what lets onConferenceFinished clear the field later.
        newConference.addFinishedListener(this)
        UcLog.l("ConferenceManager", "Created $newConference")

        // The user takes this conference, so other incoming calls are answered busy.
        callManager.onStartingConference(incomingCallId)
        when (startType) {
            is OutgoingSpacesCall -> callManager.startOutgoingSpacesCall(newConference, startType.callees)
            is OutgoingAuraCall -> callManager.startOutgoingCall(newConference, CallType.AURA, startType.callees)
            // Each outgoing type starts its own kind of call, while an incoming type only accepts
            // the call when it has an id.
            NonCallConference -> callManager.startCallWithoutSpacesCalling(newConference)
            // an incoming call's conference answers it
            else -> incomingCallId?.let { callManager.acceptIncomingCall(it) }
        }
        // The conference is started only after its call has been set up.
        newConference.start()

        // Listeners get an empty string when there is no referrer.
        val referrer = enterMeetingOptions.referrer?.toString() ?: ""
        for (listener in listeners) {
            listener.onNewConference(referrer)
        }
        return newConference
    }

    override fun onConferenceFinished(conference: Conference) {
        // The listener is removed even when this is not the current conference, so a stale
        // conference stops calling back.
        conference.removeFinishedListener(this)
        // The identity check keeps a newer current conference from being cleared by an older one's
        // finish.
        if (this.conference !== conference) return
        this.conference = null
        val auxiliary = conference.space.loginType == LoginType.AUXILIARY
        for (listener in listeners) {
            listener.onCurrentConferenceCleared(auxiliary)
        }
    }

    override fun getWebRTCSession(spaceId: String): WebRTCSession =
        webRTCSessions.getOrPut(spaceId) {
            // The session is created for Aura only when the current conference in this space is an
            // Aura call, and with no such conference the flag is false. The lambda removes this
            // space's entry from the map.
            conferenceFactory.createWebRTCSession(queryConferenceBySpaceId(spaceId)?.isAuraCall == true) { webRTCSessions.remove(spaceId) }
        }

    override fun removeWebRTCSession(spaceId: String) {
        // The session of the current conference is cleaned up by the conference itself.
        if (queryConferenceBySpaceId(spaceId) != null) return
        // Cleanup runs on the Default dispatcher, and the SupervisorJob keeps one failed cleanup
        // from cancelling the scope for later ones.
        webRTCSessions[spaceId]?.let { session ->
            cleanupScope.launch { session.cleanup() }
        }
    }

    private fun createConference(space: Space, meetingOptions: EnterMeetingOptions): Conference {
        UcLog.l(logTag, "Creating conference for ${space.summary}")
        return conferenceFactory.createMpaasConference(getConferencePreferences(space, meetingOptions), space)
    }

    private fun getConferencePreferences(
        space: Space,
        meetingOptions: EnterMeetingOptions
    ): ConferenceStartOptions {
        // With no login session, settings is null and the defaults are used.
        val settings = currentUserManager.loginSession?.settings

        // Without a session or settings, both defaults are false.
        val conferencePreferences =
            if (settings != null)
                // The settings are read at each call, not copied.
                object : ConferencePreferences {
                    override fun isConferenceStartAudioMuted() = settings.startConferenceWithAudioMuted
                    override fun isConferenceStartVideoBlocked() = settings.startConferenceWithVideoBlocked
                }
            else
                defaultConferencePreferences

        val hasVideoLicence = space.isVideoLicensed
        // Without a video licence the video always starts blocked. Otherwise an explicit
        // blockCamera wins, and when it is null the preference decides; for example, licensed with
        // blockCamera null and a preference of true gives blocked.
        val startVideoBlocked =
            if (!hasVideoLicence) true
            else meetingOptions.blockCamera
                ?: conferencePreferences.isConferenceStartVideoBlocked()

        // An explicit muteMicrophone wins over the preference.
        val startAudioMuted =
            meetingOptions.muteMicrophone
                ?: conferencePreferences.isConferenceStartAudioMuted()
        return ConferenceStartOptions(startVideoBlocked, startAudioMuted, meetingOptions)
    }
}
