/*
 * Moshi-mapped record pairing a required media session with an optional subscribe time and session
 * id.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class ContentData(val mediaSession: MediaSessionData, val subscribeTime: Instant?, val sessionId: String?)
