/*
 * Display and navigation helpers for call history records.
 */
@file:JvmName("GlobalCallHistoryFragmentKt")

package com.jaltatia.spaces.ui.dashboard

import android.content.Context
import android.content.Intent

/**
 * A record titled "Home" with 3 calls shows "Home (3)".
 */
internal val GlobalCallHistoryRecord.titleForViewHolder: String
    get() = if (calls.size == 1) title else "$title (${calls.size})"

/**
 * Passes only the record's id.
 */
internal fun Context.startGlobalCallHistoryRecordDetailsActivity(
    historyRecordId: String
) = startActivity(
    Intent(this, GlobalCallHistoryRecordDetailsActivity::class.java)
        .putExtra("HISTORY_RECORD_ID", historyRecordId)
)
