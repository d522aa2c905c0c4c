package com.jaltatia.spaces.ui.dashboard

import androidx.fragment.app.Fragment

import com.jaltatia.spaces.ui.calendar.CalendarItemsFragment

/**
 * Assumes the history tab sits at position 1 of the adapter's tab list.
 */
const val HISTORY_TAB_INDEX = 1

/**
 * Builds a new fragment on every read, as createFragment needs.
 */
internal val DashboardFragmentTab.fragment: Fragment
    get() = when (this) {
        DashboardFragmentTab.CALENDAR_TAB -> CalendarItemsFragment.newInstance()
        DashboardFragmentTab.CALL_HISTORY_TAB -> GlobalCallHistoryFragment.newInstance(false)
        else -> throw IllegalArgumentException("Invalid DashboardFragmentTab provided. How did we get here?")
    }
