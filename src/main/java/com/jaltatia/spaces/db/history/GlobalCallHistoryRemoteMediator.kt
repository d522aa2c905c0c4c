/*
 * Fills the per-session call history database from the server so a paging source can read it. A
 * refresh fetches the first page and replaces all stored rows, an append follows the next-page URL
 * kept on the last loaded row, and a prepend ends at once. Each page is written in one database
 * transaction.
 */
package com.jaltatia.spaces.db.history

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import com.jaltatia.spaces.model.LoginSession

@ExperimentalPagingApi
class GlobalCallHistoryRemoteMediator(private val loginSession: LoginSession) : RemoteMediator<Int, GlobalCallHistoryRecordHeaderEntity>() {

    private val callHistoryDatabase = loginSession.globalCallHistoryDatabase

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, GlobalCallHistoryRecordHeaderEntity>
    ): MediatorResult {

        val response = when (loadType) {
            LoadType.REFRESH -> {
                loginSession.getGlobalCallHistoryInitialPage(GLOBAL_CALL_HISTORY_PAGE_SIZE)
            }
            LoadType.PREPEND -> {
                return MediatorResult.Success(true)
            }
            LoadType.APPEND -> {
                // With no item loaded yet the next page is unknown, so appending is not over.
                val lastItem = state.lastItemOrNull() ?: return MediatorResult.Success(false)
                if (lastItem.nextPageUrl.isBlank()) return MediatorResult.Success(true)
                loginSession.getGlobalCallHistoryPage(lastItem.nextPageUrl)
            }
        }

        callHistoryDatabase.withTransaction {
            // Clearing inside the same transaction as the insert means readers see either the old
            // rows or the new page, never an empty table in between.
            if (loadType == LoadType.REFRESH) callHistoryDatabase.clearAllTables()
            response?.run { callHistoryDatabase.insertIntoDatabase(this, loginSession.userInfo.identity) }
        }

        // A null response counts as the last page, the same as a missing or empty next-page URL.
        val reachedFinalTransparentPage = response?.nextPageUrl.isNullOrEmpty()
        return MediatorResult.Success(reachedFinalTransparentPage)
    }
}
