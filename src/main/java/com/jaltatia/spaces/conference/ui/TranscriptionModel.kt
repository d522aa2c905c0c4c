/*
 * Contract for caption rows: a session id, a timestamp, a result type, and item and content
 * comparisons for list diffing.
 */
package com.jaltatia.spaces.conference.ui

import org.threeten.bp.Instant

interface TranscriptionModel {
    val sessionId: String
    val timestamp: Instant
    val modelType: TranscriptionResultType

    fun areItemsTheSame(other: TranscriptionModel): Boolean
    fun areContentsTheSame(other: TranscriptionModel): Boolean
}
