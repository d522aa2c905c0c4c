/*
 * Lets the send worker deliver a stored outgoing message: sendMessage handles new messages and
 * updateMessage handles edits, and each returns a WorkManager Result.
 */
package com.jaltatia.spaces.worker.sendmessageworker

import androidx.work.ListenableWorker.Result

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.db.space.SendMessageEntity

interface MessageSender {

    suspend fun sendMessage(messageEntity: SendMessageEntity, space: Space): Result
    suspend fun updateMessage(messageEntity: SendMessageEntity, space: Space): Result
}
