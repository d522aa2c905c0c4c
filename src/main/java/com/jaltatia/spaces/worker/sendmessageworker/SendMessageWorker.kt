package com.jaltatia.spaces.worker.sendmessageworker

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy

import com.jaltatia.spaces.model.LoginType

const val MESSAGE_WORKER_NOTIFICATION_ID = 10
/**
 * 30 * 1000 = 30 000 ms to wait for the network before a queued send fails.
 */
const val NETWORK_RECOVERY_WINDOW_MS = 30 * 1000L

fun createSendMessageWorkRequest(messageId: String, spaceId: String, spaceTitle: String, spaceLoginType: LoginType):
        OneTimeWorkRequest {
    // Only AUXILIARY maps to true; every other login type is stored as false.
    return createSendMessageWorkRequest(messageId, spaceId, spaceTitle, spaceLoginType == LoginType.AUXILIARY)
}

/**
 * The request is tagged with the message id and runs as normal work once the expedited quota is
 * used up.
 */
fun createSendMessageWorkRequest(messageId: String, spaceId: String, spaceTitle: String, auxiliary: Boolean):
        OneTimeWorkRequest {
    val data = Data.Builder()
            .putString("messageId", messageId)
            .putString("spaceId", spaceId)
            .putBoolean("auxiliary", auxiliary)
            .putString("spaceTitle", spaceTitle)
            .build()

    // We will wait for network connection in the worker itself therefore we need to run it even if there is no network at scheduling
    return OneTimeWorkRequestBuilder<SendMessageWorker>()
            .addTag(messageId)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(data)
            .build()
}
