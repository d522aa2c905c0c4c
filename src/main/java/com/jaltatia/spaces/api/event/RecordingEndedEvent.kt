/*
 * Recording-ended notice that ties a topic message to its RecordingContent.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.RecordingContent

data class RecordingEndedEvent (
    val topicId: String,
    val messageId: String,
    val recording: RecordingContent
)
