/*
 * Runs one MPaaS call session for a listener, combining blocking REST requests with a websocket
 * notification stream. start stores the credentials, fetches the resource document and, through
 * handleResources, records the service URLs and opens the websocket. From then on the socket
 * drives the flow: a discovery message triggers subscription, the first subscribed message creates
 * the call over REST and arms a media-request timeout, and later notifications exchange SDP
 * through the listener and outgoing websocket messages keyed by callServiceUrl and callId. stop
 * cancels both timers, closes the websocket and tears down the REST state.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.JsonDataException
import java.io.IOException
import org.json.JSONObject
import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Build
import android.text.TextUtils
import com.jaltatia.android.spaces.mpaas.MEDIA_REQUEST_TIMEOUT_MILLIS
import com.jaltatia.spaces.applicationContext
import com.jaltatia.spaces.util.objectIdentity
import com.jaltatia.spaces.util.runWithIODispatcher
import com.jaltatia.vantage.basic.vantagelibrary.ExternalVideoMode
import com.jaltatia.vantage.basic.vantagelibrary.isVantage
import com.briveza.log.UcLog
import io.zang.spaces.util.createMoshi
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.TimeUnit
import util.JSON

private const val PROCESS_MEDIA_REQUEST = "processMediaRequest"
private const val PROCESS_MEDIA_RESPONSE = "processMediaResponse"

/**
 * True only when the data has an action field equal to UPDATE_VIDEO; a null object or missing
 * action gives false.
 */
internal fun isUpdateAction(jsonMessageData: JSONObject?) =
    "UPDATE_VIDEO" == jsonMessageData?.optString("action", null)

/**
 * Returns the parsed CsaError's text only when the data type is the CSA error media type and
 * parsing succeeds; every other case, including unparseable data, yields an empty string so the
 * caller can append it to a log line unconditionally.
 */
internal fun getCsaErrorMessage(messageDataType: String?, messageData: String?): String {
    if (messageData != null && APPLICATION_VND_JALTATIA_CSA_ERROR_V1_JSON == messageDataType) {
        val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        try {
            val csaError = moshi.adapter(CsaError::class.java).fromJson(messageData)
            if (csaError != null) return csaError.toString()
        } catch (e: IOException) {
            // Do nothing, return empty string below
        } catch (e: JsonDataException) {
            // Do nothing, return empty string below
        }
    }
    return ""
}

