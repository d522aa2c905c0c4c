package com.jaltatia.spaces.injection

import com.jaltatia.android.spaces.utilities.addUserAgent
import com.jaltatia.spaces.base.APPLICATION_USER_AGENT
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the app's name and version (APPLICATION_USER_AGENT) with every request of the client it is
 * added to.
 */
class HeaderVersionInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().addUserAgent(APPLICATION_USER_AGENT))
}
