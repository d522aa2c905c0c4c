/*
 * Every property has a default, so an instance can be built without arguments.
 */
package com.jaltatia.spaces.api.json

data class MpaasSessionStartData(
        val sessionId: String = "",
        val confId: String = "",
        val tokenSessionId: String = "",
        val sessionToken: String = "",
        val userAgentURL: String = "",
        val numberOfMediaConnections: Int = 0
)
