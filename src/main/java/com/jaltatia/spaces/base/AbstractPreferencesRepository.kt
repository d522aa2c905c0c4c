/*
 * Adapts a Preferences DataStore to the synchronous PreferenceDataStore interface and also exposes
 * suspend read, write and clear operations. The typed getters block the calling thread until the
 * DataStore's current snapshot arrives, and return the given default when the key is absent. The
 * typed setters launch their write on a private IO scope and return at once, so a get made right
 * after a put may still see the old value. All writes go through DataStore.edit, and subclasses
 * only supply dataSource.
 */
package com.jaltatia.spaces.base

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.preference.PreferenceDataStore
import com.jaltatia.android.spaces.utilities.handlingIOExceptions
import com.jaltatia.android.spaces.utilities.objectIdentity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class AbstractPreferencesRepository :
    PreferenceDataStore(), PreferencesRepository {

    abstract override val dataSource: DataStore<Preferences>

    protected val log: Logger = LoggerFactory.getLogger(objectIdentity)
    /**
     * Runs the fire-and-forget writes and the shared flow's collector, which live as long as this
     * Job.
     */
    protected val scope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Built on first access; Eagerly then starts collecting in scope at once, and a replay of 1
     * gives late subscribers the latest snapshot immediately.
     */
    protected val sharedDataFlow: SharedFlow<Preferences> by lazy {
        dataSource.data.handlingIOExceptions().shareIn(scope, SharingStarted.Eagerly, 1)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean =
        runBlocking {
            readSynchronously(booleanPreferencesKey(key)) ?: defValue
        }

    override fun putBoolean(key: String, value: Boolean) {
        scope.launch {
            store(booleanPreferencesKey(key), value)
        }
    }

    override fun getString(key: String, defValue: String?): String? =
        runBlocking {
            readSynchronously(stringPreferencesKey(key)) ?: defValue
        }

    override fun putString(key: String, value: String?) {
        scope.launch {
            // A null value skips the write and leaves any stored string in place rather than
            // removing it.
            value?.let { store(stringPreferencesKey(key), value) }
        }
    }

    override fun getInt(key: String, defValue: Int): Int = runBlocking {
        readSynchronously(intPreferencesKey(key)) ?: defValue
    }

    override fun putInt(key: String, value: Int) {
        scope.launch {
            store(intPreferencesKey(key), value)
        }
    }

    override suspend fun fetch(): Preferences = dataSource.data
        .first()
        .toPreferences()

    override suspend fun <T> read(key: Preferences.Key<T>, responseFunc: (T) -> Unit) =
        getFromLocalStorage(dataSource, key, responseFunc)

    /**
     * Takes only the current snapshot and returns null when the key is absent; the getters turn
     * that null into their defaults.
     */
    override suspend fun <T> readSynchronously(key: Preferences.Key<T>): T? =
        dataSource.data
            .map { it[key] }
            .first()

    override suspend fun <T> remove(key: Preferences.Key<T>) {
        // edit applies the block as one atomic read-modify-write and suspends until it is
        // persisted.
        dataSource.edit { preferences ->
            preferences.remove(key)
        }
    }

    override suspend fun <T> store(key: Preferences.Key<T>, value: T) {
        dataSource.edit { preferences ->
            preferences[key] = value
        }
    }

    override suspend fun clear() {
        dataSource.edit { preferences ->
            preferences.clear()
        }
    }

    private suspend fun <T> getFromLocalStorage(
        dataStore: DataStore<Preferences>,
        preferencesKey: Preferences.Key<T>,
        func: (T) -> Unit
    ) {
        // Keeps collecting, so func runs for each snapshot that holds the key, including an edit
        // to another key, which repeats the unchanged value. Snapshots without the key are
        // dropped. After an IOException, the single empty snapshot yields no call, and collection
        // then ends.
        dataStore.data
            .catch {
                // Unreadable storage is treated as empty
                when (it) {
                    is IOException -> emit(emptyPreferences())
                    else -> throw it
                }
            }.mapNotNull { preferences ->
                preferences[preferencesKey]
            }.collect {
                func.invoke(it)
            }
    }

}
