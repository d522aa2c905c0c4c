/*
 * OkHttp interceptor that sets a bearer Authorization header built from the session token on every
 * request. Because it uses header(), any existing Authorization value is replaced before the
 * request continues down the chain.
 */
package com.jaltatia.android.spaces.mpaas

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class MpaasSessionAuthenticator(sessionToken: String) : Interceptor {

    private val authorizationValue = "Bearer $sessionToken"

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().createAuthorizedRequest())
    }

    protected fun Request.createAuthorizedRequest(): Request {
        return newBuilder()
            .header("Authorization", authorizationValue)
            .build()
    }
}
