package com.jaltatia.spaces.conference.ui

import org.threeten.bp.Instant

/**
 * @param sessionId - The sessionId of this cell
 * @param timestamp - The timestamp of this session cell
 * @param displayName - The speaker's displayName
 * @param text - The transcription text
 * @property modelType - type of represented model. It's interim caption type
 */
data class TranscriptionInterimModel(
    override val sessionId: String,
    override val timestamp: Instant,
    val displayName: String,
    val text: String
) : TranscriptionModel {

    override val modelType: TranscriptionResultType = TranscriptionResultType.INTERIM

    override fun areItemsTheSame(other: TranscriptionModel): Boolean {
        return if (other !is TranscriptionInterimModel) {
            false
        } else {
            // Identity is the sessionId alone, so successive interim updates for one session
            // rebind the same row instead of adding rows.
            this.sessionId == other.sessionId
        }
    }

    override fun areContentsTheSame(other: TranscriptionModel): Boolean {
        return if (other !is TranscriptionInterimModel) {
            false
        } else {
            // displayName is compared too, so a change to it alone redraws the row.
            this.sessionId == other.sessionId
                    && this.text == other.text
                    && this.timestamp == other.timestamp
                    && this.displayName == other.displayName
        }
    }
}
