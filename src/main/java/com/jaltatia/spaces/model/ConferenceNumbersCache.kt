/*
 * Caches conference numbers from LoganAPI in memory for up to an hour, answering callers from the
 * cache or fetching again when it is empty or stale. An injected method registers it with
 * CurrentUserManager so the cache is cleared when a login session stops.
 */
package com.jaltatia.spaces.model

import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganConfNumbers
import javax.inject.Inject
import javax.inject.Singleton

private const val CACHE_CNF_NUMBERS_AGE_MS = 3600000L

@Singleton
class ConferenceNumbersCache
@Inject
constructor(private val loganApi: LoganAPI) : LoginListener {

    private var confNumbers: LoganConfNumbers? = null

    @Inject
    protected fun registerAsListener(currentUserManager: CurrentUserManager) {
        currentUserManager.addListener(this)
    }

    fun requestConferenceNumbers(
        callback: ConferenceNumbersCallback
    ) {
        // An entry older than 3600000 ms, which is one hour, is dropped here so the check below
        // fetches again.
        confNumbers?.let {
            val age = it.age()
            if (age > CACHE_CNF_NUMBERS_AGE_MS) {
                confNumbers = null
            }
        }

        if (confNumbers != null) {
            callback.onConferenceNumbers(confNumbers!!)
            return
        }

        loganApi.getConfNumbers(object : ConferenceNumbersCallback {
            override fun onConferenceNumbers(confNumbers: LoganConfNumbers?) {
                // A null result is stored as well, so the next request fetches again.
                this@ConferenceNumbersCache.confNumbers = confNumbers
                callback.onConferenceNumbers(this@ConferenceNumbersCache.confNumbers)
            }
        })
    }

    override fun onLoginSessionStopping() {
        confNumbers = null
    }
}
