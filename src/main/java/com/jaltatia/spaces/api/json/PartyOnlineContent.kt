/*
 * Presence payload decoded by PartyOnlineContentJsonAdapter; the three flags default to false when
 * absent, and the other five fields are required.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class PartyOnlineContent(
    val offline: Boolean = false,

    val idle: Boolean = false,

    val desktop: Boolean = false,

    val mediaSession: MediaSessionData,

    val role: String,

    val subscribeTime: Instant,

    val joinedSessionIds: List<String>,

    val sessionId: String
)
