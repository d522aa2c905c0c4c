/*
 * Turns server error texts into ResponseErrorCode or SpacesApiErrorCode values and back, and
 * parses error JSON into ResponseError. Lookups lowercase and trim the text first, then consult
 * errorCodesMap. An unknown text becomes OTHER, or for SpacesApiErrorCode the enum whose name it
 * spells. The reverse functions prefer the map key and fall back to the enum name written with
 * dots. errorMoshi, which carries the SpacesApiErrorCode adapter, reads ResponseError from a
 * string or from a JSONObject.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.util.Locale
import org.json.JSONObject

/**
 * Keys are lowercase because every lookup lowercases its input first.
 */
private val errorCodesMap = mapOf(
        "authorize_error.permission" to ResponseErrorCode.PERMISSION_DENIED,
        "space.is.member.only" to ResponseErrorCode.SPACE_MEMBER_ONLY,
        "space.is.not.accessible.room.system" to ResponseErrorCode.SPACE_NOT_ACCESSIBLE_BY_ROOM,
        "space.password.is.required" to ResponseErrorCode.SPACE_PASSWORD_REQUIRED,
        "space.password.is.wrong" to ResponseErrorCode.SPACE_PASSWORD_WRONG,
        "topic.invalid_acesss_to_archived_topic" to ResponseErrorCode.TOPIC_ARCHIVED,
        "topic.invalid_acesss_to_deleted_topic" to ResponseErrorCode.TOPIC_DELETED
)

/**
 * TOPIC_ARCHIVED, TOPIC_DELETED and OTHER are absent, so isNonFatalAuthorizationError returns
 * false for them.
 */
private val nonFatalAuthorizationErrors = setOf(
        ResponseErrorCode.SPACE_MEMBER_ONLY, ResponseErrorCode.SPACE_PASSWORD_REQUIRED, ResponseErrorCode.SPACE_PASSWORD_WRONG,
        ResponseErrorCode.SPACE_NOT_ACCESSIBLE_BY_ROOM, ResponseErrorCode.PERMISSION_DENIED
)

/**
 * For example, " Space.Password.Is.Wrong " gives SPACE_PASSWORD_WRONG, and any text missing from
 * the map gives OTHER.
 */
internal fun parseResponseErrorCodeString(text: String): ResponseErrorCode = errorCodesMap[text.lowercase(Locale.ROOT).trim()] ?: ResponseErrorCode.OTHER

fun isNonFatalAuthorizationError(message: String) = nonFatalAuthorizationErrors.contains(parseResponseErrorCodeString(message))

/**
 * Reads the errors of the server: its error codes are texts such as "space.password.is.required".
 */
private val errorMoshi: Moshi = Moshi.Builder()
        .add(SpacesApiErrorCode::class.java, SpacesApiErrorCodeJsonAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

fun parseResponseErrorText(responseErrorText: String): ResponseError? = errorMoshi.parseResponseErrorText(responseErrorText)

/**
 * Malformed JSON raises an IOException and gives null; fromJson also returns null for a JSON null.
 */
fun Moshi.parseResponseErrorText(responseErrorText: String): ResponseError? {
    return try {
        adapter(ResponseError::class.java).fromJson(responseErrorText)
    } catch (e: IOException) {
        null
    }
}

/**
 * The same server texts as [parseResponseErrorCodeString]; a text that none names matches the code
 * of its name with the dots as underscores ("invalid.receivers" gives INVALID_RECEIVERS), else OTHER.
 */
internal fun parseSpacesApiErrorCodeString(text: String): SpacesApiErrorCode {
    val key = text.lowercase(Locale.ROOT).trim()
    // For example, "space.is.member.only" maps to SPACE_MEMBER_ONLY, which converts to
    // MEMBER_ONLY_SPACE.
    return when (val known = errorCodesMap[key]) {
        null -> SpacesApiErrorCode.values().firstOrNull { it.name == key.uppercase(Locale.ROOT).replace('.', '_') }
            ?: SpacesApiErrorCode.OTHER
        else -> known.asSpacesApiErrorCode()
    }
}

/**
 * For example, MEMBER_ONLY_SPACE gives "space.is.member.only" from the map, and INVALID_RECEIVERS
 * gives "invalid.receivers".
 */
internal fun spacesApiErrorCodeString(code: SpacesApiErrorCode): String =
    errorCodesMap.entries.firstOrNull { it.value.asSpacesApiErrorCode() == code }?.key
        ?: code.name.lowercase(Locale.ROOT).replace('_', '.')

internal fun responseErrorCodeString(code: ResponseErrorCode): String =
    errorCodesMap.entries.firstOrNull { it.value == code }?.key ?: code.name.lowercase(Locale.ROOT).replace('_', '.')

/**
 * Every other ResponseErrorCode name must also exist in SpacesApiErrorCode, or valueOf throws
 * IllegalArgumentException.
 */
private fun ResponseErrorCode.asSpacesApiErrorCode(): SpacesApiErrorCode = when (this) {
    ResponseErrorCode.SPACE_MEMBER_ONLY -> SpacesApiErrorCode.MEMBER_ONLY_SPACE
    else -> SpacesApiErrorCode.valueOf(name)
}

/**
 * The code that the space fetch and join listeners report for this error.
 */
val ResponseError.responseErrorCode: ResponseErrorCode
    get() = ResponseErrorCode.values().firstOrNull { it.asSpacesApiErrorCode() == code } ?: ResponseErrorCode.OTHER

/**
 * Reads an error object of a websocket event ("code", "message").
 */
@Throws(JsonDataException::class)
fun JSONObject.parseResponseErrorJson(): ResponseError =
    try {
        // Serializes the JSONObject back to text so errorMoshi can parse it.
        errorMoshi.adapter(ResponseError::class.java).fromJson(toString())
            ?: throw JsonDataException("Null error in $this")
    } catch (e: IOException) {
        // Reports read failures as JsonDataException, the only exception this function declares.
        throw JsonDataException(e)
    }
