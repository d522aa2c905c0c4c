/*
 * Drives one media call through an MpaasSession. createCall asks the session to create the call
 * with the current audio and video channels, and start then stores the returned URL and id and
 * arms a 5000 ms timer. The session delivers server notifications through the MpaasSessionCall
 * methods, and this class turns them into MpaasCallListener callbacks. Outgoing SDP offers,
 * answers and acknowledgements go back through session methods keyed by callId, each carrying a
 * video channel list rebuilt from clientMediaState at send time. The required order is createCall,
 * then start, then any send method, with stop cancelling the timer and unregistering from the
 * session.
 */
package com.jaltatia.android.spaces.mpaas

import com.jaltatia.android.spaces.mpaas.api.ActiveSpeakerNotification
import com.jaltatia.android.spaces.mpaas.api.AudioChannel
import com.jaltatia.android.spaces.mpaas.api.CallActionType
import com.jaltatia.android.spaces.mpaas.api.CallEndedNotification
import com.jaltatia.android.spaces.mpaas.api.CallEstablishedNotification
import com.jaltatia.android.spaces.mpaas.api.CallFailedNotification
import com.jaltatia.android.spaces.mpaas.api.ChannelDirection
import com.jaltatia.android.spaces.mpaas.api.ChannelDirection.INACTIVE
import com.jaltatia.android.spaces.mpaas.api.ChannelDirection.RECEIVE_ONLY
import com.jaltatia.android.spaces.mpaas.api.ChannelDirection.SEND_ONLY
import com.jaltatia.android.spaces.mpaas.api.ChannelDirection.SEND_RECEIVE
import com.jaltatia.android.spaces.mpaas.api.ChannelState
import com.jaltatia.android.spaces.mpaas.api.ChannelState.DISABLE
import com.jaltatia.android.spaces.mpaas.api.ChannelState.ENABLE
import com.jaltatia.android.spaces.mpaas.api.CreateCallResult
import com.jaltatia.android.spaces.mpaas.api.CreateMediaRequestNotification
import com.jaltatia.android.spaces.mpaas.api.ProcessMediaRequestNotification
import com.jaltatia.android.spaces.mpaas.api.ProcessMediaResponseNotification
import com.jaltatia.android.spaces.mpaas.api.RENEGOTIATE_MEDIA_ERROR
import com.jaltatia.android.spaces.mpaas.api.UpdateCallDataNotification
import com.jaltatia.android.spaces.mpaas.api.VideoChannel
import com.jaltatia.android.spaces.utilities.childJobCoroutineScope
import com.jaltatia.android.spaces.utilities.getObjectIdentity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

import org.slf4j.LoggerFactory

