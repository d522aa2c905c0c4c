/*
 * Moshi FromJson hook that turns the parsed wrapper into RecordingContent, dropping null list
 * entries.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.FromJson

class RecordingAdapter {
    @FromJson
    fun recordingsFromJson(json: RecordingContentJson): RecordingContent {
        return RecordingContent(
            json.recordings.filterNotNull()
        )
    }
}
