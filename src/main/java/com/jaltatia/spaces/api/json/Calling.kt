/*
 * Turns call-offer and call-accepted JSON records into their domain objects, copying the shared
 * fields and building MpaasSessionStartData from the content's media session. That data takes its
 * session id from the media session and its token session id, session token and user agent URL
 * from the decoded bootstrap token. If a JsonEncodingException or IllegalArgumentException is
 * thrown while building, it is rethrown as JsonDataException.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.io.IOException

@Throws(IOException::class)
internal fun SpaceCallOfferSentJson.getAsSpaceCallOfferSent() = try {
    SpaceCallOfferSent(
        topicId = topicId,
        spaceCallId = spaceCallId,
        sender = sender,
        created = created,
        receivers = receivers,
        mpaasSessionStartData = content.getMpaasSessionStartData()
    )
} catch (e: JsonEncodingException) {
    // Wrapping keeps a malformed token or argument within Moshi's data-error type, so callers need
    // to handle only JsonDataException and other IOExceptions.
    throw JsonDataException(e)
} catch (e: IllegalArgumentException) {
    throw JsonDataException(e)
}

@Throws(IOException::class)
internal fun SpaceCallAcceptedJson.getAsSpaceCallAccepted() = try {
    SpaceCallAccepted(
        topicId = topicId,
        spaceCallId = spaceCallId,
        sender = sender,
        created = created,
        mpaasSessionStartData = content.getMpaasSessionStartData()
    )
} catch (e: JsonEncodingException) {
    throw JsonDataException(e)
} catch (e: IllegalArgumentException) {
    throw JsonDataException(e)
}

@Throws(IOException::class)
private fun SpaceCallContent.getMpaasSessionStartData(): MpaasSessionStartData {
    // The media session id and the token's own session id are kept as separate fields.
    val decodedToken = decodeBootstrapToken(mediaSession.token)
    return MpaasSessionStartData(
        sessionId = mediaSession.id,
        tokenSessionId = decodedToken.sessionId,
        sessionToken = decodedToken.sessionToken,
        userAgentURL = decodedToken.userAgentURL
    )
}
