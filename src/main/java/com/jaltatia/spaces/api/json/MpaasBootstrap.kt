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
        val decodedToken = decodeBase64String(token)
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
