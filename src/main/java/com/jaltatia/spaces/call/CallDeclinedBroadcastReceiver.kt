package com.jaltatia.spaces.call

import android.content.Context
import android.content.Intent
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Receives decline call broadcasts
 */
class CallDeclinedBroadcastReceiver : DaggerBroadcastReceiver() {

    // Populated via Dagger
    @Inject protected lateinit var callManager: CallManager

    private val log: Logger = LoggerFactory.getLogger(javaClass.simpleName)

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        when (intent.action) {
            "com.jaltatia.spaces.DECLINE_CALL" -> {
                val callId = intent.getStringExtra("SPACES_CALL_ID")

                if (callId == null) {
                    log.error("Received decline call broadcast without a call ID")
                    return
                }
                log.debug("Received decline call broadcast for $callId")

                callManager.declineIncomingCall(callId)
            }
            else -> {
                throw IllegalStateException("Check failed.")
            }
        }
    }
}
