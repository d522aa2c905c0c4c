/*
 * Holds the values returned by a session bootstrap; sessionId, sessionToken and userAgentURL
 * satisfy MediaSessionStartParameters, so it can serve as media session start input.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.mpaas.MediaSessionStartParameters

data class BootstrapResult(
        override val sessionId: String = "",
        val confId: String = "",
        val tokenSessionId: String = "",
        override val sessionToken: String = "",
        override val userAgentURL: String = "",
        val numberOfMediaConnections: Int = 0,
) : MediaSessionStartParameters
