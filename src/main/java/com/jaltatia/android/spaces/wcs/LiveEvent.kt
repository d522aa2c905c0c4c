package com.jaltatia.android.spaces.wcs

import org.threeten.bp.Instant

/**
 * fromName and senderName fall back to from and senderId; eventData stays mutable.
 */
data class LiveEvent (
    /** Type of this event */
    val type: LiveEventType,

    val id: String,

    /** The originator of the event */
    val from: String,

    /** The originator name of the event */
    val fromName: String = from,

    val senderId: String,

    val senderName: String = senderId,

    /** Event time */
    val time: Instant,

    var eventData: EventData? = null,

    val userAgent: String = DEFAULT_USER_AGENT
)
