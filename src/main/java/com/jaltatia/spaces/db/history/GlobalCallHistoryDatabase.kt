/*
 * Writes one page of a call history response into the Room tables. Each grouping becomes a header
 * row, and its calls become detail rows that point at that header's id. Converters supplies the
 * column conversions that the entities need.
 */
package com.jaltatia.spaces.db.history

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.jaltatia.spaces.api.json.GlobalCallHistoryResponse
import com.jaltatia.spaces.db.Converters

@Database(
    entities = [GlobalCallHistoryRecordHeaderEntity::class, GlobalCallHistoryRecordDetailsEntity::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class GlobalCallHistoryDatabase : RoomDatabase() {
    abstract val globalCallHistoryRecordHeaderDao: GlobalCallHistoryRecordHeaderDao
    abstract val globalCallHistoryRecordDetailsDao: GlobalCallHistoryRecordDetailsDao

    /**
     * Each header is inserted before its details, and every header from one response stores the
     * same nextPageUrl. With REPLACE on conflict, loading the same page again overwrites rows that
     * have equal keys instead of failing.
     */
    suspend fun insertIntoDatabase(globalCallHistoryResponse: GlobalCallHistoryResponse, selfUserIdentity: String) {
        val nextPageUrl = globalCallHistoryResponse.nextPageUrl

        globalCallHistoryResponse.callHistoryData.forEach { data ->
            data.groupings.forEach { grouping ->
                val header = grouping.asGlobalCallHistoryRecordHeaderEntity(data.date, nextPageUrl, selfUserIdentity)

                globalCallHistoryRecordHeaderDao.insert(header)

                val details = grouping.calls.map { call ->
                    call.asGlobalCallHistoryRecordDetailsEntity(header.id)
                }

                globalCallHistoryRecordDetailsDao.insertAll(details)
            }
        }
    }
}
