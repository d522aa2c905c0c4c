/*
 * Holds dashboard state that depends on the current login session: a flag posted on user settings
 * updates, a badge flag for unread missed calls, and voicemail properties read live from the
 * session. Construction either sets up listeners at once or waits for a session to start. Setup
 * registers for settings and call-history updates, seeds the badge and forces a settings refresh.
 * onCleared undoes each registration.
 */
package com.jaltatia.spaces.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.ExperimentalPagingApi

import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.spaces.api.UserSettingsListener
import com.jaltatia.spaces.api.json.UserSettings
import com.jaltatia.spaces.call.PhoneCallMaker
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.GlobalCallHistoryUpdatedListener
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginSessionAffiliate

import io.zang.spaces.api.LoganAPI

import javax.inject.Inject

@ExperimentalPagingApi
class DashboardViewModel @Inject constructor(
    private val currentUserManager: CurrentUserManager,
    private val api: LoganAPI,
    val phoneCallMaker: PhoneCallMaker
) : ViewModel(), UserSettingsListener, GlobalCallHistoryUpdatedListener {

    /**
     * Posted true on each settings update and never set back to false in this class.
     */
    private val userSettingsUpdatedInt = MutableLiveData<Boolean>()
    val userSettingsUpdatedLiveData: LiveData<Boolean>
        get() = userSettingsUpdatedInt
    /**
     * Starts false until setup seeds it from the session.
     */
    val showHistoryTabBadge = MutableNonNullLiveData(false)

    private val loginSession: LoginSession?
        get() = currentUserManager.loginSession

    private var loginSessionAffiliate: LoginSessionAffiliate? = null

    init {
        if (loginSession == null) {
            // Defer setup until a login session exists, then stop listening
            loginSessionAffiliate = object : LoginSessionAffiliate {
                override suspend fun onLoginSessionStarted(loginSession: LoginSession) {
                    initializeDataSource()
                    // Removing itself after the first start keeps initializeDataSource from
                    // running again on later sessions.
                    currentUserManager.removeLoginSessionAffiliate(this)
                }
            }.also { currentUserManager.addLoginSessionAffiliate(it) }
        } else {
            initializeDataSource()
        }
    }

    val showVoicemailBadge: Boolean
        get() = loginSession?.isVoicemailStatusOn ?: false

    val showVoicemailButton: Boolean
        get() = loginSession?.isVoiceMailConfigured ?: false

    val voicemailEnabled: Boolean
        get() = !loginSession?.voiceMailAccessNumber.isNullOrEmpty()

    private fun isAnyUnreadMissedCall() = loginSession?.hasUnreadMissedCalls ?: false

    /**
     * Runs once per ViewModel, from init or from the first session start; postValue lets it run
     * off the main thread.
     */
    private fun initializeDataSource() {
        api.addUserSettingsListener(this)
        // If no session exists by now, these steps are skipped, yet the settings listener is still
        // added.
        currentUserManager.loginSession?.registerGlobalCallHistoryUpdatedListener(this)
        showHistoryTabBadge.postValue(isAnyUnreadMissedCall())
        currentUserManager.loginSession?.forceRefreshSettings()
    }

    private fun updateHistoryTabBadge() {
        showHistoryTabBadge.postValue(isAnyUnreadMissedCall())
    }

    override fun onCleared() {
        // Needed when the ViewModel is cleared before any session has started.
        loginSessionAffiliate?.let { currentUserManager.removeLoginSessionAffiliate(it) }
        api.removeUserSettingsListener(this)
        currentUserManager.loginSession?.unregisterGlobalCallHistoryUpdatedListener(this)
        super.onCleared()
    }

    fun callVoicemail() {
        // Throws NullPointerException when there is no session or no access number.
        phoneCallMaker.placePhoneCall(loginSession?.voiceMailAccessNumber!!)
    }

    override fun onSettingsUpdated(settings: UserSettings) {
        userSettingsUpdatedInt.postValue(true)
    }

    override fun onUnreadMissedCallsUpdated() {
        // The badge is recomputed from the session, so it shows the unread state at the time of
        // the update.
        updateHistoryTabBadge()
    }

}
