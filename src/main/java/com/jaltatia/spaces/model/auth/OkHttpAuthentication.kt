package com.jaltatia.spaces.model.auth

import com.jaltatia.spaces.api.isNonFatalAuthorizationError
import com.jaltatia.spaces.model.CurrentUserManager
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Only the response status message is checked, not the code or body.
 */
private fun Response.isNonFatalAuthorizationError(): Boolean {
    return isNonFatalAuthorizationError(message)
}

/**
 * Signs the Spaces API requests with the signed-in user's authorization (interceptor) and answers
 * a 401 with a request signed anew, which may refresh the token first (authenticator). Without a
 * signed-in user requests go out as they are.
 */
class OkHttpAuthenticator @Inject constructor(
    private val currentUserManager: CurrentUserManager
) : Interceptor, Authenticator {

    override fun intercept(chain: Interceptor.Chain): Response {
        val authenticator = currentUserManager.authenticator
            ?: return chain.proceed(chain.request())
        return chain.proceed(runBlocking { authenticator.createAuthorizedRequest(chain.request()) })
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
