/*
 * Exposes the signed-in user's global call history as paged records through LiveData, along with a
 * flag that is posted whenever the session reports a history update. If no login session exists at
 * construction, a one-shot affiliate waits for the session to start, sets up the data source and
 * then removes itself. Otherwise setup runs right away. Setup registers the view model as the
 * update listener and streams pager output, joining each header entity with its detail rows.
 * onCleared detaches both the listener and any pending affiliate.
 */
package com.jaltatia.spaces.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.jaltatia.spaces.db.history.globalCallHistoryPagerFactory
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.GlobalCallHistoryUpdatedListener
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginSessionAffiliate
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@ExperimentalPagingApi
class GlobalCallHistoryViewModel @Inject constructor(private val currentUserManager: CurrentUserManager) :
    ViewModel(), GlobalCallHistoryUpdatedListener {

    private val callHistoryRecordsInt = MutableLiveData<PagingData<GlobalCallHistoryRecord>>()
    private val callHistoryUpdatedInt = MutableLiveData<Boolean>()
    val callHistoryRecords: LiveData<PagingData<GlobalCallHistoryRecord>> = callHistoryRecordsInt
    val callHistoryUpdatedLiveData: LiveData<Boolean> = callHistoryUpdatedInt
    /**
     * Read from currentUserManager on every access, so it reflects a session that starts after
     * construction.
     */
    private val loginSession: LoginSession?
        get() = currentUserManager.loginSession
    /**
     * Set only when init found no session, so onCleared knows there is an affiliate to detach.
     */
    private var loginSessionAffiliate: LoginSessionAffiliate? = null

    init {
        if (loginSession == null) {
            // Defer initialization until a login session starts, then stop listening.
            loginSessionAffiliate = object : LoginSessionAffiliate {
                override suspend fun onLoginSessionStarted(loginSession: LoginSession) {
                    initializeDataSource()
                    currentUserManager.removeLoginSessionAffiliate(this)
                }
            }.also { currentUserManager.addLoginSessionAffiliate(it) }
        } else {
            initializeDataSource()
        }
    }

    private fun initializeDataSource() {
        // This registration is what makes onGlobalCallHistoryUpdated fire, and it is undone in
        // onCleared.
        loginSession!!.registerGlobalCallHistoryUpdatedListener(this)
        viewModelScope.launch {
            val pager = globalCallHistoryPagerFactory(currentUserManager.loginSession!!)

            // cachedIn keeps loaded pages tied to viewModelScope, and collectLatest abandons
            // mapping an older PagingData once a newer one arrives.
            pager.flow
                .cachedIn(viewModelScope)
                .collectLatest { pagingData ->
                    callHistoryRecordsInt.postValue(
                        pagingData.map { globalCallHistoryEntity ->
                            val headerId = globalCallHistoryEntity.id
                            // Each header's details are looked up by its id while the page is
                            // mapped, so every record carries its own detail rows.
                            val details =
                                loginSession!!.globalCallHistoryDatabase.globalCallHistoryRecordDetailsDao
                                    .getDetailsForHeader(headerId)
                            globalCallHistoryEntity.asGlobalCallHistoryRecord(details)
                        }
                    )
                }
        }
    }

    override fun onCleared() {
        loginSession?.unregisterGlobalCallHistoryUpdatedListener(this)
        loginSessionAffiliate?.let { currentUserManager.removeLoginSessionAffiliate(it) }
        super.onCleared()
    }

    override fun onGlobalCallHistoryUpdated() {
        // The value is always true, so observers react to each emission rather than to what it
        // holds.
        callHistoryUpdatedInt.postValue(true)
    }

    fun markReadMissedCalls() {
        // Does nothing without a session; whether an event is actually sent is left to the
        // session.
        loginSession?.sendMarkReadMissedCallsEventIfNeeded()
    }
}
