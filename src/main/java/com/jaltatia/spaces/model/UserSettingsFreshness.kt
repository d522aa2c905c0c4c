package com.jaltatia.spaces.model

import android.os.SystemClock

/**
 * Keeps current UserSettings freshness status, measured as time proximity
 * to last UserSettings fetch from Spaces backend.
 */
internal class UserSettingsFreshness(
    private val clock: () -> Long = SystemClock::elapsedRealtime
) {

    /** Marks last user settings reload time mark. */
    private val lastUpdate: Long = clock()
    /**
     * Marks the loading starting time.
     *
     * Set to 0 if there has not been any attempt made yet.
     */
    private var loadStarted: Long = 0

    /** Detect whether current data is too old and therefore, should be re-download. */
    val shouldReload: Boolean get() = age > MAX_AGE_MSEC && loadingTime.let {
            // Block possible client re-loading requests, if any previous have not been yet answered,
            // unless that previous loading started too long ago.
            it == NEVER_LOADED_YET || it > MAX_AGE_MSEC
    }

    /** Elapsed time, in milliseconds, since settings have been last loaded. */
    private val age: Long get() = clock() - lastUpdate

    /** Saves the recent loading start time mark. */
    fun saveLoadingTimeMark() {
        // Blocks shouldReload for MAX_AGE_MSEC after this mark. Example: a mark at 400000 ms keeps
        // it false until 700001 ms.
        loadStarted = clock()
    }

    /** Elapsed time since the recent loading start time mark. */
    private val loadingTime: Long get() {

        // Zero equals NEVER_LOADED_YET, so shouldReload allows the first load once lastUpdate, set
        // at construction, is over 300000 ms old.
        return if (loadStarted == 0L) 0 else clock() - loadStarted
    }
}

/** Age, in milliseconds, up to which [UserSettings] are expected to be fresh. */
private const val MAX_AGE_MSEC: Long = 300000L

/** Predefined value indicating that user settings never loaded yet. */
private const val NEVER_LOADED_YET: Long = 0
