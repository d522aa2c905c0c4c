/*
 * Shared base for message senders that finds the login session for a space, writes each outgoing
 * message's status to the database, and edits messages that were already sent. Subclasses add
 * sendMessage and reuse the same helpers. Each operation marks the message SENDING before the
 * network call and returns a WorkManager Result that the send worker checks.
 */
package com.jaltatia.spaces.worker.sendmessageworker

import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.base.NoNetworkException
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.db.space.SpacesDatabase
import com.jaltatia.spaces.db.space.asUpdateMessage
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginType

import io.zang.spaces.api.OutgoingMessageStatus

abstract class AbstractMessageSender(protected val networkStatusMonitor: NetworkStatusMonitor,
        protected val currentUserManager: CurrentUserManager,
        protected val spacesDatabase: SpacesDatabase) : MessageSender {

    /**
     * Picks the auxiliary session when the space's login type is AUXILIARY, and the primary
     * session otherwise; the !! throws if that session is absent.
     */
    protected fun getLoginSession(space: Space): LoginSession = currentUserManager.getLoginSession(
            space.loginType == LoginType.AUXILIARY)!!

    protected fun setMessageState(message: SendMessageEntity, state: OutgoingMessageStatus) {
        spacesDatabase.updateOutgoingMessageStatus(message.messageContent.messageId, state)
    }

    /**
     * A null reply from the session counts as a failed edit. With the network up, that failure is
     * final. Offline, the message goes QUEUED and the method waits up to
     * NETWORK_RECOVERY_WINDOW_MS before calling itself again, repeating as often as the network
     * drops. A NoNetworkException from the wait ends in failure.
     */
    override suspend fun updateMessage(messageEntity: SendMessageEntity, space: Space): ListenableWorker.Result {
        val message = messageEntity.asUpdateMessage()
        setMessageState(messageEntity, OutgoingMessageStatus.SENDING)
        val sendSuccess = getLoginSession(space).updateMessage(space, message.identity, message) != null

        return when {
            sendSuccess -> Result.success()
            networkStatusMonitor.networkAvailable -> Result.failure()
            else -> {
                try {
                    setMessageState(messageEntity, OutgoingMessageStatus.QUEUED)
                    networkStatusMonitor.awaitNetworkConnection(NETWORK_RECOVERY_WINDOW_MS)
                    updateMessage(messageEntity, space)
                } catch (e: NoNetworkException) {
                    Result.failure()
                }
            }
        }
    }
}
