/*
 * Stores and reads call history headers. Inserts replace rows with the same key, and getHeader
 * returns null when no row matches. The paging source lists headers by their ISO date string,
 * newest first.
 */
package com.jaltatia.spaces.db.history

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GlobalCallHistoryRecordHeaderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(header: GlobalCallHistoryRecordHeaderEntity): Long

    @Query("SELECT * FROM call_history_headers_table WHERE id IS :headerId LIMIT 1")
    suspend fun getHeader(headerId: String): GlobalCallHistoryRecordHeaderEntity?

    @Query("SELECT * FROM call_history_headers_table ORDER BY date DESC")
    fun pagingSource(): PagingSource<Int, GlobalCallHistoryRecordHeaderEntity>
}
