/*
 * Immutable record of one past call, holding its meeting id, status, calendar date, start time and
 * duration.
 */
package com.jaltatia.spaces.ui.dashboard

import org.threeten.bp.LocalDate

/**
 * As a data class, equality and hashing compare all five properties.
 */
data class GlobalCallHistoryCall (val meetingId: String, val callStatus: GlobalCallHistoryRecordCallStatus,
                                  val date: LocalDate, val startTime:Long, val duration: String)
