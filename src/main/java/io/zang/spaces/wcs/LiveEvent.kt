/*
 * Immutable record of one live event; display names default to the matching ids, and the user
 * agent defaults to DEFAULT_USER_AGENT.
 */
package io.zang.spaces.wcs

import java.util.Date

data class LiveEvent(
    val type : LiveEventType,
    val id: String,
    val from: String,
    val fromName : String = from,
    val senderId : String,
    val senderName : String = senderId,
    val time : Date,
    val userAgent : String = DEFAULT_USER_AGENT
)
