package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

/**
 * Meeting conference data
 *
 * @property meetingToken - the token for a meeting
 * @property meetingId - the id for a meeting
 * @property meetingPasscode - the pin to access meeting
 * @property video - if video stream enabled
 * @property webCollaboration - if web collaboration enabled
 */
@JsonClass(generateAdapter = true)
data class ConferenceData(
    val meetingToken: String? = null,
    val meetingId: String? = null,
    val userAgentCalling: String? = null,
    val meetingPasscode: String? = null,
    val webCollaboration: Boolean = false,
    val uccp: Boolean = false,
    val webRTCAbleRemote: Boolean = false,
    val ott: Boolean = false,
    val video: Boolean = false,
    val uccpUrl: String? = null,
    val webCollaborationUrl: String? = null,
    val bandwidth: String? = null,
    val gsid: String? = null,
    val callInfo: String? = null,
    val isForceRouting: Boolean = false,
    val conference: Boolean = false,
    val empty: Boolean = false
) {
    /**
     * Takes video before webCollaboration, the reverse of the primary constructor's order. Every
     * other property gets the same value as its default, so this equals naming just those two
     * arguments.
     */
    constructor(
        video: Boolean,
        webCollaboration: Boolean
    ) : this(
        meetingToken = null,
        meetingId = null,
        meetingPasscode = null,
        userAgentCalling = null,
        webCollaboration = webCollaboration,
        ott = false,
        video = video,
        uccp = false,
        webRTCAbleRemote = false,
        uccpUrl = null,
        webCollaborationUrl = null,
        bandwidth = null,
        gsid = null,
        callInfo = null,
        isForceRouting = false,
        conference = false,
        empty = false
    )
}
