/*
 * Sends a queued chat message over the login session's websocket and turns the server's echo into
 * a WorkManager result. It holds a background websocket request and subscribes to the space. It
 * then registers a listener that matches the echoed message by local id, marks the entity SENDING,
 * sends, and waits for the echo. The finally block releases the listener, subscription and
 * websocket request once subscribing has succeeded.
 */
package com.jaltatia.spaces.worker.sendmessageworker

import androidx.work.ListenableWorker.Result
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.db.space.SpacesDatabase
import com.jaltatia.spaces.db.space.asSendChatMessage
import com.jaltatia.spaces.model.CurrentUserManager
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.OutgoingMessageStatus
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class WebsocketMessageSender(
    networkStatusMonitor: NetworkStatusMonitor,
    currentUserManager: CurrentUserManager,
    spacesDatabase: SpacesDatabase,
    private val loganAPI: LoganAPI
) : AbstractMessageSender(
    networkStatusMonitor,
    currentUserManager,
    spacesDatabase
) {
    override suspend fun sendMessage(messageEntity: SendMessageEntity, space: Space): Result {
        val session = getLoginSession(space)
        session.requestWebsocketConnectionInBackground(this.getObjectIdentity())

        val chatMessage = messageEntity.asSendChatMessage()
        // A null subscription releases the websocket request here, because the finally block below
        // is not reached on this path.
        val spaceSubscription = session.subscriptionManager.subscribeSpace(space) ?: run {
            session.removeWebsocketConnectionInBackgroundRequest(this.getObjectIdentity())
            return Result.failure()
        }

        val messageSent = CompletableDeferred<NonMeetingMessageData>()
        // Only non-meeting data whose localId equals this message's completes the deferred. Echoes
        // of other messages are ignored, and a repeated match does nothing once the deferred is
        // complete.
        val messageListener = MessageListener {
            if (it is NonMeetingMessageData && it.localId == chatMessage.localId) {
                messageSent.complete(it)
            }
        }

        // The listener is added before sending so that an echo arriving right after
        // sendMessageEvent is not missed.
        loganAPI.addMessageListener(messageListener)
        try {
            spaceSubscription.waitUntilActive(30_000)

            setMessageState(messageEntity, OutgoingMessageStatus.SENDING)
            session.sendMessageEvent(chatMessage)

            // The result is success only if the matching echo arrives within 5 seconds of sending.
            return withTimeout(5_000) {
                messageSent.await()
                Result.success()
            }
        } catch (e: TimeoutCancellationException) {
            return Result.failure()
        } finally {
            loganAPI.removeMessageListener(messageListener)
            spaceSubscription.unsubscribeSpace()

            session.removeWebsocketConnectionInBackgroundRequest(this.getObjectIdentity())
        }

    }
}
