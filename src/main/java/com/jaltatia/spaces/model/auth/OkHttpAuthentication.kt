package com.jaltatia.spaces.model.auth

import com.jaltatia.spaces.api.isNonFatalAuthorizationError
import com.jaltatia.spaces.api.parseResponseErrorText
import com.jaltatia.spaces.api.spacesApiErrorCodeString
import com.jaltatia.spaces.model.CurrentUserManager
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * The error code that the answer's body names (e.g. "space.password.is.wrong") decides; a body
 * that names none counts as fatal.
 */
private fun Response.isNonFatalAuthorizationError(): Boolean {
    val text = peekBody(Long.MAX_VALUE).string()
    return isNonFatalAuthorizationError(runCatching { parseResponseErrorText(text) }.getOrNull()?.let { spacesApiErrorCodeString(it.code) } ?: text)
}

/**
 * Signs the Spaces API requests with the signed-in user's authorization (interceptor) and answers
 * a 401 with a request signed anew, which may refresh the token first (authenticator); a 401 or 403
 * that still comes back signs a registered user out. Without a signed-in user requests go out as they are.
 */
class OkHttpAuthenticator @Inject constructor(
    private val currentUserManager: CurrentUserManager
) : Interceptor, Authenticator {

    override fun intercept(chain: Interceptor.Chain): Response {
        val authenticator = currentUserManager.authenticator
            ?: return chain.proceed(chain.request())
        val response = chain.proceed(runBlocking { authenticator.createAuthorizedRequest(chain.request()) })
        // A refusal that no fresh token answered signs the registered user out (UCHTTPRequest's
        // authorization failure callback does the same for its requests)
        if ((response.code == HttpURLConnection.HTTP_UNAUTHORIZED || response.code == HttpURLConnection.HTTP_FORBIDDEN) && authenticator is OAuth2UserAuthenticator &&
            !response.isNonFatalAuthorizationError()) {
            currentUserManager.signOut()
        }
        return response
    }

    /**
     * A refusal that concerns only the action (e.g. a space password is wrong) is no reason to
     * sign in again, so it is passed on to the caller.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.isNonFatalAuthorizationError()) return null
        val authenticator = currentUserManager.authenticator ?: return null
        return runBlocking { authenticator.createAuthorizedRequest(response) }
    }
}
