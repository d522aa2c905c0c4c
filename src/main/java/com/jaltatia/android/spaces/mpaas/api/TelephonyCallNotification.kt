package com.jaltatia.android.spaces.mpaas.api

/**
 * Base class for all telephony notification from mpaas websocket containing a session id
 */
sealed class TelephonyCallNotification : TelephonyNotification() {

    /**
     * For example, path /sessions/s1/calls gives sessionId s1, but a trailing slash shifts the
     * segments.
     */
    abstract val callId: String

    // The session id is the second last segment of the resource path
    val sessionId: String
        get() = resource.toUri().path.split('/').secondLast
}
