package com.jaltatia.spaces.model

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.ReleaseMalformedMessageHandler
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.WebsocketMessageProcessorImpl
import com.jaltatia.spaces.model.auth.GuestUserAuthenticator
import com.jaltatia.spaces.util.moshi
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganEndpoints_Factory
import java.lang.reflect.Proxy
import kotlinx.coroutines.GlobalScope
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

private inline fun <reified T> idle(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

/**
 * The session of the backend stand-in's user with [token], built from the program's own parts with
 * no websocket; WorkManager is initialised for it.
 */
internal suspend fun backendSession(app: Application, token: String, name: String): LoginSessionImpl {
    val client = OkHttpClient.Builder().addInterceptor {
        it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build())
    }.build()
    val endpoints = LoganEndpoints_Factory.newInstance(app)
    val service = Retrofit.Builder().baseUrl(endpoints.apiUrlBase())
        .addConverterFactory(MoshiConverterFactory.create(moshi)).client(client).build()
        .create(SpacesService::class.java)
    WorkManager.initialize(app, Configuration.Builder().build())
    return LoginSessionImpl(service.getMyUserInfo(), GuestUserAuthenticator(service, name), {}, LoganAPI(),
        service, idle(), idle(), endpoints, WorkManager.getInstance(app), LoginType.PRIMARY, app,
        FileUploader(OkHttpClient()), WebsocketMessageProcessorImpl(ReleaseMalformedMessageHandler(), GlobalScope, ""), client)
}
