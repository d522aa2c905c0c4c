package com.jaltatia.spaces.conference.model

import android.os.SystemClock
import com.jaltatia.android.spaces.utilities.fetchBackendWithRetries
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.json.ConferenceNumber
import com.jaltatia.spaces.api.json.ConferenceNumbersResponse
import com.jaltatia.spaces.model.AbstractRestApiQuery
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * One hour: 60 × 60 × 1000 = 3,600,000 ms.
 */
private const val MAX_AGE_MS = 3600000L

/**
 * The dial-in numbers of the session's server, for joining a meeting by phone. A fetched list is
 * kept for an hour; a failed fetch gives null and keeps nothing.
 */
class DialInNumbersCache(private val spacesService: SpacesService) {

    private val mutex = Mutex()
    private var numbers: List<ConferenceNumber>? = null
    private var fetchedAt = 0L

    suspend fun requestConferenceNumbers(): List<ConferenceNumber>? = mutex.withLock {
        numbers?.takeIf { SystemClock.elapsedRealtime() - fetchedAt <= MAX_AGE_MS }
            ?: fetchBackendWithRetries(backendQuery = object :
                AbstractRestApiQuery<ConferenceNumbersResponse, SpacesService>(spacesService) {
                override val identity = "ConferenceNumbers"
                override suspend fun queryBackend() = backendService.getConferenceNumbers()
            })?.data?.also {
                numbers = it
                fetchedAt = SystemClock.elapsedRealtime()
            }
    }
}
