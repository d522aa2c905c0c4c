/*
 * currentRecording is the first recording without an endTime, computed lazily on first access.
 */
package com.jaltatia.spaces.api.json

data class RecordingContent(
    val recordings: List<Recording> = emptyList()
) {
    val currentRecording by lazy {
        recordings.firstOrNull { it.endTime == null }
    }
}
