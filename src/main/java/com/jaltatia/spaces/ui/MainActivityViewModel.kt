package com.jaltatia.spaces.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.api.UserSettingsListener
import com.jaltatia.spaces.api.json.UserSettings
import com.jaltatia.spaces.base.UserPreferencesRepository
import com.jaltatia.spaces.model.CalendarProviderUpdatedListener
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.FeaturesRolloutRetrievedListener
import com.jaltatia.spaces.model.GlobalCallHistoryUpdatedListener
import com.jaltatia.spaces.model.LoginCallback
import com.jaltatia.spaces.model.LoginListener
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginSessionAffiliate
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * State of the main screen that outlives its activity: the selected bottom navigation item, the
 * badges of the dashboard, group and direct items, which items the user's features allow, and
 * whether the user signed out while the screen was not resumed.
 */
class MainActivityViewModel @Inject constructor(
    private val userPreferencesRepository: UserPreferencesRepository,
    private val networkStatusMonitor: NetworkStatusMonitor,
    private val currentUserManager: CurrentUserManager,
    private val api: LoganAPI
) : ViewModel(), LoginListener, SpaceListener, UserSettingsListener, CalendarProviderUpdatedListener, FeaturesRolloutRetrievedListener,
    GlobalCallHistoryUpdatedListener {

    private val loginSession: LoginSession?
        get() = currentUserManager.loginSession

    val currentNavPosition = MutableNonNullLiveData(R.id.navigation_group_spaces)

    private val _hideActionBarLiveData = MutableNonNullLiveData(false)
    val hideActionBarLiveData: NonNullLiveData<Boolean> = _hideActionBarLiveData

    val showDashboardBadge = MutableNonNullLiveData(false)
    val showGroupBadge = MutableNonNullLiveData(false)
    val showDirectBadge = MutableNonNullLiveData(false)

    val calendarEnabledForUserLiveData = MutableLiveData(false)
    val auraCallingEnabledForUserLiveData = MutableLiveData(false)

    private val _userPreferencesUpdatedLiveData = MutableLiveData<Boolean>()
    val userPreferencesUpdatedLiveData: LiveData<Boolean> = _userPreferencesUpdatedLiveData

    /**
     * The dashboard's search text; cleared when a space is opened.
     */
    val spaceSearch = MutableLiveData("")

    /**
     * Space to open after an anonymous user has signed out to sign in for real.
     */
    var loadSpaceIdAfterAnonymousSignOut: String? = null

    /**
     * Set when the user's session ended while no MainActivity was listening: the next resume
     * goes back to the start screen.
     */
    var isLoginSessionStoppedWithoutResuming = false
        private set

    private var hadLoginSession = false
    private var loginSessionListenersRegistered = false

    private val loginSessionAffiliate = object : LoginSessionAffiliate {
        override suspend fun onLoginSessionStarted(loginSession: LoginSession) {
            registerLoginSessionListenersIfTheyWereNotRegisteredAtInit()
        }
    }

    init {
        currentUserManager.addListener(this)
        api.addSpaceListener(this)
        currentUserManager.addLoginSessionAffiliate(loginSessionAffiliate)
        registerLoginSessionListenersIfTheyWereNotRegisteredAtInit()
        viewModelScope.launch {
            // The first value is the one in force now; only later changes are announced.
            userPreferencesRepository.getUserPreferencesFlow().drop(1).collect {
                _userPreferencesUpdatedLiveData.postValue(true)
            }
        }
    }

    override fun onCleared() {
        currentUserManager.removeListener(this)
        api.removeSpaceListener(this)
        api.removeUserSettingsListener(this)
        currentUserManager.removeLoginSessionAffiliate(loginSessionAffiliate)
        loginSession?.unregisterCalendarProviderUpdatedListener(this)
        loginSession?.unregisterFeaturesRolloutRetrievedListener(this)
        loginSession?.unregisterGlobalCallHistoryUpdatedListener(this)
        super.onCleared()
    }

    /**
     * Listeners that need a login session are registered once one exists.
     */
    fun registerLoginSessionListenersIfTheyWereNotRegisteredAtInit() {
        val session = loginSession ?: return
        hadLoginSession = true
        if (!loginSessionListenersRegistered) {
            loginSessionListenersRegistered = true
            api.addUserSettingsListener(this)
            session.registerCalendarProviderUpdatedListener(this)
            session.registerFeaturesRolloutRetrievedListener(this)
            session.registerGlobalCallHistoryUpdatedListener(this)
        }
        updateFeatures()
        updateBadges()
    }

    /**
     * A MainActivity created after its user has signed out (this view model outlives it) cleans
     * up as well.
     */
    fun setCleaningUpIfNeeded() {
        if (hadLoginSession && loginSession == null) {
            isLoginSessionStoppedWithoutResuming = true
        }
    }

    fun getCallHistoryEnabledForUser(): Boolean = loginSession?.auraCallingEnabledForUser == true

    fun getDialpadEnabledForUser(): Boolean = loginSession?.auraCallingEnabledForUser == true

    fun setActionBarHidden(hidden: Boolean) {
        _hideActionBarLiveData.value = hidden
    }

    // CurrentUserManager holds a login callback weakly: kept here, it lives as long as this view model
    private val loginCallback = LoginCallback { registerLoginSessionListenersIfTheyWereNotRegisteredAtInit() }

    fun startLoginAsRegisteredUser() {
        currentUserManager.loginAsRegisteredUser(loginCallback, null)
    }

    fun updateBadges() {
        val session = loginSession
        val canShow = session?.canShowUnreadMessagesCount == true
        val spaceManager = session?.spaceManager
        showGroupBadge.postValue(canShow && spaceManager?.anyUnreadGroupSpaces == true)
        showDirectBadge.postValue(canShow && spaceManager?.anyUnreadDirectSpaces == true)
        showDashboardBadge.postValue(session?.hasUnreadMissedCalls == true)
    }

    private fun updateFeatures() {
        auraCallingEnabledForUserLiveData.postValue(loginSession?.auraCallingEnabledForUser == true)
    }

    /**
     * Toggles the pinned state of a given [Space], returning the previous state
     */
    fun toggleSpaceFavorite(space: Space): Boolean {
        val oldFavorite = space.isPinned
        space.isPinned = !space.isPinned
        loginSession?.updateSpacePreferences(space, space.isPinned, space.notification)
        return oldFavorite
    }

    fun canDeleteSpace(space: Space): Boolean = api.spaceCanDelete(space)

    fun hideSpace(space: Space) {
        loginSession?.hideSpace(space)
    }

    fun deleteSpaceById(spaceId: String) {
        val session = loginSession ?: return
        val space = session.spaceById(spaceId) ?: return
        viewModelScope.launch { session.deleteSpace(space) }
    }

    fun removeSpaceUser(space: Space, user: LoganUserInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            loginSession?.removeSpaceUser(space, user)
        }
    }

    override fun onLoginSessionStoppedWithoutResuming() {
        isLoginSessionStoppedWithoutResuming = true
        loginSessionListenersRegistered = false
    }

    override fun onSettingsUpdated(settings: UserSettings) {
        updateFeatures()
    }

    override fun onFeaturesRolloutRetrieved() {
        updateFeatures()
    }

    override fun onUnreadMissedCallsUpdated() {
        updateBadges()
    }

    override fun onCalendarEnabledForUserChanged(enabled: Boolean) {
        calendarEnabledForUserLiveData.postValue(enabled)
    }

    override fun onGroupSpacesUpdated() {
        updateBadges()
    }

    override fun onDirectSpacesUpdated() {
        updateBadges()
    }

    override fun onSpaceUpdated(space: Space) {
        updateBadges()
    }
}
