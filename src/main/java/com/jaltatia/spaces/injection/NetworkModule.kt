/*
 * Provides OkHttp clients for three purposes, plus their HTTP loggers. The Accounts API client
 * logs, the Spaces API client logs and authenticates, and the files client does neither; these
 * clients and the loggers are singletons. The unnamed builder and the WebSocket factory are
 * unscoped, so each injection gets a new builder and client.
 */
package com.jaltatia.spaces.injection

import android.net.ConnectivityManager

import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.model.auth.OkHttpAuthenticator
import com.jaltatia.spaces.util.HttpLogLevel
import com.jaltatia.spaces.util.HttpLogger

import dagger.Module
import dagger.Provides

import io.zang.spaces.util.ConnectivityLiveData

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.WebSocket

@Module
class NetworkModule {

    /**
     * OkHttpClient implements WebSocket.Factory, so the built client itself is returned.
     */
    @Provides
    fun provideWebSocketFactory(builder: OkHttpClient.Builder): WebSocket.Factory =
        builder.build()

    @Provides
    fun provideOkHttpBuilder(): OkHttpClient.Builder = OkHttpClient.Builder().proxy(getHttpProxy())

    @Provides
    @Singleton
    @Named("Accounts API")
    fun provideAccountsApiOkHttpClient(
        @Named("Accounts API") httpLogger: HttpLogger
    ): OkHttpClient {
        // Network interceptors see each request as sent, including retries and redirects.
        return OkHttpClient.Builder()
            .proxy(getHttpProxy())
            .addNetworkInterceptor(httpLogger)
            .build()
    }

    /**
     * OkHttpAuthenticator works in two roles. It runs as an interceptor on every call, and as
     * OkHttp's authenticator, which OkHttp consults after a 401 response to build a retry request.
     */
    @Provides
    @Singleton
    @Named("Spaces API")
    fun provideSpacesApiOkHttpClient(
        authenticator: OkHttpAuthenticator,
        @Named("Spaces API") httpLogger: HttpLogger
    ): OkHttpClient =
        OkHttpClient.Builder()
            .proxy(getHttpProxy())
            .addNetworkInterceptor(httpLogger)
            .addInterceptor(authenticator)
            .authenticator(authenticator)
            .build()

    @Provides
    @Singleton
    @Named("Files uploading/downloading")
    fun provideFilesOkHttpClient(
    ): OkHttpClient =
        OkHttpClient.Builder()
            .proxy(getHttpProxy())
            .build()


    @Provides
    @Singleton
    @Named("Accounts API")
    fun provideAccountsApiHttpLogger(): HttpLogger =
        HttpLogger("Accounts API", HttpLogLevel.BASIC)

    @Provides
    @Singleton
    @Named("Spaces API")
    fun provideSpacesApiHttpLogger(): HttpLogger =
        HttpLogger("Spaces API", HttpLogLevel.BASIC)

    /**
     * Uploads go straight to the signed storage URL, with the client that adds no credentials.
     */
    @Provides
    @Singleton
    fun provideFileUploader(
        @Named("Files uploading/downloading") okHttpClient: OkHttpClient
    ): FileUploader = FileUploader(okHttpClient)

    /**
     * This is a different HttpLogger type from the two above, so injection sites must import that
     * package's class.
     */
    @Provides
    @Singleton
    @Named("MPaaS API")
    fun provideMpaasApiHttpLogger(): com.jaltatia.android.spaces.utilities.HttpLogger =
        com.jaltatia.android.spaces.utilities.HttpLogger("MPaaS API", com.jaltatia.android.spaces.utilities.HttpLogLevel.BASIC)

    /**
     * This binding is unscoped: each injection wraps the ConnectivityManager in a new
     * ConnectivityLiveData.
     */
    @Provides
    fun providesConnectivityLiveData(connectivityManager: ConnectivityManager): ConnectivityLiveData {
        return ConnectivityLiveData(connectivityManager)
    }
}
