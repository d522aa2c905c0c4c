/*
 * Builds the call history database and turns response objects into its rows. A Grouping becomes a
 * header whose name, space type and pictures come from its members and topic type. Each Call
 * becomes a detail row that points at its header's id.
 */
@file:JvmName("GlobalCallHistoryDatabaseKt")

package com.jaltatia.spaces.db.history

import android.content.Context

import androidx.room.Room

import com.jaltatia.spaces.api.json.Call
import com.jaltatia.spaces.api.json.CallHistoryMember
import com.jaltatia.spaces.api.json.CallHistorySpaceType
import com.jaltatia.spaces.api.json.Grouping
import com.jaltatia.spaces.api.json.ofUsDatePatterns

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatterBuilder

import util.StringUtil

/**
 * The database lives in memory only, so its rows are lost when the process ends.
 */
fun Context.buildGlobalCallHistoryDatabase(): GlobalCallHistoryDatabase =
        Room.inMemoryDatabaseBuilder(this, GlobalCallHistoryDatabase::class.java)
            .build()

internal fun Call.asGlobalCallHistoryRecordDetailsEntity(headerId: String) =
    GlobalCallHistoryRecordDetailsEntity(meetingId, meetingStatus, startTime.toEpochMilli(), duration, headerId)

/**
 * The date is reparsed and stored as an ISO year-month-day string, so sorting by that string is
 * also chronological. The hashed string joins the grouping's fields with its date, so an identical
 * grouping on the same date hashes the same.
 */
internal fun Grouping.asGlobalCallHistoryRecordHeaderEntity(
    date: String,
    nextPageUrl: String,
    selfUserIdentity: String
) =
    GlobalCallHistoryRecordHeaderEntity(
        direction,
        topicId,
        username(selfUserIdentity),
        callType,
        getCallHistorySpaceType(),
        title,
        getProfileUrls(),
        phoneNumber,
        phoneType,
        LocalDate.parse(date, DateTimeFormatterBuilder().ofUsDatePatterns.toFormatter()).toString(),
        calls.size,
        nextPageUrl,
        StringUtil.md5("$callType,$direction,$phoneNumber,$phoneType,$title,$topicId,$topicType,$date")
    )

// In a one-to-one direct space, the name of the member who is not the current user
private fun Grouping.username(selfUserIdentity: String) =
    if (topicType == CallHistorySpaceType.DIRECT && !isGroupDM()) members.firstOrNull { it.id != selfUserIdentity }?.username else null

/**
 * isGroupDM is checked first, so a DIRECT grouping flagged as a group DM maps to GROUP_DM.
 */
private fun Grouping.getCallHistorySpaceType() =
    if (isGroupDM()) {
        GlobalCallHistorySpaceType.GROUP_DM
    } else {
        when (topicType) {
            CallHistorySpaceType.GROUP -> GlobalCallHistorySpaceType.GROUP
            CallHistorySpaceType.DIRECT -> GlobalCallHistorySpaceType.DIRECT
            CallHistorySpaceType.PERSONAL -> GlobalCallHistorySpaceType.PERSONAL
            CallHistorySpaceType.CALLING -> GlobalCallHistorySpaceType.CALLING
            CallHistorySpaceType.UNKNOWN -> GlobalCallHistorySpaceType.UNKNOWN
        }
    }

/**
 * Group spaces keep up to four member pictures and skip blank URLs and any containing noimage.jpg.
 * For example, seven members with two skipped keep the first four of the remaining five. Other
 * spaces use profileUrl alone, or nothing if it is blank.
 */
private fun Grouping.getProfileUrls() =
    if (topicType == CallHistorySpaceType.GROUP || isGroupDM()) {
        members.map(CallHistoryMember::picture_url).filter(String::isNotBlank).filter { !it.contains("noimage.jpg") }
            .take(4)
    } else {
        if (profileUrl.isNotBlank()) listOf(profileUrl) else emptyList()
    }
