/*
 * Turns the JSON of call-related events into typed event objects through JSONObject extension
 * functions. Most builders run inside capturingTextOnExceptions and read keys through the private
 * getters further down, where getString throws JSONException on a missing key. ParseException and
 * InvalidIdentityException from nested parsing go to rethrowAsJSONException. A start-call failure
 * is read from the "error" object, and from its first failed receiver when there is one. For an
 * accepted call, the media session is the first receiver session that holds a uc3SessionToken,
 * decoded into MpaasSessionStartData.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.android.spaces.utilities.arrayField
import com.jaltatia.android.spaces.utilities.capturingTextOnExceptions
import com.jaltatia.android.spaces.utilities.dictionaryField
import com.jaltatia.android.spaces.utilities.firstOrNull
import com.jaltatia.spaces.util.rethrowAsJSONException
import com.jaltatia.android.spaces.utilities.stringField
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.GeneralStartCallFailure
import com.jaltatia.spaces.api.InvalidIdentityException
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.jaltatia.spaces.api.StartCallFailure
import com.jaltatia.spaces.api.UnsupportedCalleeStartCallFailure
import com.jaltatia.spaces.api.asCallType
import com.jaltatia.spaces.api.asLoganUserInfo
import com.jaltatia.spaces.api.parseResponseErrorJson
import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.MpaasSessionStartData
import com.jaltatia.spaces.api.json.decodeBootstrapToken
import com.jaltatia.spaces.util.asSetOf
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException

/**
 * The message id comes from the event's "_id" key. The call type and sender come from the nested
 * "content" and "sender" objects.
 */
fun JSONObject.getAsCallOfferEvent(): CallOfferEvent =
    capturingTextOnExceptions {
        CallOfferEvent(
            callType = callType,
            topicId = topicId,
            messageId = callMessageId,
            sender = sender
        )
    }

fun JSONObject.getAsCallCancelledEvent(): CallCancelledEvent =
    capturingTextOnExceptions {
        CallCancelledEvent(topicId = topicId)
    }

fun JSONObject.getAsCallOfferSentEvent(): CallOfferSentEvent =
    capturingTextOnExceptions {
        CallOfferSentEvent(
            topicId = topicId,
            messageId = callMessageId,
        )
    }

fun JSONObject.getAsCallOfferFailedEvent(): CallOfferFailedEvent =
    capturingTextOnExceptions {
        CallOfferFailedEvent(
            topicId = topicId,
            failure = startCallFailure
        )
    }

/**
 * The "error" object is required. Without "failedReceivers", an INVALID_RECEIVERS code passes this
 * event object, not "error", to getInvalidReceiversFailure, so "failedReceivers" must then sit at
 * the top level. Any other code gives a GeneralStartCallFailure.
 */
val JSONObject.startCallFailure: StartCallFailure
    get() {
        val responseErrorJson = getJSONObject("error")
        return if (responseErrorJson.has("failedReceivers")) {
            getInvalidReceiversFailure(responseErrorJson)
        } else {
            val responseError = responseErrorJson.parseResponseErrorJson()

            when (responseError.code) {
                SpacesApiErrorCode.INVALID_RECEIVERS -> getInvalidReceiversFailure(this)
                else -> GeneralStartCallFailure(responseError)
            }
        }
    }

/**
 * An empty array makes index 0 throw JSONException. A non-object entry fails the cast. A receiver
 * error of NO_CALLING_CAPABILITY or USER_NOT_FOUND yields UnsupportedCalleeStartCallFailure with
 * that receiver's user info. Any other code yields GeneralStartCallFailure.
 */
@Throws(JSONException::class)
private fun getInvalidReceiversFailure(errorJson: JSONObject): StartCallFailure {
    // only the first failed receiver is considered
    val failedReceiver = errorJson.getJSONArray("failedReceivers")[0] as JSONObject
    val receiverErrorJson = failedReceiver.getJSONObject("error")
    val error = receiverErrorJson.parseResponseErrorJson()

    return when (error.code) {
        SpacesApiErrorCode.NO_CALLING_CAPABILITY,
        SpacesApiErrorCode.USER_NOT_FOUND -> UnsupportedCalleeStartCallFailure(
            failedReceiver.asLoganUserInfo
        )
        else -> GeneralStartCallFailure(error)
    }
}

fun JSONObject.getAsCallNoCapabilityEvent(): CallNoCapabilityEvent =
    capturingTextOnExceptions {
        CallNoCapabilityEvent(topicId = topicId)
    }

/**
 * The session data stays null when there is no receivers array or no receiver session has a token.
 * For example, receivers [{mdsrvSessions:[{_id:"a"}]}, {mdsrvSessions:[{_id:"b",
 * uc3SessionToken:"t"}]}] selects session "b".
 */
fun JSONObject.getAsCallAcceptedEvent(): CallAcceptedEvent =
    capturingTextOnExceptions {
        val topicId = topicId
        val spaceCallId = spaceCallId
        val receivers = receivers
        var mdsrvSessionWithUc3Token: JSONObject? = null
        var mdsrvSessionData: MpaasSessionStartData? = null

        if (receivers != null) {
            mdsrvSessionWithUc3Token = getMediaSessionWithUc3Token(receivers)
            mdsrvSessionData = mdsrvSessionWithUc3Token?.getAsMpaasSessionStartData()
        }

        CallAcceptedEvent(topicId, spaceCallId, mdsrvSessionData)
    }

