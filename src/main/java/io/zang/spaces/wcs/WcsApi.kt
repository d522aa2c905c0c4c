package io.zang.spaces.wcs

interface WcsApi {

    /**
     * Requests a live session.
     *
     * @return the result of the request.
     */
    @Throws(LiveSessionParserException::class)
    suspend fun liveSessionRequest(
        token: String?,
        meetingID: String?,
        participantID: String?,
        ejected: Boolean? = null,
        remoteControlEnabled: Boolean? = null,
        privateChatEnabled: Boolean? = null,
        clientVersion: String? = null,
        sharingReception: Boolean? = null
    ): LiveSessionResult
}
