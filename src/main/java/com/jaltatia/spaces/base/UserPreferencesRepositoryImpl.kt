/*
 * Keeps user preferences from the app's preferences DataStore and a cached snapshot of them, and
 * checks that the chosen aura client can still be used. Construction reads the store once,
 * blocking, to fill the snapshot. It then subscribes to the shared data flow so that each
 * emission, once mapped, replaces the snapshot within scope. Reads of the aura client fall back to
 * a default resolved from the login session and whether Workplace is on the device. On each return
 * to the foreground, a stored Workplace choice that can no longer be used is replaced in the
 * store.
 */
package com.jaltatia.spaces.base

import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.jaltatia.spaces.AURA_CLIENT_KEY
import com.jaltatia.spaces.CAN_NOTIFY_SOUND_KEY
import com.jaltatia.spaces.DISABLE_ALL_NOTIFICATIONS_KEY
import com.jaltatia.spaces.api.json.AuraClientType
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.ApplicationLifecycleListener
import com.jaltatia.spaces.ui.ApplicationLifecycleObserver
import com.jaltatia.spaces.util.isWorkplaceAvailable

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@Singleton
class UserPreferencesRepositoryImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val currentUserManager: CurrentUserManager,
    applicationLifecycleObserver: ApplicationLifecycleObserver
) : UserPreferencesRepository, AbstractPreferencesRepository(), ApplicationLifecycleListener {

    override val dataSource: DataStore<Preferences>
    private val loginSession get() = currentUserManager.loginSession
    private var userPreferences: UserPreferences
    private val userPreferencesFlow: Flow<UserPreferences>

    init {
        // Assigned before fetch() and sharedDataFlow are used later in this block.
        dataSource = context.userDatastore
        // Load the stored preferences up front so they are available immediately
        userPreferences = runBlocking {
            // runBlocking holds up construction until the first read finishes, so
            // getUserPreferences never sees an unset value.
            mapToUserPreferences(fetch())
        }
        userPreferencesFlow = sharedDataFlow.map { mapToUserPreferences(it) }
        // Registering here means onApplicationForeground can run as soon as construction ends.
        applicationLifecycleObserver.addLifecycleListener(this)
        // Keeps the cached snapshot in step with every datastore emission, for as long as
        // scope runs.
        getUserPreferencesFlow().onEach { setUserPreferences(it) }.launchIn(scope)
    }

    override fun getUserPreferences(): UserPreferences {
        return userPreferences
    }

    override fun setUserPreferences(userPreferences: UserPreferences) {
        this.userPreferences = userPreferences
    }

    override fun getUserPreferencesFlow(): Flow<UserPreferences> {
        return userPreferencesFlow
    }

    override suspend fun getBestAuraClientAvailable(): AuraClientType {
        // Reads the stored raw key rather than the snapshot, so the check works on the latest
        // persisted choice.
        val preferredAuraClient: String? = readSynchronously(AURA_CLIENT_KEY)
        val parsed = AuraClientType.fromString(preferredAuraClient)
        // A stored WORKPLACE with Workplace uninstalled, for a user who has not opted in, resolves
        // to TEL_URI. An unparseable or absent value also gets the default.
        return if (parsed == null || shouldUpdateAuraClient(parsed)) {
            getDefaultAuraClient()
        } else parsed
    }

    /**
     * Resolves the default aura client: cloud calling for opted-in users, otherwise Workplace
     * when it is available on the device, otherwise tel URI
     */
    private fun getDefaultAuraClient(): AuraClientType {
        // Opt-in is checked first, so an opted-in user gets CLOUD_CALLING even when Workplace is
        // installed.
        return if (loginSession.isOptedInUser) {
            AuraClientType.CLOUD_CALLING
        } else if (context.isWorkplaceAvailable()) {
            AuraClientType.WORKPLACE
        } else {
            AuraClientType.TEL_URI
        }
    }


    override suspend fun cleanUserPreferences() {
        clear()
    }


    /**
     * If selected Workplace as AuraClient but workplace is not anymore available, should be updated
     * If selected CloudCalling as AuraClient but user is not cloud calling opted-in, should be updated
     */
    private fun shouldUpdateAuraClient(auraClient: AuraClientType): Boolean =
        when (auraClient) {
            // Any other client type, TEL_URI for example, is never treated as stale.
            AuraClientType.WORKPLACE -> !context.isWorkplaceAvailable()
            AuraClientType.CLOUD_CALLING -> !loginSession.isOptedInUser
            else -> false
        }

    @VisibleForTesting
    fun mapToUserPreferences(preferences: Preferences): UserPreferences {
        val userPreferredAuraClient = preferences[AURA_CLIENT_KEY]
        var preferredAuraClient = AuraClientType.fromString(userPreferredAuraClient)
        // Only a missing or unparseable value is replaced; unlike getBestAuraClientAvailable, a
        // stale WORKPLACE or CLOUD_CALLING is kept as stored.
        if (preferredAuraClient == null) {
            preferredAuraClient = getDefaultAuraClient()
        }
        // Absent flags read as false, so sound is off and notifications are shown by default.
        return UserPreferences(
            preferredAuraClient,
            preferences[CAN_NOTIFY_SOUND_KEY] ?: false,
            preferences[DISABLE_ALL_NOTIFICATIONS_KEY] ?: false
        )
    }

    override fun onApplicationForeground() {
        // Only a WORKPLACE choice is rechecked here, and the check uses the cached snapshot, not
        // the store.
        if (userPreferences.preferredAuraClient == AuraClientType.WORKPLACE && !context.isWorkplaceAvailable()) {
            scope.launch {
                val bestAuraClientAvailable = getBestAuraClientAvailable()
                // The enum's name is what gets persisted under AURA_CLIENT_KEY.
                store(AURA_CLIENT_KEY, bestAuraClientAvailable.name)
            }
        }
    }
}
