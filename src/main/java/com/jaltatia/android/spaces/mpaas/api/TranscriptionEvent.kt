/*
 * Transcribed text at an instant; only utcTimestamp has no default, and isFinal defaults to true.
 */
package com.jaltatia.android.spaces.mpaas.api

import org.threeten.bp.Instant

data class TranscriptionEvent(
    val sessionId: String = "",
    val text: String? = "",
    val utcTimestamp: Instant,
    val isFinal: Boolean = true
)
