/*
 * Keeps the signed-in user's settings and Aura opt-in state for a settings screen and exposes them
 * as LiveData. Settings start from the login session in initialize and are then replaced by
 * listener callbacks from the API. optInInProgress turns true when an assignment is launched. It
 * turns false when an OPT_IN or OPT_IN_ERROR status arrives or connectivity drops. Choosing an
 * Aura client saves the choice and may start an automatic opt-in. onCleared undoes the listener
 * and observer registration made in initialize.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.AURA_CLIENT_KEY
import com.jaltatia.spaces.api.ToggledFeature
import com.jaltatia.spaces.api.UserSettingsListener
import com.jaltatia.spaces.api.event.AuraStatusUpdatedEvent
import com.jaltatia.spaces.api.json.AuraClient
import com.jaltatia.spaces.api.json.AuraClientType
import com.jaltatia.spaces.api.json.AuraOptInStatus
import com.jaltatia.spaces.api.json.UserSettings
import com.jaltatia.spaces.base.ApplicationPreferencesRepository
import com.jaltatia.spaces.base.UserFeatureOverrideState
import com.jaltatia.spaces.base.UserPreferencesRepository
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jakewharton.processphoenix.ProcessPhoenix
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import kotlinx.coroutines.launch

class UserSettingsViewModel @Inject constructor(
        private val api: LoganAPI,
        private val currentUserManager: CurrentUserManager,
        private val networkStatusMonitor: NetworkStatusMonitor,
        private val applicationPreferencesRepository: ApplicationPreferencesRepository,
        private val userPreferencesRepository: UserPreferencesRepository,
) : ViewModel(), UserSettingsListener {

    val outgoingCallNumber = MutableNonNullLiveData("")

    var optInInProgress = MutableNonNullLiveData(false)

    private val _userSettings = MutableLiveData<UserSettings?>()
    val userSettings: MutableLiveData<UserSettings?> = _userSettings

    private val _auraOptInStatus = MutableLiveData<AuraStatusUpdatedEvent>()
    val auraOptInStatus: LiveData<AuraStatusUpdatedEvent> = _auraOptInStatus

    private val _selectedClient = MutableLiveData<AuraClientType?>()
    /**
     * Stays null until onAuraClientSelected runs, so selectedClient falls back to the stored
     * preference before any choice is made.
     */
    private val selectedClientLiveData: LiveData<AuraClientType?> = _selectedClient

    /**
     * Kept in a field so onCleared can remove the same instance; observeForever has no lifecycle
     * owner, so the observer is never removed on its own.
     */
    private val connectivityLiveDataObserver = Observer(this::handleNetworkConnection)

    val hasNetwork: Boolean
        get() = networkStatusMonitor.connectivityLiveData.value

    private val loginSession: LoginSession?
        get() = currentUserManager.loginSession

    /**
     * Only a disconnect acts here, so the progress flag cannot stay stuck; reconnecting does not
     * resume a pending opt-in.
     */
    private fun handleNetworkConnection(isConnected: Boolean) {
        if (!isConnected) {
            optInInProgress.postValue(false)
        }
    }

    /**
     * As a javax.inject method, the injector calls it after construction, so callers never have
     * to.
     */
    @Inject
    fun initialize() {
        api.addUserSettingsListener(this)
        _userSettings.value = loginSession?.settings
        networkStatusMonitor.connectivityLiveData.observeForever(connectivityLiveDataObserver)
    }

    override fun onCleared() {
        super.onCleared()
        api.removeUserSettingsListener(this)
        networkStatusMonitor.connectivityLiveData.removeObserver(connectivityLiveDataObserver)
    }

    fun isNoiseReductionEnabledForUser(): Boolean = loginSession?.isFeatureEnabledForUser(ToggledFeature.NOISE_REDUCTION) == true

    fun saveSettings(context: Context,
                     settingsData: UserSettings,
                     telecomOverride: UserFeatureOverrideState,
                     audioDeviceManagerOverride: UserFeatureOverrideState,
                     restart: Boolean = false) {
        // A login session must exist; without one this throws before any work starts.
        val session = loginSession!!
        // Runs in the session's scope rather than viewModelScope, so clearing the ViewModel does
        // not cancel the save. The writes run in order, and the restart happens only after all
        // three finish.
        session.scope.launch {
            session.saveSettings(settingsData)

            setTelecomManagerOverride(telecomOverride)
            setAudioDeviceManagerOverride(audioDeviceManagerOverride)

            if (restart) ProcessPhoenix.triggerRebirth(context)
        }
    }

    internal suspend fun setTelecomManagerOverride(newState: UserFeatureOverrideState) {
        applicationPreferencesRepository.setTelecomManagerOverride(newState)
    }

    internal suspend fun setAudioDeviceManagerOverride(newState: UserFeatureOverrideState) {
        applicationPreferencesRepository.setAudioDeviceManagerOverride(newState)
    }

    /**
     * Returns false when no settings or client list are loaded.
     */
    fun isClientAvailable(client: AuraClient): Boolean =
            userSettings.value?.availableAuraClients
                ?.any { it.name == client }
                ?: false

    fun assignUserToAuraSystem(newAuraSystemId: String): Boolean {
        // With no settings loaded, the first test is false, but null != newAuraSystemId is true,
        // so the assignment still launches. It returns true whenever the launch happens, even if
        // the coroutine then finds no session and stops.
        if (userSettings.value?.optedInToAuraSystem == false || userSettings.value?.auraSystemId != newAuraSystemId) {
            viewModelScope.launch {
                val session = loginSession ?: return@launch

                val username = session.userInfo.username
                // Becomes "" when settings or their system id are absent.
                val oldAuraSystemId = userSettings.value?.auraSystemId.orEmpty()
                // This is set before the assignment call, so an OPT_IN or OPT_IN_ERROR status or a
                // loss of connectivity that comes while it runs clears it again.
                optInInProgress.value = true
                session.assignUserToAuraSystem(newAuraSystemId, username, oldAuraSystemId)
            }
            return true
        }
        return false
    }

    override fun onSettingsUpdated(settings: UserSettings) {
        // postValue lets these callbacks arrive on any thread.
        _userSettings.postValue(settings)
        updateOptInProgress(settings.optInStatus)
    }

    override fun onSpacesCallingSettingsUpdated(settings: AuraStatusUpdatedEvent) {
        _auraOptInStatus.postValue(settings)
        updateOptInProgress(settings.optInStatus)
    }

    private fun updateOptInProgress(status: AuraOptInStatus) {
        // Other statuses, such as OPT_IN_PENDING, leave the flag unchanged.
        val completedStatuses = setOf(AuraOptInStatus.OPT_IN, AuraOptInStatus.OPT_IN_ERROR)
        if (completedStatuses.contains(status)) {
            optInInProgress.postValue(false)
        }
    }

    override fun onAuraClientSelected(client: AuraClientType) {
        val currentSettings = _userSettings.value
        // Reselecting the current client skips saving and auto opt-in. A stored id wins over the
        // self-assign list. For example, an empty id with two self-assign systems assigns nothing.
        if (selectedClient != client) {
            viewModelScope.launch { userPreferencesRepository.store(AURA_CLIENT_KEY, client.name) }
            if (currentSettings != null && canAutoOptIn(client, currentSettings)) {
                when {
                    // if the current Aura System value in settings is non-empty,
                    // use it when assigning the user to Aura
                    currentSettings.auraSystemId.isNotEmpty() -> assignUserToAuraSystem(currentSettings.auraSystemId)

                    // if there is just one self-assignable Aura System, assign user to it
                    currentSettings.selfAssignAuraSystems.size == 1
                        -> assignUserToAuraSystem(currentSettings.selfAssignAuraSystems.first().id)
                }
            }
        }
        // Set even when unchanged, so later reads of selectedClient come from here and not from
        // preferences.
        _selectedClient.value = client
    }

    /**
     * Needs a login session whenever no client has been selected yet.
     */
    val selectedClient: AuraClientType get() =
            selectedClientLiveData.value ?: loginSession!!.userPreferences.preferredAuraClient

    // Auto opt-in only applies to Cloud Calling when the user has neither
    // opted in already nor has an opt-in pending
    private fun canAutoOptIn(selectedClient: AuraClientType, currentSettings: UserSettings) =
            selectedClient == AuraClientType.CLOUD_CALLING &&
                    !listOf(AuraOptInStatus.OPT_IN, AuraOptInStatus.OPT_IN_PENDING).contains(currentSettings.optInStatus)

    /**
     * Throws if there is no login session.
     */
    val auraCallingFeatureEnabled: Boolean
        get() = loginSession!!.auraCallingEnabledForUser
}
