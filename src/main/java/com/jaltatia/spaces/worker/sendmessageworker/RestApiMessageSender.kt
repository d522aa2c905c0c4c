/*
 * Sends new chat messages through the login session's sendMessage call, and takes session lookup,
 * status updates and edits from AbstractMessageSender.
 */
package com.jaltatia.spaces.worker.sendmessageworker

import androidx.work.ListenableWorker.Result

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.base.NoNetworkException
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.db.space.SpacesDatabase
import com.jaltatia.spaces.db.space.asSendChatMessage
import com.jaltatia.spaces.model.CurrentUserManager

import io.zang.spaces.api.OutgoingMessageStatus

class RestApiMessageSender(
    networkStatusMonitor: NetworkStatusMonitor,
    currentUserManager: CurrentUserManager,
    spacesDatabase: SpacesDatabase
) : AbstractMessageSender(networkStatusMonitor, currentUserManager, spacesDatabase) {

    /**
     * Converts the stored entity to a chat message and marks it SENDING. A null reply is a failed
     * send: with the network up it is final; offline, the message becomes QUEUED and the method
     * waits up to 30 seconds before retrying itself. Example: the first attempt fails offline, the
     * network returns after 10 seconds, and the second attempt succeeds, so the result is success.
     */
    override suspend fun sendMessage(messageEntity: SendMessageEntity, space: Space): Result {
        val message = messageEntity.asSendChatMessage()
        setMessageState(messageEntity, OutgoingMessageStatus.SENDING)
        val sendSuccess = getLoginSession(space).sendMessage(space, message) != null

        return when {
            sendSuccess -> Result.success()
            networkStatusMonitor.networkAvailable -> Result.failure()
            else -> {
                try {
                    setMessageState(messageEntity, OutgoingMessageStatus.QUEUED)
                    networkStatusMonitor.awaitNetworkConnection(NETWORK_RECOVERY_WINDOW_MS)
                    sendMessage(messageEntity, space)
                } catch (e: NoNetworkException) {
                    Result.failure()
                }
            }
        }
    }
}
