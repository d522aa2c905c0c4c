/*
 * Maps one call history header to a Room row in call_history_headers_table, keyed by id. Each row
 * also stores the URL of the page after the one it came from.
 */
package com.jaltatia.spaces.db.history

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jaltatia.spaces.api.json.CallDirection
import com.jaltatia.spaces.api.json.CallHistoryCallType

/**
 * The paging mediator reads nextPageUrl from the last loaded row to fetch the next page, and a
 * blank value means no page follows.
 */
@Entity(tableName = "call_history_headers_table")
data class GlobalCallHistoryRecordHeaderEntity(
    val direction: CallDirection,
    val topicId: String,
    val username: String?,
    val callType: CallHistoryCallType,
    val topicType: GlobalCallHistorySpaceType,
    val title: String,
    val profileUrls: List<String>,
    val phoneNumber: String,
    val phoneType: String,
    val date: String,
    val numberOfCalls: Int,
    val nextPageUrl: String,
    @PrimaryKey val id: String
)
