/*
 * Loads one call-history record by header id from the logged-in user's call-history database. It
 * reads the stored details and the header, combines them into a GlobalCallHistoryRecord, and
 * publishes that through a LiveData that outside code can only read.
 */
package com.jaltatia.spaces.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltatia.spaces.model.CurrentUserManager
import javax.inject.Inject
import kotlinx.coroutines.launch

class GlobalCallHistoryRecordDetailsViewModel @Inject constructor(currentUserManager: CurrentUserManager) :
    ViewModel() {

    private val historyRecordInt = MutableLiveData<GlobalCallHistoryRecord>()

    /**
     * Throws NullPointerException while the view model is being built if no login session exists.
     */
    private val loginSession = currentUserManager.loginSession!!

    private val globalCallHistoryRecordHeaderDao =
        loginSession.globalCallHistoryDatabase.globalCallHistoryRecordHeaderDao
    private val globalCallHistoryRecordDetailsDao =
        loginSession.globalCallHistoryDatabase.globalCallHistoryRecordDetailsDao

    val historyRecordLiveData: LiveData<GlobalCallHistoryRecord>
        get() = historyRecordInt

    /**
     * Each call starts its own coroutine in viewModelScope, which is cancelled when the view model
     * is cleared.
     */
    fun loadData(headerId: String) {
        viewModelScope.launch {
            // Details are queried before the header, so this query runs even when the header is
            // missing.
            val headerDetails =
                globalCallHistoryRecordDetailsDao.getDetailsForHeader(headerId)
            val header = globalCallHistoryRecordHeaderDao.getHeader(headerId)
            // postValue may be called from any thread. A header no longer stored posts nothing.
            header?.let { historyRecordInt.postValue(it.asGlobalCallHistoryRecord(headerDetails)) }
        }
    }
}
