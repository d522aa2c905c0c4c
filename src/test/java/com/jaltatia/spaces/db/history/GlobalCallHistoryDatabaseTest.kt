/*
 * Builds call-history pages by hand, writes them with insertIntoDatabase for the user "me", and
 * reads them back through the header and details DAOs. The header id is recomputed with
 * asGlobalCallHistoryRecordHeaderEntity from the same day string, page token and user as the
 * insert, so the lookups reach the stored rows. The first test checks how a grouping's fields are
 * mapped. The second inserts one page twice.
 */
package com.jaltatia.spaces.db.history

import com.jaltatia.spaces.api.json.Call
import com.jaltatia.spaces.api.json.CallDirection
import com.jaltatia.spaces.api.json.CallHistoryCallType
import com.jaltatia.spaces.api.json.CallHistoryData
import com.jaltatia.spaces.api.json.CallHistoryMember
import com.jaltatia.spaces.api.json.CallHistorySpaceType
import com.jaltatia.spaces.api.json.GlobalCallHistoryResponse
import com.jaltatia.spaces.api.json.Grouping
import com.jaltatia.spaces.api.json.MeetingStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant

/** A page of call history goes into the in-memory database as one header per grouping and its calls. */
@RunWith(RobolectricTestRunner::class)
class GlobalCallHistoryDatabaseTest {

    /**
     * Every call is incoming, lasts "1:00" and is inactive; only the meeting id and the start time
     * in epoch milliseconds vary.
     */
    private fun call(id: String, at: Long) = Call(CallDirection.INCOMING, "1:00", id, MeetingStatus.INACTIVE, Instant.ofEpochMilli(at))

    @Test
    fun pageIsStoredAsHeadersWithTheirCalls() = runBlocking {
        val database = RuntimeEnvironment.getApplication().buildGlobalCallHistoryDatabase()
        // The members list includes the user "me" the page is inserted for, next to Bob; the
        // grouping's title is "Bob".
        val members = listOf(CallHistoryMember("me", "", "Me"), CallHistoryMember("bob", "", "Bob"))
        val grouping = Grouping(
            CallHistoryCallType.SPACES, listOf(call("m1", 1_000), call("m2", 5_000)), CallDirection.INCOMING,
            members, title = "Bob", topicId = "t1", topicType = CallHistorySpaceType.DIRECT
        )
        // The day key is "3-5-2024" and the next-page token is "next-page"; the third field is
        // left empty.
        val page = GlobalCallHistoryResponse(listOf(CallHistoryData("3-5-2024", listOf(grouping))), "next-page", "")

        database.insertIntoDatabase(page, "me")

        // Used only for its id, which must be built from the same grouping, day, token and user as
        // the insert.
        val header = grouping.asGlobalCallHistoryRecordHeaderEntity("3-5-2024", "next-page", "me")
        val stored = database.globalCallHistoryRecordHeaderDao.getHeader(header.id)!!
        assertEquals("Bob", stored.username)
        // The day "3-5-2024" is stored as "2024-03-05": month 3, day 5.
        assertEquals("2024-03-05", stored.date)
        // The API's DIRECT topic type maps to the database's own enum value of the same name.
        assertEquals(GlobalCallHistorySpaceType.DIRECT, stored.topicType)
        assertEquals(2, stored.numberOfCalls)
        // Details come back with m2, started at 5 000 ms, before m1, started at 1 000 ms.
        assertEquals(listOf("m2", "m1"),
            database.globalCallHistoryRecordDetailsDao.getDetailsForHeader(header.id).map { it.meetingId })
        database.close()
    }

    /** A grouping without pictures, fetched again on refresh: stored once more, with its calls and no picture urls. */
    @Test
    fun refetchedGroupingWithoutPicturesIsStoredAgain() = runBlocking {
        val database = RuntimeEnvironment.getApplication().buildGlobalCallHistoryDatabase()
        // No title or direction is passed, so defaults apply; the members list is empty.
        val grouping = Grouping(CallHistoryCallType.SPACES, listOf(call("m1", 1_000)), members = emptyList(),
            topicId = "t1", topicType = CallHistorySpaceType.GROUP)
        val page = GlobalCallHistoryResponse(listOf(CallHistoryData("3-5-2024", listOf(grouping))), "", "")

        database.insertIntoDatabase(page, "me")
        // The identical page is written a second time.
        database.insertIntoDatabase(page, "me")

        val header = grouping.asGlobalCallHistoryRecordHeaderEntity("3-5-2024", "", "me")
        // Still one detail row after two inserts, so the call is not duplicated.
        assertEquals(listOf("m1"),
            database.globalCallHistoryRecordDetailsDao.getDetailsForHeader(header.id).map { it.meetingId })
        // The header's picture list is empty, not null.
        assertEquals(emptyList<String>(), database.globalCallHistoryRecordHeaderDao.getHeader(header.id)!!.profileUrls)
        database.close()
    }
}
