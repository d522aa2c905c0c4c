/*
 * Lets Moshi read a provider record directly into a CalendarProvider, keeping only the provider
 * string and dropping username and resource.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.calendar.CalendarProvider
import com.squareup.moshi.FromJson

class CalendarProviderJsonAdapter {
    @FromJson
    fun calendarProviderFromJson(json: CalendarProviderJson): CalendarProvider {
        return CalendarProvider.fromString(json.provider)
    }
}
