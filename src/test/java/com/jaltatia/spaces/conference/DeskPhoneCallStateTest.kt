package com.jaltatia.spaces.conference

import android.content.Intent
import android.view.View
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.joinMeeting
import com.jaltatia.spaces.signedInStart
import com.jaltatia.vantage.basic.vantagelibrary.CallStateReceiver.CSDKCallState
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_ACTION_CALL_STATE
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_KEY_CALL_ID_EXTRA
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_KEY_CALL_ID_VALUE
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_KEY_CALL_STATE_EXTRA
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The desk phone hears of the app's call: the call-state broadcast goes out as active once a meeting's
 * media is up and as ended when the user leaves, with the app's own call id.
 */
@RunWith(RobolectricTestRunner::class)
class DeskPhoneCallStateTest {

    @Test
    fun aMeetingSendsItsCallStateToTheDeskPhone() {
        val start = signedInStart(meetings = true)
        try {
            val space = start.backend.addSpace("Team", start.user)
            fun states() = shadowOf(start.main.application).broadcastIntents.filter { it.action == DESKPHONESERVICES_ACTION_CALL_STATE }
                .onEach { assertEquals(DESKPHONESERVICES_KEY_CALL_ID_VALUE, it.getIntExtra(DESKPHONESERVICES_KEY_CALL_ID_EXTRA, 0)) }
                .map(Intent::stateOf)

            val (screen, _) = start.joinMeeting(space.id)
            idleUntil("the active call state") { states().takeIf { CSDKCallState.ACTIVE in it && CSDKCallState.ENDED !in it } }

            screen.findViewById<View>(R.id.av_control_hang_up).performClick()
            idleUntil("the ended call state") { states().takeIf { it.indexOf(CSDKCallState.ENDED) > it.indexOf(CSDKCallState.ACTIVE) } }
        } finally {
            start.stop()
        }
    }
}

private fun Intent.stateOf() = CSDKCallState.valueOf(getStringExtra(DESKPHONESERVICES_KEY_CALL_STATE_EXTRA)!!)
