/*
 * OkHttp interceptor that applies addUserAgent with the configured string to each request before
 * passing it down the chain.
 */
package com.jaltatia.android.spaces.utilities

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestWithUserAgent = originalRequest.addUserAgent(userAgent)
        return chain.proceed(requestWithUserAgent)
    }
}