fun JSONObject.getAsCallRejectedEvent(): CallRejectedEvent =
    capturingTextOnExceptions {
        CallRejectedEvent(
            topicId = topicId,
            callId = spaceCallIdNullable
        )
    }

fun JSONObject.getAsCallNotAnsweredEvent(): CallNotAnsweredEvent =
    capturingTextOnExceptions {
        CallNotAnsweredEvent(callId = spaceCallId)
    }

fun JSONObject.getAsCallBusyEvent(): CallBusyEvent =
    capturingTextOnExceptions {
        CallBusyEvent(callId = spaceCallId)
    }

fun JSONObject.getAsCallConnectedEvent(): CallConnectedEvent =
    capturingTextOnExceptions {
        CallConnectedEvent(topicId = topicId)
    }

/**
 * This builder is not wrapped in capturingTextOnExceptions, so a missing spaceCallId throws
 * JSONException straight to the caller. Missing attendees give an empty set.
 */
fun JSONObject.getAsCallRoutedEvent(): CallRoutedEvent =
    CallRoutedEvent(
        callId = spaceCallId,
        attendees = attendees
    )

fun JSONObject.getAsCallEndedEvent(): CallEndedEvent =
    capturingTextOnExceptions {
        CallEndedEvent(
            topicId = topicId,
            callId = spaceCallIdNullable
        )
    }

private val JSONObject.callMessageId: String
    get() = getString("_id")

private val JSONObject.topicId: String
    get() = getString("topicId")

private val JSONObject.spaceCallId: String
    get() = getString("spaceCallId")

/**
 * This is null when the key is absent. The rejected and ended events accept that, while the
 * not-answered and busy events require the key.
 */
private val JSONObject.spaceCallIdNullable: String?
    get() = stringField("spaceCallId")

/**
 * A missing "content" object throws JSONException. A missing callType falls back to
 * CallType.SPACES.
 */
private val JSONObject.callType: CallType
    get() {
        return try {
            val content = getJSONObject("content")
            val callTypeName = content.stringField("callType")
            callTypeName?.asCallType ?: CallType.SPACES
        } catch (e: ParseException) {
            e.rethrowAsJSONException()
        }
    }

private val JSONObject.sender: LoganUserInfo
    get() {
        return try {
            getJSONObject("sender").asLoganUserInfo
        } catch (e: InvalidIdentityException) {
            e.rethrowAsJSONException()
        }
    }

/**
 * The top-level "receivers" array wins. If it is absent, the getter looks for "receivers" inside
 * "content".
 */
private val JSONObject.receivers: JSONArray?
    get() = arrayField("receivers") ?: dictionaryField("content")?.arrayField("receivers")

private val JSONObject.attendees: Set<Attendee>
    get() = optJSONObject("content")
        ?.optJSONArray("attendees")
        ?.asSetOf(Attendee::class.java)
        ?: emptySet()

/**
 * The overload is evaluated twice for the matching receiver, once to find it and once to return
 * the session. The result is the session object, not the receiver.
 */
private fun getMediaSessionWithUc3Token(json: JSONArray): JSONObject? =
    json.firstOrNull {
        getMediaSessionWithUc3Token(it) != null
    }?.let { getMediaSessionWithUc3Token(it) }

/**
 * The session is the first entry of "mdsrvSessions" with a uc3SessionToken string. The result is
 * null when the array is absent or no entry has the token.
 */
private fun getMediaSessionWithUc3Token(json: JSONObject): JSONObject? =
        json.arrayField("mdsrvSessions")
            ?.firstOrNull { it.stringField("uc3SessionToken") != null }

// parses a media server session that carries a UC3 session token,
// as found in the receivers of a call accepted event
private fun JSONObject.getAsMpaasSessionStartData(): MpaasSessionStartData {
    // Decoding failures of the token, as JsonEncodingException or IllegalArgumentException, become
    // JsonDataException. A missing key still throws JSONException unchanged. The sessionId is the
    // session object's "_id", while tokenSessionId comes from the decoded token.
    try {
        val encodedUC3SessionToken = getString("uc3SessionToken")
        val bootstrapData = decodeBootstrapToken(encodedUC3SessionToken)
        val uc3SessionId = getString("_id")

        return MpaasSessionStartData(
            sessionId = uc3SessionId,
            tokenSessionId = bootstrapData.sessionId,
            sessionToken = bootstrapData.sessionToken,
            userAgentURL = bootstrapData.userAgentURL
        )
    } catch (e: JsonEncodingException) {
        throw JsonDataException(e)
    } catch (e: IllegalArgumentException) {
        throw JsonDataException(e)
    }
}

/**
 * Uses the same asSetOf conversion as the attendees getter.
 */
private fun JSONArray.getAsAttendeesSet(): Set<Attendee> = asSetOf(Attendee::class.java)
