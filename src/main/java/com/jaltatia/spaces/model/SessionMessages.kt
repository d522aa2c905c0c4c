package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.json.MessageData
import java.io.IOException
import retrofit2.HttpException

/**
 * The message as the server has it now; null when it can't be fetched (no network, unknown id,
 * no access).
 */
suspend fun LoginSession.fetchMessage(messageId: String): MessageData? = try {
    spacesService.getMessage(messageId)
} catch (e: IOException) {
    null
} catch (e: HttpException) {
    null
}

/**
 * The message with the given id, or null when it can't be had.
 */
suspend fun LoginSession.getMessage(messageId: String): MessageData? = fetchMessage(messageId)

@JvmName("getMessageOfSession")
suspend fun getMessage(loginSession: LoginSession, messageId: String): MessageData? =
    loginSession.getMessage(messageId)
