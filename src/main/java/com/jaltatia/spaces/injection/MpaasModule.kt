/*
 * Builds the single MpaasApiFactory the app uses from shared networking parts: cookie handling, a
 * network status monitor, an OkHttp WebSocket factory, Moshi for JSON and an HTTP logger.
 */
package com.jaltatia.spaces.injection

import com.jaltatia.android.spaces.mpaas.MpaasApiFactory
import com.jaltatia.android.spaces.mpaas.MpaasApiFactoryImpl
import com.jaltatia.android.spaces.utilities.HttpLogger
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides

import java.net.CookieHandler

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.WebSocket

@Module
class MpaasModule {

    /**
     * Takes the HttpLogger bound under the name MPaaS API; an unnamed HttpLogger binding would not
     * satisfy this parameter.
     */
    @Provides
    @Singleton
    fun provideMpaasApiFactory(
        cookieHandler: CookieHandler,
        networkStatusMonitor: NetworkStatusMonitor,
        webSocketFactory: WebSocket.Factory,
        moshi: Moshi,
        @Named("MPaaS API") httpLogger: HttpLogger
    ): MpaasApiFactory = MpaasApiFactoryImpl(cookieHandler, networkStatusMonitor, webSocketFactory, moshi, httpLogger)
}
