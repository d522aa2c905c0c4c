package com.jaltatia.spaces.base

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

interface PreferencesRepository {

    val dataSource: DataStore<Preferences>

    /**
     * Unlike readSynchronously, this passes the fetched value to responseFunc instead of returning
     * it.
     */
    suspend fun <T> read(key: Preferences.Key<T>, responseFunc: (preferenceFetchedValue: T) -> Unit)

    /**
     * Suspending operation for preferences fetching.
     *
     * @param key value id in preferences
     * @return requested value from preferences
     */
    suspend fun <T> readSynchronously(key: Preferences.Key<T>): T?

    suspend fun fetch(): Preferences

    suspend fun <T> store(key: Preferences.Key<T>, value: T)

    suspend fun <T> remove(key: Preferences.Key<T>)

    suspend fun clear()
}
