/*
 * One call under a header. meetingId and headerId form the key, and startTime holds epoch
 * milliseconds.
 */
package com.jaltatia.spaces.db.history

import androidx.room.Entity

import com.jaltatia.spaces.api.json.MeetingStatus

@Entity(tableName = "call_details", primaryKeys = ["meetingId", "headerId"])
data class GlobalCallHistoryRecordDetailsEntity(
    val meetingId: String,
    val meetingStatus: MeetingStatus,
    val startTime: Long,
    val duration: String,
    val headerId: String,
)
