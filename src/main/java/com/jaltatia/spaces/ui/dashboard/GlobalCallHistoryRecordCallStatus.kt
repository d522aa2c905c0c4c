/*
 * Display statuses for a single call. Each one holds string resources for a singular and a plural
 * label. The singular and plural choice is left to whoever shows the label.
 */
package com.jaltatia.spaces.ui.dashboard

import androidx.annotation.StringRes
import com.jaltatia.spaces.R

enum class GlobalCallHistoryRecordCallStatus(@StringRes val labelStrId: Int, @StringRes val labelStrIdPlural: Int) {
    INCOMING_ESTABLISHED(R.string.incoming_singular, R.string.incoming_plural),
    OUTGOING_ESTABLISHED(R.string.outgoing_singular, R.string.outgoing_plural),
    MISSED(R.string.missed_singular, R.string.missed_plural),
    DECLINED(R.string.declined_singular, R.string.declined_plural),
    /**
     * CANCELLED uses one string for both forms, so its label does not change with the count.
     */
    CANCELLED(R.string.cancelled, R.string.cancelled),
    BUSY(R.string.busy_singular, R.string.busy_plural),
}
