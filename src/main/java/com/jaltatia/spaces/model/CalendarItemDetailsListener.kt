/*
 * Callbacks for calendar item details: one per fetched item, one carrying all fetched ids, and one
 * per incoming event.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.event.CalendarEventType
import com.jaltatia.spaces.calendar.CalendarItemDetails

interface CalendarItemDetailsListener {

    fun onCalendarItemDetailsFetched(calendarItem: CalendarItemDetails)

    fun onAllCalendarItemsFetched(calendarItemsIds: Collection<String>)

    fun onCalendarEventReceived(calendarItemId: String, calendarEventType: CalendarEventType)
}
