/*
 * Stores the OAuth token as a serialized map in a private app file, converting it with
 * persistToDictionary and tokenFromDictionary.
 */
package com.jaltatia.spaces.model.auth

import android.content.Context
import com.jaltatia.spaces.injection.ApplicationContext
import com.briveza.log.UcLog
import java.io.FileNotFoundException
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class OAuthTokenCacheImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : OAuthTokenCache {

    /**
     * A missing or unreadable file gives an empty OAuthToken, which has no refresh token, so login
     * falls through to sign-in.
     */
    override fun loadOAuthToken(): OAuthToken {
        try {
            val inputStream = context.openFileInput(OAUTH_TOKEN_FILENAME)
            val dict = readTokenDictFromStream(inputStream)
            return tokenFromDictionary(dict)
        } catch (e: FileNotFoundException) {
            UcLog.d("OAuthToken", "No file with saved OAuth2 token data")
        } catch (e: IOException) {
            UcLog.ex(e)
        }
        return OAuthToken()
    }

    override fun saveOAuthToken(token: OAuthToken) {
        try {
            // MODE_PRIVATE replaces any earlier file; a failed write is only logged.
            val outputStream = context.openFileOutput(OAUTH_TOKEN_FILENAME, Context.MODE_PRIVATE)
            writeTokenDictToStream(outputStream, token.persistToDictionary())
        } catch (e: IOException) {
            UcLog.ex(e)
        }
    }

    override fun deleteOAuthTokenFile() {
        context.deleteFile(OAUTH_TOKEN_FILENAME)
    }
}
