package com.jaltatia.spaces.platform

import android.content.Context
import android.content.Intent
import com.jaltatia.vantage.basic.vantagelibrary.CallStateReceiver.CSDKCallState
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_ACTION_CALL_STATE
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_KEY_CALL_ID_VALUE
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_KEY_CALL_STATE_EXTRA
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Tells the desk-phone services of the device what the app's meeting is doing, with the call
 * state broadcast that the Vantage library also sends and receives. The app's own call id lets
 * its receiver ignore these broadcasts.
 */
class MeetingBroadcasterImpl(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) : MeetingBroadcaster {

    override fun broadcastIncomingCall() = broadcast(CSDKCallState.ALERTING)

    override fun broadcastMeetingStarted() = broadcast(CSDKCallState.ACTIVE)

    override fun broadcastMeetingEnded(delayMillis: Long) {
        coroutineScope.launch {
            delay(delayMillis)
            broadcast(CSDKCallState.ENDED)
        }
    }

    override fun broadcastMeetingFailed() = broadcast(CSDKCallState.FAILED)

    private fun broadcast(callState: CSDKCallState) {
        context.sendBroadcast(
            Intent(DESKPHONESERVICES_ACTION_CALL_STATE)
                .putExtra("callId", DESKPHONESERVICES_KEY_CALL_ID_VALUE)
                .putExtra(DESKPHONESERVICES_KEY_CALL_STATE_EXTRA, callState.toString())
        )
    }
}
