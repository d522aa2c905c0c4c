package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

/**
 * Fields with defaults may be absent from the JSON; all the others are required.
 */
@JsonClass(generateAdapter = true)
data class Meeting(
        /**
         * ID of the meeting
         */
        @Json(name = "_id")
        val id: String,
        val topicId: String,
        /**
         * "meeting" if the document is a Meeting
         */
        val category: String = "meeting",
        val status: Int = 0,
        val content: MeetingContent,
        val created: Instant,
        /**
         * Number of likes added to the meeting
         */
        val likeCount: Int = 0,
        val chatCount: Int = 0
){
    /**
     * Reads from content on every access rather than storing a copy.
     */
    val currentRecording get() = content.currentRecording
}
