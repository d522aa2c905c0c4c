/*
 * Holds the transcription events delivered for one session resource.
 */
package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl

data class TranscriptionNotification(override val resourceId: String, override val resource: HttpUrl, val transcriptionResults: List<TranscriptionEvent>) : SessionResourceNotification(){

    override fun toString(): String {
        // Only resourceId appears in the text; the resource URL and the results are left out.
        return "TranscriptionNotification($resourceId, )"
    }
}
