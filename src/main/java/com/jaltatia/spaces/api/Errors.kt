package com.jaltatia.spaces.api

import com.squareup.moshi.Moshi
import io.zang.spaces.util.createMoshi
import java.io.IOException
import java.util.Locale

private val errorCodesMap = mapOf(
        "authorize_error.permission" to ResponseErrorCode.PERMISSION_DENIED,
        "space.is.member.only" to ResponseErrorCode.SPACE_MEMBER_ONLY,
        "space.is.not.accessible.room.system" to ResponseErrorCode.SPACE_NOT_ACCESSIBLE_BY_ROOM,
        "space.password.is.required" to ResponseErrorCode.SPACE_PASSWORD_REQUIRED,
        "space.password.is.wrong" to ResponseErrorCode.SPACE_PASSWORD_WRONG,
        "topic.invalid_acesss_to_archived_topic" to ResponseErrorCode.TOPIC_ARCHIVED,
        "topic.invalid_acesss_to_deleted_topic" to ResponseErrorCode.TOPIC_DELETED
)

private val nonFatalAuthorizationErrors = setOf(
        ResponseErrorCode.SPACE_MEMBER_ONLY, ResponseErrorCode.SPACE_PASSWORD_REQUIRED, ResponseErrorCode.SPACE_PASSWORD_WRONG,
        ResponseErrorCode.SPACE_NOT_ACCESSIBLE_BY_ROOM, ResponseErrorCode.PERMISSION_DENIED
)

/**
 * Input is lower-cased and trimmed first, so " Space.Password.Is.Wrong " gives
 * SPACE_PASSWORD_WRONG. Unknown or empty text gives OTHER.
 */
internal fun parseResponseErrorCodeString(text: String): ResponseErrorCode = errorCodesMap[text.toLowerCase(Locale.ROOT).trim()] ?: ResponseErrorCode.OTHER

/**
 * OTHER is not in the set, so unrecognised messages count as fatal.
 */
fun isNonFatalAuthorizationError(message: String) = nonFatalAuthorizationErrors.contains(parseResponseErrorCodeString(message))

fun parseResponseErrorText(responseErrorText: String): ResponseError? = createMoshi().parseResponseErrorText(responseErrorText)

/**
 * Malformed JSON returns null instead of throwing. Exceptions that are not IOException still
 * propagate.
 */
fun Moshi.parseResponseErrorText(responseErrorText: String): ResponseError? {
    return try {
        adapter(ResponseError::class.java).fromJson(responseErrorText)
    } catch (e: IOException) {
        null
    }
}
