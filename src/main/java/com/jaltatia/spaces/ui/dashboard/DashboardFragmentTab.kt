/*
 * Declares the dashboard tabs, each tied to its title string resource.
 */
package com.jaltatia.spaces.ui.dashboard

import androidx.annotation.StringRes

import com.jaltatia.spaces.R

enum class DashboardFragmentTab(@StringRes val title: Int) {
    CALENDAR_TAB(R.string.meetings),
    CALL_HISTORY_TAB(R.string.history)
}
