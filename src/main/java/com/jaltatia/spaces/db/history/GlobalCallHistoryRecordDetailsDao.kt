/*
 * Stores and reads the per-call rows. Inserts replace rows with the same key, and reads return one
 * header's calls with the latest start first.
 */
package com.jaltatia.spaces.db.history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GlobalCallHistoryRecordDetailsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(details: List<GlobalCallHistoryRecordDetailsEntity>)

    @Query("SELECT * FROM call_details WHERE headerId IS :headerId ORDER BY startTime DESC")
    suspend fun getDetailsForHeader(headerId: String): List<GlobalCallHistoryRecordDetailsEntity>
}
