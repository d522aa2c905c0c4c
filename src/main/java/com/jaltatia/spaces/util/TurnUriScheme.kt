/*
 * The two TURN URI schemes; TurnUri treats TURNS as the secure one.
 */
package com.jaltatia.spaces.util

enum class TurnUriScheme {
    TURN, TURNS
}
