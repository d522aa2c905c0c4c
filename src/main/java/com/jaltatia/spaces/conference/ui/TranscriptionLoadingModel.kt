package com.jaltatia.spaces.conference.ui

import org.threeten.bp.Instant

/**
 * @param sessionId - The sessionId of this cell
 * @param timestamp - The timestamp of this session cell
 * @property modelType - type of represented model. It's loading caption type
 */
class TranscriptionLoadingModel(
    override val sessionId: String = "",
    override val timestamp: Instant = Instant.MIN
) : TranscriptionModel {

    override val modelType: TranscriptionResultType = TranscriptionResultType.LOADING

    override fun areItemsTheSame(other: TranscriptionModel): Boolean {
        return if (other !is TranscriptionLoadingModel) {
            false
        } else {
            // Not a data class, so == compares references: two separately created loading models
            // never match, and a fresh instance replaces the row.
            this == other
        }
    }

    override fun areContentsTheSame(other: TranscriptionModel): Boolean {
        return if (other !is TranscriptionLoadingModel) {
            false
        } else {
            this == other
        }
    }
}
