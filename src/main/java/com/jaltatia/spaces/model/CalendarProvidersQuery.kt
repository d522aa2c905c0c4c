/*
 * Fetches the set of synced calendar providers from SpacesService; failures are mapped to results
 * by AbstractRestApiQuery.perform.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.calendar.CalendarProvider

class CalendarProvidersQuery(spacesService: SpacesService) : AbstractRestApiQuery<Set<CalendarProvider>, SpacesService>(spacesService) {

    override val identity: String = "CalendarProviders"

    public override suspend fun queryBackend(): Set<CalendarProvider> = backendService.getSyncedProviders()
}
