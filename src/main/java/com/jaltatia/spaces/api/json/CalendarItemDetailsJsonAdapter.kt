/*
 * Lets Moshi build CalendarItemDetails by decoding the REST details JSON and then converting it;
 * date errors surface as JsonDataException.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.calendar.CalendarItemDetails
import com.squareup.moshi.FromJson

class CalendarItemDetailsJsonAdapter {

    @FromJson
    fun calendarItemDetailsFromJson(json: CalendarRestAPIItemDetailsJson): CalendarItemDetails {
        return json.asCalendarItemDetails()
    }
}
