/*
 * Callback telling whether calendar use is now enabled for the user.
 */
package com.jaltatia.spaces.model

interface CalendarProviderUpdatedListener {
    fun onCalendarEnabledForUserChanged(enabled: Boolean)
}
