package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.util.decodeBase64String
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import io.zang.spaces.util.createMoshi

/**
 * The token holds Base64-encoded JSON whose fields supply the media session values of the result.
 */
internal val BootstrapData.asBootstrapResult: BootstrapResult get() =
    try {
        val decodedToken = token.decodeBase64String()
        val tokenData =  createMoshi().adapter(BootstrapTokenData::class.java).fromJson(decodedToken)!!
        BootstrapResult(
            sessionId,
            confId,
            tokenData.sessionId,
            tokenData.sessionToken,
            tokenData.userAgentURL,
            numberOfMediaConnections
        )
    } catch (e: JsonEncodingException) {
        // Decoding and parsing errors both come out as JsonDataException, so callers catch one
        // type for a bad token.
        throw JsonDataException(e)
    } catch (e: IllegalArgumentException) {
        throw JsonDataException(e)
    }

/**
 * Decodes a Base64 media session token into its session id, token and user agent URL. A token that
 * is not Base64 throws IllegalArgumentException, one that is not its JSON an IOException.
 */
internal fun decodeBootstrapToken(token: String): BootstrapTokenData =
    createMoshi().adapter(BootstrapTokenData::class.java).fromJson(token.decodeBase64String())
        ?: throw JsonDataException("Null media session token")
