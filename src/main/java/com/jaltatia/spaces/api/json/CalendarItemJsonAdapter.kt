/*
 * Lets Moshi decode a calendar list response into CalendarItems, dropping entries whose dates fail
 * to parse; missing data yields null.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.calendar.CalendarItem
import com.squareup.moshi.FromJson

class CalendarItemJsonAdapter {

    @FromJson
    fun calendarItemFromJson(json: CalendarRestAPIItemJson): List<CalendarItem>? {
        return json.data?.mapNotNull { itemData ->
            itemData.asCalendarItem()
        }
    }
}
