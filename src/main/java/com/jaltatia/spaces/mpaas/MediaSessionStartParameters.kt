/*
 * The session id, token and user agent URL for starting media.
 */
package com.jaltatia.spaces.mpaas

interface MediaSessionStartParameters {
    val sessionId: String
    val sessionToken: String
    val userAgentURL: String
}
