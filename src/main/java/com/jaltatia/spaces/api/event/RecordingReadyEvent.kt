/*
 * Signals that the recording for a topic message is ready.
 */
package com.jaltatia.spaces.api.event

data class RecordingReadyEvent (
    val topicId: String,
    val messageId: String
)