internal class MpaasCall(
    private val session: MpaasSession,
    parentScope: CoroutineScope,
    private val clientMediaState: MpaasClientState,
    private val listener: MpaasCallListener,
    audioChannelId: String,
    private val videoChannelId: String?,
) : MpaasSessionCall {

    private val log = LoggerFactory.getLogger(getObjectIdentity(this))

    /**
     * The media-request timer runs in this scope, so cancelling it in stop also cancels a pending
     * timeout.
     */
    private val coroutineScope = childJobCoroutineScope(parentScope)

    /**
     * Audio is always enabled and send-receive, and every message sent to the session reuses this
     * same channel description.
     */
    private val audioChannel = AudioChannel(
        channelId = audioChannelId,
        state = ChannelState.ENABLE,
        direction = SEND_RECEIVE)

    /**
     * Set only in start; end reads it, so calling end before start throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var callUrl: HttpUrl

    /**
     * Set only in start; every send method passes it to the session, so none of them may run
     * before start.
     */
    internal lateinit var callId: String

    /**
     * Makes onCallEstablished act once; later established notifications are logged and ignored.
     */
    private var established = false

    /**
     * Cleared by the first create-media request or by the timeout, whichever comes first; the
     * timeout reports an error only while this is still true.
     */
    private var needMediaRequest = true

    /**
     * Non-null after the first start, so the check in startMediaRequestTimer rejects a second
     * start.
     */
    private var mediaRequestTimer: Job? = null

    /**
     * Both conditions are read on each access, so toggling videoAllowed changes what the next
     * message offers.
     */
    private val hasVideo
        get() = videoChannelId != null && clientMediaState.videoAllowed

    /**
     * Rebuilt on every access. For example, hasVideo true with direction SEND_ONLY gives one
     * enabled send-only channel, while hasVideo false gives an empty list.
     */
    private val videoChannels: List<VideoChannel>
        get() = when {
            hasVideo -> listOf(videoDirection.videoChannel())
            else -> emptyList()
        }

    private val videoDirection: ChannelDirection
        get() = clientMediaState.videoDirection

    private val localVideoBlocked: Boolean
        get() = clientMediaState.localVideoBlocked

    private val preferredReceiveResolution: String
        get() = clientMediaState.preferredReceiveResolutionString

    /**
     * The !! relies on these getters being reached only through videoChannels, where hasVideo has
     * already required videoChannelId to be non-null.
     */
    private val disabledVideoChannel: VideoChannel
        get() = VideoChannel(videoChannelId!!, DISABLE, INACTIVE, localVideoBlocked)

    /**
     * Only the channels that receive video carry preferredReceiveResolution; the send-only and
     * disabled ones leave it out.
     */
    private val bidirectionalVideoChannel: VideoChannel
        get() = VideoChannel(
            videoChannelId!!, ENABLE, SEND_RECEIVE, localVideoBlocked, preferredReceiveResolution
        )

    private val sendOnlyVideoChannel: VideoChannel
        get() = VideoChannel(
            videoChannelId!!, ENABLE, SEND_ONLY, localVideoBlocked
        )

    private val receiveOnlyVideoChannel: VideoChannel
        get() = VideoChannel(
            videoChannelId!!, ENABLE, RECEIVE_ONLY, localVideoBlocked, preferredReceiveResolution
        )

    /**
     * The when covers every direction, so adding a ChannelDirection value requires a new branch
     * here.
     */
    private fun ChannelDirection.videoChannel(): VideoChannel {
        return when (this) {
            SEND_RECEIVE -> bidirectionalVideoChannel
            SEND_ONLY -> sendOnlyVideoChannel
            RECEIVE_ONLY -> receiveOnlyVideoChannel
            INACTIVE -> disabledVideoChannel
        }
    }

    /**
     * Must receive the result of createCall. toHttpUrl throws IllegalArgumentException on a
     * malformed href, and a second call fails the timer check.
     */
    internal fun start(callData: CreateCallResult) {
        callUrl = callData.href.toHttpUrl()
        callId = callData.callId

        startMediaRequestTimer()
    }

    /**
     * The scope is cancelled before unregistering so the timeout cannot fire for a call that is
     * being torn down.
     */
    fun stop() {
        coroutineScope.cancel()

        session.unregisterCall(this)
    }

    /**
     * Clearing the flag first keeps a later timeout silent; the request is forwarded even if the
     * timeout already fired.
     */
    override fun onCreateMediaRequest(notification: CreateMediaRequestNotification) {
        needMediaRequest = false

        listener.onCreateMediaRequest(mediaOfferRequestFromTurnData(notification.actionDetails.turnData))
    }

    /**
     * With no SDP, the server wants a new offer from this side, built from optional TURN data and
     * the ICE-restart flag. With SDP present, the remote description is passed straight on.
     */
    override fun onProcessMediaRequest(notification: ProcessMediaRequestNotification) {
        val sdp = notification.actionDetails.sdp

        if (sdp == null) {
            val mediaOfferRequest = notification.asMediaOfferRequest
            listener.onSdpOfferRequested(notification.action, mediaOfferRequest, notification.actionDetails.forceIceRestart)
        } else {
            listener.onNotificationSdpReply(notification.action, sdp)
        }

        // Resolution updates are forwarded independently of the SDP branch; only the first video
        // channel is consulted.
        notification.actionDetails.videoResolutions?.let {
            listener.onSendResolutionsAvailable(it)
        }

        notification.actionDetails.videoChannels?.firstOrNull()?.preferredSendResolution?.let {
            listener.onPreferredSendResolutionUpdated(it)
        }


    }

    /**
     * The SDP is forwarded only when present.
     */
    override fun onProcessMediaResponse(notification: ProcessMediaResponseNotification) {
        val sdp = notification.actionDetails.sdp
        if (sdp != null) {
            listener.onNotificationSdpReply(notification.action, sdp)
        }

        // Update actions (UPDATE_VIDEO, ADD_VIDEO, REMOVE_VIDEO) are not acknowledged here; every
        // other action is acknowledged at once, even without SDP.
        if (!notification.action.isUpdateAction()) {
            acknowledgeAnswerSdp()
        }
    }

    /**
     * The preferred resolution is sent to the session before the listener hears of establishment,
     * and a web collaboration URL is forwarded only when non-empty.
     */
    override fun onCallEstablished(notification: CallEstablishedNotification) {
        if (established) {
            log.warn("Ignoring redundant call established notification from MPaaS")
            return
        }

        established = true

        sendPreferredVideoResolutionToMpaas()

        listener.onCallEstablished()

        notification.actionDetails.conferenceData?.webCollaborationUrl?.takeIf(String::isNotEmpty)?.let {
            listener.onWebCollab(it)
        }
    }

    override fun onCallDataUpdated(notification: UpdateCallDataNotification) {
        notification.actionDetails.videoChannels?.firstOrNull()?.preferredSendResolution?.let {
            listener.onPreferredSendResolutionUpdated(it)
        }
    }

    /**
     * The listener is told before the request goes out, using the channel list current at that
     * moment.
     */
    fun startMediaRenegotiation(action: CallActionType, iceNeeded : Boolean) {
        listener.onSdpRenegotiationStarted()

        sendProcessMediaRequestNotify(action, iceNeeded)
    }

    override fun onCallEnded(notification: CallEndedNotification) {
        listener.onCallEnded()
    }

    /**
     * The renegotiation code is tested before isMediaFailed, so an error that matches both is
     * reported as RENEGOTIATE_MEDIA_ERROR.
     */
    override fun onCallFailed(notification: CallFailedNotification) {
        notification.error.let { error ->
            log.warn("MPaaS call failure: {}", error)
            if (error.getFirstErrorCode() == RENEGOTIATE_MEDIA_ERROR) {
                //renegotiation failures required special handling
                listener.onError(MpaasError.RENEGOTIATE_MEDIA_ERROR)
            } else if (error.isMediaFailed()) {
                listener.onError(MpaasError.MEDIA_FAILED)
            } else {
                listener.onError(MpaasError.GENERIC)
            }
        }
    }

    override fun onActiveSpeakerEvent(notification: ActiveSpeakerNotification) {
        listener.onMpaasActiveSpeaker(notification.sessionIds)
    }

    /**
     * check throws IllegalStateException if a timer was already started.
     */
    private fun startMediaRequestTimer() {
        check(mediaRequestTimer == null)

        mediaRequestTimer = coroutineScope.launch {
            // delay is cancellable, so stop during these 5000 ms prevents the timeout handling.
            delay(MEDIA_REQUEST_TIMEOUT_MILLIS)

            onMediaRequestExpected()
        }
    }

    /**
     * Reports at most once; if no create-media request arrives within 5000 ms, the listener gets a
     * single MEDIA_REQUEST_TIMED_OUT.
     */
    private fun onMediaRequestExpected() {
        if (!needMediaRequest) {
            return
        }

        needMediaRequest = false

        log.warn("Media request timed out")
        listener.onError(MpaasError.MEDIA_REQUEST_TIMED_OUT)
    }

    /**
     * Without video, nothing is sent when the call is established.
     */
    private fun sendPreferredVideoResolutionToMpaas() {
        if(hasVideo) {
            sendUpdateCallProperties()
        }
    }

    /**
     * Runs before start; its result is what start consumes.
     */
    internal suspend fun createCall(): CreateCallResult {
        return session.createCall(audioChannel, videoChannels)
    }

    /**
     * Answers the create-media request with the local offer and current channels.
     */
    fun sendInitialOfferSdp(sdpString: String) {
        session.sendCreateMediaResponseNotify(callId, audioChannel, videoChannels, sdpString)
    }

    fun acknowledgeAnswerSdp() {
        session.sendProcessMediaResponseAck(callId)
    }

    private fun sendProcessMediaRequestNotify(action: CallActionType, iceNeeded: Boolean) {
        session.sendProcessMediaRequestNotify(callId, action,  audioChannel, videoChannels, iceNeeded)
    }

    fun sendRenegotiationOfferSdp(sdpString: String, action: CallActionType, iceNeeded : Boolean) {
        session.sendProcessMediaResponseOffer(callId, action, audioChannel, videoChannels, sdpString, iceNeeded)
    }

    fun sendProcessMediaResponseAnswer(sdpString: String, action: CallActionType) {
        session.sendProcessMediaResponseAnswer(callId, action, audioChannel, videoChannels, sdpString)
    }

    /**
     * Sends only the video channels; the audio channel is not included.
     */
    fun sendUpdateCallProperties() {
        session.sendUpdateCallProperties(callId, videoChannels)
    }

    /**
     * Only ends the call at callUrl; it neither cancels the scope nor unregisters, which stop does
     * separately.
     */
    suspend fun end() {
        session.endCall(callUrl)
    }
}