internal class MpaasSession(
	private val listener: MpaasNotificationListener,
	private val mpaasApiFactory: MpaasApiFactory
) : WebSocketCallback {
	private val tag = this.objectIdentity
	internal var servicesUrl: String? = null
		private set
	internal var callServiceUrl: String? = null
		private set
	internal var sessionManagementUrl: String? = null
		private set
	/**
	 * Set from the create-call response href; while it is null, stop skips deleting the call.
	 */
	var callUrl: String? = null
	private val restApi: MpaasRestApi = mpaasApiFactory.createMpaasRestApi()

	private val moshi: Moshi = createMoshi()
	private var callId: String? = null
	/**
	 * Generated once per session object, so every offer, answer and update of this session names
	 * the same audio and video channel ids.
	 */
	private val audioChannelId = UUID.randomUUID().toString()
	private val videoChannelId = UUID.randomUUID().toString()
	internal var websocketApi: MpaasWebsocketApi? = null
	internal val audioChannel = AudioChannel(
		audioChannelId,
		ChannelDirection.SEND_RECEIVE,
		ChannelState.ENABLE
	)
	/**
	 * Shared mutable channel: getVideoChannels rewrites its mute flag, direction and receive
	 * resolution before each message that carries it.
	 */
	internal val videoChannel = VideoChannel(
		videoChannelId,
		ChannelDirection.SEND_RECEIVE, false,
		ChannelState.ENABLE
	)
	/**
	 * Read by the media-request Timer task while other threads clear it; true means the server's
	 * createMediaRequest has not yet arrived.
	 */
	@Volatile
	private var needMediaRequest = true

	// Session variables
	private var callStarted = false
	private var mediaRequestTimer: Timer? = null
	/**
	 * Created with the session; because stopRefreshTimer cancels it permanently, refreshing works
	 * only until the first call end or stop.
	 */
	private val refreshTimer = Timer("MPaaS Refresh Timer")
	internal var refreshClientUrl: String? = null
	internal var refreshClientMethod: String? = null
	internal var terminateClientMethod: String? = null
		private set
	internal var terminateClientUrl: String? = null
		private set
	internal var sessionId: String? = null
	internal var sessionToken: String? = null
	internal var userAgentURL: String? = null
		private set
	internal var sessionTimeoutMillis: Long = 0
	/**
	 * Rebuilt from sessionToken on every read, so it only carries a real token after start has
	 * stored one; before that it reads "Bearer null".
	 */
	internal val authorizationHeaderValue: String get() = "Bearer $sessionToken"
	internal var allowVideo = true
	var isVideoEnabled = false
		internal set

	/**
	 * Requires websocketApi, callServiceUrl and callId, i.e. resources handled and a notification
	 * that carried a callId; otherwise the !! throws NullPointerException.
	 */
	fun sendInitialOffer(allowVideo: Boolean, videoEnabled: Boolean, sdpString: String) {
		UcLog.d(tag, "Sending initial offer SDP to MPaaS")
		websocketApi!!.sendCreateMediaResponseNotify(
			callServiceUrl!!,
			callId!!,
			audioChannel,
			getVideoChannels(allowVideo, videoEnabled),
			sdpString
		)
	}

	fun acknowledgeAnswerSdp() {
		UcLog.d(tag, "Sending answer SDP acknowledgment to MPaaS")
		websocketApi!!.sendProcessMediaResponseAck(callServiceUrl!!, callId!!)
	}

	/**
	 * Carries only the channel descriptions, no SDP.
	 */
	fun startSdpRenegotiation(allowVideo: Boolean, videoEnabled: Boolean) {
		websocketApi!!.sendProcessMediaRequestNotify(
			callServiceUrl!!,
			callId!!,
			audioChannel,
			getVideoChannels(allowVideo, videoEnabled)
		)
	}

	fun sendRenegotiationOfferSdp(allowVideo: Boolean, videoEnabled: Boolean, sdpString: String) {
		UcLog.d(tag, "Sending renegotiation offer SDP to MPaaS")
		websocketApi!!.sendProcessMediaResponseOffer(
			callServiceUrl!!,
			callId!!,
			audioChannel,
			getVideoChannels(allowVideo, videoEnabled),
			sdpString
		)
	}

	fun sendRenegotiationAnswer(allowVideo: Boolean, videoEnabled: Boolean, sdpString: String) {
		UcLog.d(tag, "Sending renegotiation answer SDP to MPaaS")
		websocketApi!!.sendProcessMediaResponseAnswer(
			callServiceUrl!!,
			callId!!,
			audioChannel,
			getVideoChannels(allowVideo, videoEnabled),
			sdpString
		)
	}

	/**
	 * Returns the shared videoChannel in a list when video is allowed and an empty list otherwise,
	 * but updates the channel's state in both cases. With no camera ids the direction becomes
	 * RECEIVE_ONLY, and nothing in this class sets it back. Resolution example: FORCE_PORTRAIT
	 * gives 768x1024; DEFAULT gives 768x1024 only when Build.PRODUCT is K175, else 1280x720.
	 */
	private fun getVideoChannels(
		allowsVideo: Boolean,
		isVideoEnabled: Boolean,
		externalVideoMode: ExternalVideoMode = ExternalVideoMode.DEFAULT
	): List<VideoChannel> {
		val allowedVideoChannels = if (allowsVideo) listOf(videoChannel) else emptyList()
		videoChannel.localVideoMute = !isVideoEnabled

		val cameraManager = applicationContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
		val cameraIdList = cameraManager.cameraIdList

		if (cameraIdList.isEmpty()) {
			videoChannel.direction = ChannelDirection.RECEIVE_ONLY
		}

		videoChannel.preferredReceiveResolution = when(externalVideoMode) {
			ExternalVideoMode.FORCE_LANDSCAPE -> "1280x720"
			ExternalVideoMode.FORCE_PORTRAIT -> "768x1024"
			ExternalVideoMode.DEFAULT -> {
				if (Build.PRODUCT == "K175") {
					"768x1024"
				} else {
					"1280x720"
				}
			}
		}

		return allowedVideoChannels
	}

	fun updateCallProperties(
		allowVideo: Boolean,
		videoEnabled: Boolean,
		externalVideoMode: ExternalVideoMode = ExternalVideoMode.DEFAULT
	) {
		// Does nothing until the call service URL, a call id from a notification and the session
		// id are all known, or while no websocket exists.
		if (callServiceUrl != null && callId != null && sessionId != null) {
			websocketApi?.sendUpdateCallProperties(
				callServiceUrl!!,
				callId!!,
				sessionId!!,
				getVideoChannels(allowVideo, videoEnabled, externalVideoMode)
			)
		}
	}

	/**
	 * The token must be stored before the REST call because authorizationHeaderValue reads it and
	 * handleResources passes that value to the websocket. Only MpaasApiException becomes a
	 * listener error; a malformed userAgentURL propagates to the caller as MalformedURLException.
	 */
	fun start(
		parameters: MediaSessionStartParameters,
		allowVideo: Boolean,
		localVideoBlocked: Boolean
	) {
		this.allowVideo = allowVideo
		isVideoEnabled = !localVideoBlocked
		sessionId = parameters.sessionId
		sessionToken = parameters.sessionToken
		userAgentURL = parameters.userAgentURL

		try {
			handleResources(restApi.getResources(parameters.userAgentURL, authorizationHeaderValue))
		} catch (e: MpaasApiException) {
			UcLog.w(tag, "Caught exception getting MPaaS resources: ${e.message}")
			listener.onError(MpaasError.GENERIC)
		}
	}

	override fun onSockConnect(sock: MpaasApiWebSocket) {
		UcLog.d(tag, "Socket $sock is connected")
	}

	override fun onSockMessage(sock: MpaasApiWebSocket, message: String) {
		onSockMessage(JSON.parse(message)!!)
	}

	/**
	 * A socket message is expected to be an object whose first key is the command and whose value
	 * is the payload object, e.g. {"notification":{...}}; a non-object payload is logged and
	 * dropped.
	 */
	private fun onSockMessage(msg: JSONObject) {
		val command = msg.keys().next()
		if (command == null || command.isEmpty()) {
			return
		}

		val bundle = msg.optJSONObject(command)
		if (bundle == null) {
			UcLog.e(tag, "Empty bundle")
			return
		}

		handleSocketMessage(command, bundle)
	}

	override fun onSockError(sock: MpaasApiWebSocket, error: String) {
		UcLog.e(tag, "Sock error: $error")
	}

	override fun onSockDisconnect(sock: MpaasApiWebSocket, error: String) {
		UcLog.w(tag, "Sock disconnect: $error")
	}

	// Save the applicable URLs from the resources
	internal fun handleResources(resources: CsaResources) {
		callServiceUrl = resources.getResource("calls")?.serviceReference?.href
		servicesUrl = resources.getResource("services")?.serviceReference?.href
		terminateClientMethod = resources.clientManagement.terminateClient.method
		terminateClientUrl = resources.clientManagement.terminateClient.href
		sessionManagementUrl = resources.sessionManagement.href
		refreshClientMethod = resources.clientManagement.refreshClient.method
		refreshClientUrl = resources.clientManagement.refreshClient.href
		// The server timeout is in seconds, e.g. 300 becomes 300000 ms, which startRefreshTimer
		// later scales down.
		sessionTimeoutMillis = resources.clientManagement.timeout.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
		// The websocket receives the header string as it is now; a later token change does not
		// reach it.
		websocketApi = mpaasApiFactory.createMpaasWebsocketApi(
			authorizationHeaderValue,
			this,
			resources.notificationService.websocket.href
		)
	}

	/**
	 * Runs the REST steps strictly in order: activate services, list calls, then create the call
	 * whose href becomes callUrl. The first MpaasApiException skips the remaining steps and
	 * reports GENERIC without setting callUrl.
	 */
	internal fun startCallOnMpaas() {
		UcLog.i(tag, "Starting call setup with MPaaS")
		try {
			restApi.activateServices(servicesUrl!!, authorizationHeaderValue)
			restApi.getCalls(callServiceUrl!!, authorizationHeaderValue)
			val videoChannels = getVideoChannels(allowVideo, isVideoEnabled).toTypedArray()
			callUrl = restApi.createCall(callServiceUrl!!, authorizationHeaderValue, sessionId!!, audioChannel,
				*videoChannels)
		} catch (e: MpaasApiException) {
			UcLog.w(tag, "Caught exception starting call on MPaaS: ${e.message}")
			listener.onError(MpaasError.GENERIC)
		}
	}

	/**
	 * Timers stop first so neither a timeout error nor a refresh fires during teardown, and the
	 * socket is unsubscribed and ended before REST cleanup. The four REST steps share one try, so
	 * a failure skips the steps after it; each step is also skipped when its URL was never
	 * obtained.
	 */
	fun stop() {
		UcLog.i(tag, "Stopping")
		stopMediaRequestTimer()
		stopRefreshTimer()
		unsubscribe()
		websocketApi?.end()
		try {
			deleteCall()
			deactivateServices()
			terminateClient()
			terminateSession()
		} catch (e: MpaasApiException) {
			UcLog.w(tag, "Caught exception ending session on MPaaS: ${e.message}")
		}
	}

	/**
	 * messageData is kept both as the raw string, for the Moshi-based handlers, and as a
	 * JSONObject for path lookups; the parsed form is null when the string is missing or empty.
	 */
	private fun onNotification(bundle: JSONObject) {
		val contents = bundle.optJSONObject("contents")
		if (contents == null) {
			UcLog.e(tag, "Empty bundle")
			return
		}

		storeCallIdIfNeeded(contents)
		val messageData = contents.optString("messageData", null)
		val jsonMessageData = if (messageData?.isNotEmpty() == true) JSON.parse(messageData) else null
		val messageType = contents.optString("messageType", null)
		val messageDataType = contents.optString("messageDataType", null)
		UcLog.d(tag, "Message: $messageType")
		when (messageType) {
			"createMediaRequest" -> handleCreateMediaRequest(messageData)
			"processMediaRequest" -> handleProcessMediaRequest(messageData)
			"processMediaResponse" -> handleProcessMediaResponse(jsonMessageData, messageType)
			"callEstablished" -> handleCallEstablished(jsonMessageData)
			"callFailure" -> handleCallFailure(messageDataType, messageData)
			"callEnded" -> handleCallEnded()
			"serviceStatusChanged" -> { /* ignore */ }
			else -> {
				UcLog.w(tag, "Unknown message type: $messageType")
			}
		}
	}

	/**
	 * The first callId seen is kept for the whole session; later values, even different ones, are
	 * ignored.
	 */
	private fun storeCallIdIfNeeded(notification: JSONObject) {
		val callIdMessage = notification.optString("callId", null)
		if (callId == null && callIdMessage != null) {
			callId = callIdMessage
		}
	}

	private fun onNotified(bundle: JSONObject) {
		val result = parseNotifiedBody(bundle)
		if (result is MpaasNotifyFailure) {
			UcLog.w(tag, result.toString())
		}
	}

	/**
	 * Clearing the flag first leaves the media-request timer task nothing to report; the !! throws
	 * if the data parses to null.
	 */
	private fun handleCreateMediaRequest(messageData: String) {
		needMediaRequest = false

		val action = moshi.adapter(CallAction::class.java).fromJson(messageData)!!
		val mediaOfferRequest = mediaOfferRequestFromTurnData(action.actionDetails.turnData)
		listener.onCreateMediaRequest(mediaOfferRequest)
	}

	/**
	 * A request without SDP means an offer is wanted from this side; with SDP it is passed on as a
	 * reply, flagged as an update only for the UPDATE_VIDEO action.
	 */
	private fun handleProcessMediaRequest(messageData: String) {
		val action = moshi.adapter(CallAction::class.java).fromJson(messageData)
		val sdpOfferString = action?.actionDetails?.sdp
		if (sdpOfferString == null) {
			val turnData = action?.actionDetails?.turnData
			listener.onSdpOfferRequested(mediaOfferRequestFromTurnData(turnData))
		} else {
			listener.onNotificationSdpReply(sdpOfferString, action?.action == "UPDATE_VIDEO")
		}
	}

	/**
	 * An acknowledgment is sent for every response except UPDATE_VIDEO ones, even when no SDP was
	 * found.
	 */
	private fun handleProcessMediaResponse(jsonMessageData: JSONObject?, messageType: String?) {
		val isUpdate = isUpdateAction(jsonMessageData)
		val sdpString = JSON.get(jsonMessageData, "actionDetails.sdp", String::class.java)
		if (sdpString != null) {
			listener.onNotificationSdpReply(sdpString, isUpdate)
		}
		if (!isUpdate) {
			websocketApi!!.sendProcessMediaResponseAck(callServiceUrl!!, callId!!)
		}
	}

	/**
	 * Refreshing starts only once the call is up. Call properties are re-sent, with the current
	 * mute flag and resolution, when video is allowed but locally off or when isVantage() is true;
	 * a collaboration URL is forwarded only when present and non-empty.
	 */
	private fun handleCallEstablished(jsonMessageData: JSONObject?) {
		listener.onCallEstablished()
		startRefreshTimer()

		if ((allowVideo && !isVideoEnabled) || isVantage()) {
			updateCallProperties(allowVideo, isVideoEnabled)
		}

		if (jsonMessageData != null) {
			val collabUrl = JSON.get(
				jsonMessageData,
				"actionDetails.conferenceData.webCollaborationUrl",
				String::class.java
			)
			if (collabUrl != null && collabUrl.isNotEmpty()) {
				listener.onWebCollab(collabUrl)
			}
		}
	}

	/**
	 * Cancelling a java.util.Timer is permanent, so this session cannot refresh again after the
	 * call ends.
	 */
	private fun handleCallEnded() {
		listener.onCallEnded()
		stopRefreshTimer()
	}

	private fun handleCallFailure(messageDataType: String?, messageData: String?) {
		UcLog.e(
			tag,
			"callFailure: " + getCsaErrorMessage(messageDataType, messageData)
		)
		listener.onError(MpaasError.GENERIC)
	}

	private fun handleSocketMessage(command: String, bundle: JSONObject) {
		when (command) {
			"notification" -> onNotification(bundle)
			"subscribed" -> onSubscribed()
			"notified" -> onNotified(bundle)
			"pong" -> { /* ignore */ }
			"discovery" -> onDiscovery()
			"unsubscribed" -> onUnsubscribed()
			else -> {
				UcLog.w(tag, "Unknown socket notification: $command")
			}
		}
	}

	private fun onDiscovery() {
		subscribeForTelephonyEvents()
	}

	/**
	 * Runs on the IO dispatcher because startCallOnMpaas makes blocking REST calls. The first
	 * subscription starts the call; later ones only report a reconnect. callStarted is set even
	 * when setup reported an error, since startCallOnMpaas catches its own exception. The
	 * media-request timer is armed on every subscription.
	 */
	private fun onSubscribed() {
		runWithIODispatcher {
			if (callStarted) {
				UcLog.i(tag, "Reconnecting media path")
				listener.onReconnected()
			} else {
				startCallOnMpaas()
				callStarted = true
			}
			startMediaRequestTimer()
		}
	}

	private fun onUnsubscribed() {
		UcLog.i(tag, "Unsubscribed")
		listener.onUnsubscribe()
	}

	private fun subscribeForTelephonyEvents() {
		websocketApi?.subscribeForTelephonyEvents(callServiceUrl!!)
	}

	private fun unsubscribe() {
		websocketApi?.unsubscribe()
	}

	/**
	 * Schedules one run after MEDIA_REQUEST_TIMEOUT_MILLIS on a lazily created Timer; each further
	 * call adds another one-shot task to the same Timer.
	 */
	private fun startMediaRequestTimer() {
		if (mediaRequestTimer == null) {
			mediaRequestTimer = Timer("MpaasSession Media Request Timer")
		}
		mediaRequestTimer!!.schedule(
			object : TimerTask() {
				override fun run() {
					onMediaRequestExpected()
				}
			},
			MEDIA_REQUEST_TIMEOUT_MILLIS
		)
	}

	/**
	 * The flag is cleared first so a task already running returns early, and the field is nulled
	 * so a later start builds a new Timer instead of scheduling on a cancelled one.
	 */
	private fun stopMediaRequestTimer() {
		needMediaRequest = false
		val timer = mediaRequestTimer
		mediaRequestTimer = null
		timer?.cancel()?.also { UcLog.i(tag, "Timer cancelled") }
	}

	/**
	 * Runs on the Timer thread; since nothing here sets the flag back to true, the timeout error
	 * fires at most once per session.
	 */
	private fun onMediaRequestExpected() {
		if (!needMediaRequest) {
			return
		}

		needMediaRequest = false
		UcLog.w(tag, "Media request timed out")
		listener.onError(MpaasError.MEDIA_REQUEST_TIMED_OUT)
	}

	/**
	 * A zero timeout, the value before resources are handled, disables refreshing. The first
	 * refresh comes at 95% of the timeout and repeats at that fixed rate, e.g. 300000 ms gives a
	 * refresh every 285000 ms.
	 */
	private fun startRefreshTimer() {
		if (sessionTimeoutMillis == 0L) {
			return
		}
		val refreshIntervalMillis = (sessionTimeoutMillis * 0.95).toLong()
		UcLog.d(tag, "Starting MPaaS refresh timer for ${refreshIntervalMillis}ms")
		refreshTimer.scheduleAtFixedRate(
			object : TimerTask() {
				override fun run() {
					refreshMpaasSession()
				}
			},
			refreshIntervalMillis,
			refreshIntervalMillis
		)
	}

	private fun stopRefreshTimer() {
		refreshTimer.cancel()
	}

	/**
	 * Runs on the refresh Timer thread; missing or empty refresh properties skip the request, and
	 * failures are only logged, never reported to the listener.
	 */
	private fun refreshMpaasSession() {
		if (TextUtils.isEmpty(refreshClientUrl) || TextUtils.isEmpty(refreshClientMethod)) {
			UcLog.w(tag, "Failed to get properties for MPaaS session refresh")
			return
		}
		try {
			restApi.refreshClient(refreshClientUrl!!, refreshClientMethod!!, authorizationHeaderValue)
		} catch (e: MpaasApiException) {
			UcLog.w(tag, "Caught exception refreshing session on MPaaS: ${e.message}")
		}
	}

	private fun deleteCall() {
		callUrl?.also { restApi.deleteCall(it, authorizationHeaderValue) }
	}

	private fun deactivateServices() {
		servicesUrl?.also { restApi.deactivateServices(it, authorizationHeaderValue) }
	}

	/**
	 * The client is terminated only when both the URL and the method came from the resources.
	 */
	private fun terminateClient() {
		terminateClientUrl?.also {
			terminateClientMethod?.also {
				restApi.terminateClient(terminateClientUrl!!, terminateClientMethod!!,
					authorizationHeaderValue)
			}
		}
	}

	private fun terminateSession() {
		sessionManagementUrl?.also { restApi.terminateSession(it, authorizationHeaderValue) }
	}
}
