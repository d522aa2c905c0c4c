package com.jaltatia.spaces.conference.model

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The options a meeting is entered with, carried over when the conference type changes. */
@RunWith(RobolectricTestRunner::class)
class EnterMeetingOptionsTest {

    @Test
    fun newConferenceTypeKeepsTheOtherOptions() {
        val options = EnterMeetingOptions(NonCallConference, true, false, true, "secret", "front",
            Uri.parse("spaces://space/1"), true)

        assertEquals(options.copy(conferenceType = IncomingAuraCall("call")), options.withNewConferenceType(IncomingAuraCall("call")))
    }
}
