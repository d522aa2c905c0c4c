/*
 * Builds Retrofit-backed API clients: an authorization service aimed at the environment's web auth
 * server, and Spaces services aimed at its API base URL. Every client follows one OkHttp recipe: a
 * builder from the provider, a BASIC-level network logger named after the API and login type, the
 * header version interceptor, an optional authenticator, and a 30-second read timeout. Callbacks
 * run on the injected executor, and bodies are converted with the shared Moshi instance.
 */
package com.jaltatia.spaces.model

import com.jaltatia.android.spaces.utilities.HttpLogLevel
import com.jaltatia.android.spaces.utilities.HttpLogger
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.injection.HeaderVersionInterceptor
import com.jaltatia.spaces.model.auth.AuthorizationService
import com.jaltatia.spaces.model.auth.OkHttpAuthenticator
import com.squareup.moshi.Moshi
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Factory for creating pre-configured instances of Spaces API services.
 */
internal class SpacesServiceFactory @Inject constructor(@Named("Retrofit") private val executor: Executor,
                                                        private val moshi: Moshi,
                                                        private val headerVersionInterceptor: HeaderVersionInterceptor,
                                                        private val builderProvider: Provider<OkHttpClient.Builder>) {

    /** Creates the authorization service targeting the given [environment]. */
    fun createAuthorizationService(environment: SpacesEnvironment): AuthorizationService {

        // The authorization client uses the default login type, so its log name is always plain
        // "Accounts API". It never gets an authenticator.
        val retrofit = Retrofit.Builder()
                .baseUrl(environment.webAuthServerUrl)
                .callbackExecutor(executor)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(createOkHttpClient(createAccountsApiHttpLogger()))
                .build()
        return retrofit.create(AuthorizationService::class.java)
    }

    /**
     * The bootstrap client has no authenticator. A caller that needs one builds it with
     * createSpacesApiOkHttpClient and passes the result to createSpacesService.
     */
    fun createBootstrapSpacesService(environment: SpacesEnvironment, loginType: LoginType): SpacesService {
        val okHttpClient = createSpacesApiOkHttpClient(loginType)
        return createSpacesService(environment, okHttpClient)
    }

    fun createSpacesService(environment: SpacesEnvironment, okHttpClient: OkHttpClient): SpacesService {
        val retrofit = Retrofit.Builder()
                .baseUrl(environment.apiUrlBase())
                .callbackExecutor(executor)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .build()
        return retrofit.create(SpacesService::class.java)
    }

    fun createSpacesApiOkHttpClient(loginType: LoginType, authenticator: OkHttpAuthenticator? = null): OkHttpClient {
        return createOkHttpClient(createSpacesApiHttpLogger(loginType), authenticator)
    }

    private fun createOkHttpClient(httpLogger: HttpLogger, authenticator: OkHttpAuthenticator? = null): OkHttpClient = builderProvider.get().apply {
        // As a network interceptor, the logger sees each request as it actually goes over the
        // connection, after the application interceptors have run.
        addNetworkInterceptor(httpLogger)
        addInterceptor(headerVersionInterceptor)

        if (authenticator != null) {
            // The same object is added as an application interceptor and as the OkHttp
            // authenticator, which OkHttp calls on 401 responses.
            addInterceptor(authenticator)
            authenticator(authenticator)
        }

        readTimeout(30L, TimeUnit.SECONDS)

    }.build()

    private fun createAccountsApiHttpLogger(loginType: LoginType = LoginType.PRIMARY) = createHttpLogger("Accounts API".httpLoggerName(loginType))

    private fun createSpacesApiHttpLogger(loginType: LoginType): HttpLogger = createHttpLogger("Spaces API".httpLoggerName(loginType))

    private fun createHttpLogger(loggerName: String): HttpLogger = HttpLogger(loggerName, HttpLogLevel.BASIC)
}

/**
 * For example, "Spaces API" with AUXILIARY gives "Spaces API (Aux)", while PRIMARY leaves the name
 * unchanged.
 */
internal fun String.httpLoggerName(loginType: LoginType): String {
    val suffix = when (loginType) {
        LoginType.PRIMARY -> ""
        LoginType.AUXILIARY -> " (Aux)"
    }
    return this + suffix
}
