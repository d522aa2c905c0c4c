/*
 * Pages the call history ten headers at a time. The remote mediator fills the session's database,
 * and the Room paging source reads headers from it, newest date first.
 */
@file:JvmName("GlobalCallHistoryPagerKt")

package com.jaltatia.spaces.db.history

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig

import com.jaltatia.spaces.model.LoginSession

const val GLOBAL_CALL_HISTORY_PAGE_SIZE = 10

@ExperimentalPagingApi
fun globalCallHistoryPagerFactory(loginSession: LoginSession) =
    Pager(
        config = PagingConfig(pageSize = GLOBAL_CALL_HISTORY_PAGE_SIZE),
        remoteMediator = GlobalCallHistoryRemoteMediator(loginSession),
        pagingSourceFactory = { loginSession.globalCallHistoryDatabase.globalCallHistoryRecordHeaderDao.pagingSource() })
