/*
 * Immutable display model of one call-history entry, holding its space, contact and phone details
 * plus the individual calls it groups.
 */
package com.jaltatia.spaces.ui.dashboard

import com.jaltatia.spaces.api.json.CallDirection
import com.jaltatia.spaces.api.json.CallHistoryCallType
import com.jaltatia.spaces.db.history.GlobalCallHistorySpaceType
import org.threeten.bp.LocalDate

/**
 * When built by asGlobalCallHistoryRecord, callDirection is never NONE and each call carries this
 * record's date.
 */
data class GlobalCallHistoryRecord(
    val id: String,
    val title: String,
    val username: String?,
    val profileUrls: List<String>,
    val date: LocalDate,
    val callType: CallHistoryCallType,
    val callDirection: CallDirection,
    val phoneNumber: String,
    val phoneNumberType: String,
    val spaceId: String,
    val spaceType: GlobalCallHistorySpaceType,
    val calls: List<GlobalCallHistoryCall>
)
