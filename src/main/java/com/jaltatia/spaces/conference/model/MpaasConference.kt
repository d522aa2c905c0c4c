package com.jaltatia.spaces.conference.model

import android.content.res.Resources

import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.screenshare.createWcsSharing
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.mpaas.MediaOfferRequest
import com.jaltatia.spaces.mpaas.MpaasApiFactory
import com.jaltatia.spaces.mpaas.MpaasError
import com.jaltatia.spaces.mpaas.MpaasNotificationListener
import com.jaltatia.spaces.mpaas.MpaasSession
import com.jaltatia.vantage.basic.vantagelibrary.ExternalVideoMode
import com.briveza.log.UcLog

import io.zang.spaces.api.ConferencePreferences
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganTopic
import io.zang.spaces.util.NetworkStatusMonitor

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MpaasConference(
    resources: Resources,
    spacesService: SpacesService,
    loganApi: LoganAPI,
    currentUserManager: CurrentUserManager,
    conferenceServiceController: ConferenceServiceController,
    mediaController: MediaController,
    conferencePreferences: ConferencePreferences,
    topic: LoganTopic,
    mpaasApiFactory: MpaasApiFactory,
    private val networkStatusMonitor: NetworkStatusMonitor,
    coroutineScope: CoroutineScope,
) : AbstractConference(
    resources,
    spacesService,
    loganApi,
    currentUserManager,
    conferenceServiceController,
    mediaController,
    conferencePreferences,
    topic,
    coroutineScope
), MpaasNotificationListener {

    internal val session = MpaasSession(this, mpaasApiFactory)
    /**
     * The limit is read once, when the conference is constructed.
     */
    private val smartMeetingAudioParticipantsLimit = loginSession.smartMeetingAudioParticipantsLimit
    /**
     * Join and disconnect requests send this value until onRequestAppToJoinMeetingAccepted
     * replaces it.
     */
    var requestId: String = "vantagegeneratedidnotinuse"
    private var savedExternalVideoMode: ExternalVideoMode = ExternalVideoMode.DEFAULT

    override fun beforeClose() {
        session.stop()
    }

    override fun startInternal() {
        // Returns at once; the bootstrap and any error reporting happen asynchronously.
        coroutineScope.launch {
            beginInternal()
        }
    }

    internal suspend fun beginInternal() {
        UcLog.i(ID, "startInternal")
        try {
            val result = spacesService.bootstrapMpaasConference(
                topicId = topicId,
                spacePassword = spacePassword)
            // The bootstrap call suspends, so the conference may have been closed while it was in
            // flight.
            if (closing) {
                // The conference has been closed - discard the start parameters.
                return
            }
            // The media session id and any smart mute are applied before session.start, so the
            // session begins with that state in place.
            setMediaSessionId(result.sessionId)
            onNumberOfMediaConnectionsDiscovered(result.numberOfMediaConnections)
            session.start(
                result,
                videoLicensed,
                isLocalVideoBlocked,
            )
        } catch (e: RuntimeException) {
            UcLog.w(ID, "Caught exception during MPaaS bootstrap: ${e.message}")
            onError(MpaasError.GENERIC)
        } catch (e: IOException) {
            UcLog.w(ID, "Caught exception during MPaaS bootstrap: ${e.message}")
            onError(MpaasError.GENERIC)
        }
    }

    private fun onNumberOfMediaConnectionsDiscovered(numberOfMediaConnections: Int) {
        val audioParticipantsLimit = smartMeetingAudioParticipantsLimit

        // Smart mute applies only to unmuted, non-admin users once the connection count reaches
        // the limit. For example, with a limit of 10, the tenth connection is muted but the ninth
        // is not.
        if (!isLocalAudioMuted &&
            !topic.isAdmin &&
            numberOfMediaConnections >= audioParticipantsLimit
        ) {
            UcLog.i(ID, "Auto-muting due to the number of media connections ($numberOfMediaConnections) " +
                    "being greater than or equal to the audio participants limit ($audioParticipantsLimit)")
            applySmartMute()
        }
    }

    override fun sendInitialOfferSdp(sdpString: String) {
        session.sendInitialOffer(
            videoLicensed = videoLicensed,
            videoEnabled = !isLocalVideoBlocked,
            sdpString = sdpString,
        )
    }

    override fun sendAnswerSdpAcknowledgment() {
        session.acknowledgeAnswerSdp()
    }

    override fun sendRenegotiateOfferSDP(sdpString: String) {
        session.sendRenegotiationOfferSdp(
            videoLicensed = videoLicensed,
            videoEnabled = !isLocalVideoBlocked,
            sdpString = sdpString,
        )
    }

    override fun onLocalVideoBlockedChanged(videoBlocked: Boolean) {
        super.onLocalVideoBlockedChanged(videoBlocked)
        val isVideoEnabled = !videoBlocked
        // Stored on the session so that setHDMIResolution resends the current video state.
        session.isVideoEnabled = isVideoEnabled
        session.updateCallProperties(
            videoLicensed = videoLicensed,
            videoEnabled = isVideoEnabled,
            externalVideoMode = savedExternalVideoMode
        )
    }

    override fun onSdpOfferRequested(request: MediaOfferRequest) {
        requestRenegotiation(true, request)
    }

    override fun onNotificationSdpReply(sdp: String?, isUpdate: Boolean) {
        // A null answer triggers a fresh renegotiation only when it replies to an update. A null
        // reply to the initial offer is ignored.
        if (null == sdp) {
            if (isUpdate) {
                requestRenegotiation(false)
            }
        } else {
            onMediaAnswer(sdp)
        }
    }

    override fun onCallEstablished() {
        coroutineScope.launch {
            setMediaState()
        }
    }

    override fun onWebCollab(wcsUrl: String) {
        require(wcsUrl.isNotEmpty())
        // Only one screen sharing may exist at a time. A second onWebCollab throws
        // IllegalStateException instead of replacing it.
        check(screenSharing == null) {
            "Can't start new screen sharing, since already have one: $screenSharing"
        }

        val sharing = createWcsSharing(networkStatusMonitor)
        // This is assigned before launching, so a second call made while this one is still
        // starting fails the check above.
        screenSharing = sharing
        coroutineScope.launch {
            // LiveData observation happens on the main thread and before sharing starts, so no
            // early updates are missed.
            withContext(Dispatchers.Main) {
                startObservingLiveData(sharing)
            }

            sharing.startScreenSharing(wcsUrl)
        }
    }

    override fun onReconnected() {
        UcLog.d(ID, "Regained network - start renegotiating media")
        // Video is renegotiated as disabled after reconnecting, whatever the local video blocked
        // state is.
        session.startSdpRenegotiation(
            videoLicensed = videoLicensed,
            videoEnabled = false,
        )
    }

    override fun onError(error: MpaasError) {
        postErrorCode(error.conferenceError)
    }

    override fun onCallEnded() {
        shutdown()
    }

    override fun startRecording() {
        if (recordingActive.value) {
            UcLog.w(ID, "startRecording: recording already active")
        } else {
            // Send a Logan message requesting to start recording.

            coroutineScope.launch {
                val meeting = getActiveMeeting()

                if (meeting != null) {
                    loganApi.topicMeetingStartRecord(meeting.topicId, meeting.id)
                } else {
                    // With no active meeting, the recording state is reset instead of sending a
                    // request.
                    onRecordingStopped()
                }
            }
        }
    }

    override fun stopRecording() {
        if (recordingActive.value) {
            coroutineScope.launch {
                val meeting = getActiveMeeting()

                if (meeting != null) {
                    loganApi.topicMeetingStopRecord(meeting.topicId, meeting.id, meeting.currentRecording?.recordingId)
                } else {
                    UcLog.e(ID, "failed to stop recording")
                }
            }
        }
    }

    override fun onRequestAppToJoinMeetingAccepted(requestId: String) {
        this.requestId = requestId
    }

    override fun requestAppToJoinMeeting() {
        loganApi.sendRequestAppToJoinMeetingMessage(topicId, requestId)
    }

    override fun requestAppToDisconnectMeeting() {
        loganApi.sendRequestAppToDisconnectMeetingMessage(topicId, requestId)
    }

    override fun setHDMIResolution(externalVideoMode: ExternalVideoMode) {
        // Kept so that later video toggles resend the same external video mode.
        savedExternalVideoMode = externalVideoMode
        session.updateCallProperties(videoLicensed, session.isVideoEnabled, externalVideoMode)
    }

    override fun onUnsubscribe() {}
}
