/*
 * A TURN server address whose secure flag is true only for the TURNS scheme.
 */
package com.jaltatia.spaces.util

data class TurnUri(val scheme: TurnUriScheme, val host: String, val port: Int? = null, val transport: String? = null) {
    val secure: Boolean
        get() = scheme == TurnUriScheme.TURNS
}
