/*
 * Handles a debug intent that feeds a given message name and JSON text into the logged-in
 * session's websocket message processor, as if it had arrived over the websocket. onStartCommand
 * hands the work to a coroutine on the default dispatcher and returns at once.
 * processInjectRequest then parses and dispatches the message. It returns early when no user is
 * logged in, when either extra is missing, or when the JSON fails to parse.
 */
package com.jaltatia.spaces.base

import android.content.Intent
import android.os.IBinder
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.parseJsonString
import com.jaltatia.spaces.model.CurrentUserManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DebugService : CrashSafeService() {

    override val log: Logger = LoggerFactory.getLogger(objectIdentity)

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    /**
     * Binding returns null, so the service can only be started with intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Default)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when(intent?.action) {
            "com.jaltatia.spaces.debug.INJECT_WEBSOCKET_MESSAGE" -> {
                coroutineScope.launch { processInjectRequest(intent) }
            }
            else -> {
                log.warn("Unexpected Intent: {}", intent)
            }
        }
        // stopSelf is called for every intent, matching or not, without waiting for the launched
        // work; START_NOT_STICKY means the system will not recreate the service to redeliver the
        // intent.
        stopSelf()
        return START_NOT_STICKY
    }

    private fun processInjectRequest(intent: Intent) {
        val loginSession = currentUserManager.loginSession
        if (loginSession == null) {
            log.warn("Can not inject request while not logged in")
            return
        }

        val messageName = intent.getStringExtra("MESSAGE_NAME")
        val messageText = intent.getStringExtra("MESSAGE_TEXT")

        if (messageName != null && messageText != null) {
            val json = try {
                parseJsonString(messageText)
            } catch (e: JSONException) {
                log.warn("Failed to parse JSON payload: {}", e.getExceptionSummary())
                return
            }
            log.info("Sending {} event to LoganAPI", messageName)
            loginSession.websocketMessageProcessor.onMessageReceived(messageName, json)
        } else {
            log.warn("Missing expected injection extras")
        }
    }
}
