package com.jaltatia.spaces.conference.ui

import org.threeten.bp.Instant

/**
 * @param sessionId - The sessionId of this cell
 * @param timestamp - The timestamp of this session cell
 * @param displayName - The speaker's displayName
 * @param text - The transcription text
 * @property modelType - type of represented model. It's final caption type
 */
data class TranscriptionFinalModel(
    override val sessionId: String,
    override val timestamp: Instant,
    val displayName: String,
    val text: String
) : TranscriptionModel {

    override val modelType: TranscriptionResultType = TranscriptionResultType.FINAL

    override fun areItemsTheSame(other: TranscriptionModel): Boolean {
        return if (other !is TranscriptionFinalModel) {
            false
        } else {
            // Any field difference, text or timestamp included, makes this a different item, so an
            // edited final caption is removed and reinserted rather than rebound.
            this == other
        }
    }

    override fun areContentsTheSame(other: TranscriptionModel): Boolean {
        return if (other !is TranscriptionFinalModel) {
            false
        } else {
            this == other
        }
    }
}
