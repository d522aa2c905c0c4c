/*
 * Callback signalling that calendar items may now be fetched.
 */
package com.jaltatia.spaces.model

interface CalendarItemsCanBeFetchedListener {
    fun onCalendarItemsCanBeFetched()
}
