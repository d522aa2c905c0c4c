/*
 * Keeps the calendar screen's item list and progress-bar flag in LiveData, fed by the
 * CalendarManager of the current user's login session. At construction it registers itself as that
 * manager's update listener, either at once if a session exists or later through a one-shot
 * LoginSessionAffiliate. The manager then pushes lists and fetch notices through the listener
 * callbacks. Those values are posted, so they may come from any thread. onCleared removes the
 * listener and any affiliate still pending.
 */
package com.jaltatia.spaces.ui.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.calendar.CalendarItem
import com.jaltatia.spaces.model.CalendarManager
import com.jaltatia.spaces.model.CalendarUpdateListener
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginSessionAffiliate
import com.hadilq.liveevent.LiveEvent
import javax.inject.Inject
import org.slf4j.LoggerFactory

class CalendarViewModel @Inject constructor(
    private val currentUserManager: CurrentUserManager
) : ViewModel(), CalendarUpdateListener {

    private val log = LoggerFactory.getLogger(getObjectIdentity(this@CalendarViewModel))

    val calendarList: LiveData<List<CalendarItem>>
        get() = _calendarList
    private val _calendarList = MutableLiveData<List<CalendarItem>>()

    val navigateToMeetingDetails: LiveData<CalendarItem>
        get() = _navigateToMeetingDetails
    private val _navigateToMeetingDetails = LiveEvent<CalendarItem>()

    val shouldProgressBarBeShown: LiveData<Boolean>
        get() = _shouldProgressBarBeShown
    private val _shouldProgressBarBeShown = MutableLiveData<Boolean>(false)

    /**
     * Stays null when a session already existed at construction. Otherwise it holds the waiting
     * affiliate so that onCleared can remove it.
     */
    private var loginSessionAffiliate: LoginSessionAffiliate? = null

    init {
        log.debug("CalendarViewModel was created")
        if (currentUserManager.loginSession != null) {
            initCalendarUpdatesListener()
        } else {
            // Start listening once a login session exists, then stop watching for sessions
            loginSessionAffiliate = object : LoginSessionAffiliate {
                override suspend fun onLoginSessionStarted(loginSession: LoginSession) {
                    initCalendarUpdatesListener()
                    // Removing itself after the first session start stops later sessions from
                    // registering this view model a second time.
                    currentUserManager.removeLoginSessionAffiliate(this)
                }
            }.also { currentUserManager.addLoginSessionAffiliate(it) }
        }
    }

    /**
     * Does nothing if the session has no calendar manager.
     */
    private fun initCalendarUpdatesListener() {
        getCalendarManager()?.addCalendarUpdateListener(this)
        val calendarManager = getCalendarManager()
        if (calendarManager != null) {
            // If items were not yet scheduled, the list is left empty and the spinner is shown
            // until the manager calls back. If they were, the current items are pushed at once.
            if (!calendarManager.wereCalendarItemsScheduledAtInit) {
                _shouldProgressBarBeShown.postValue(true)
            } else {
                updateCalendarList()
            }
        }
    }

    private fun getCalendarManager(): CalendarManager? {
        return currentUserManager.loginSession?.calendarManager
    }

    override fun onCleared() {
        super.onCleared()
        getCalendarManager()?.removeCalendarUpdateListener()
        // Covers the case where the view model is cleared before any session started, so the
        // affiliate never removed itself.
        loginSessionAffiliate?.let { currentUserManager.removeLoginSessionAffiliate(it) }
        log.debug("CalendarViewModel was destroyed")
    }

    override fun onCalendarItemsListUpdated(calendarList: List<CalendarItem>?) {
        _calendarList.postValue(calendarList)
    }

    override fun onCalendarDataIsBeingFetched() {
        _shouldProgressBarBeShown.postValue(true)
    }

    fun navigateToMeetingDetails(calendarItem: CalendarItem) {
        // Set directly rather than posted, so this must run on the main thread. LiveEvent hands
        // each item to observers as a single event.
        _navigateToMeetingDetails.value = calendarItem
    }

    fun updateCalendarList() {
        // Posts null when there is no session or calendar manager.
        _calendarList.postValue(getCalendarManager()?.calendarItems)
    }
}
