package com.jaltatia.spaces.model

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import backend.BackendStore
import backend.SpacesBackend
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.ReleaseMalformedMessageHandler
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.WebsocketMessageProcessorImpl
import com.jaltatia.spaces.model.auth.GuestUserAuthenticator
import com.jaltatia.spaces.util.moshi
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganAPI_MembersInjector
import io.zang.spaces.api.LoganEndpoints_Factory
import java.lang.reflect.Proxy
import kotlinx.coroutines.GlobalScope
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

private inline fun <reified T> idle(crossinline answer: (String) -> Any? = { null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

/**
 * The session of the backend stand-in's user with [token], built from the program's own parts with
 * no websocket; WorkManager is initialised for it. [api] gets the session's client and endpoints.
 */
internal suspend fun backendSession(app: Application, token: String, name: String, api: LoganAPI = LoganAPI()): LoginSessionImpl {
    val client = OkHttpClient.Builder().addInterceptor {
        it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build())
    }.build()
    val endpoints = LoganEndpoints_Factory.newInstance(app)
    val service = Retrofit.Builder().baseUrl(endpoints.apiUrlBase())
        .addConverterFactory(MoshiConverterFactory.create(moshi)).client(client).build()
        .create(SpacesService::class.java)
    WorkManager.initialize(app, Configuration.Builder().build())
    LoganAPI_MembersInjector.injectOkHttpClient(api, client)
    LoganAPI_MembersInjector.injectLoganEndpoints(api, endpoints)
    return LoginSessionImpl(service.getMyUserInfo(), GuestUserAuthenticator(service, name), {}, api,
        service, idle(), idle(), endpoints, WorkManager.getInstance(app), LoginType.PRIMARY, app,
        FileUploader(OkHttpClient()), WebsocketMessageProcessorImpl(ReleaseMalformedMessageHandler(), GlobalScope, ""), client)
}

/**
 * Ann, admin of the space "Team" with Bob its member, on a started backend; her [backendSession] on a LoganAPI of
 * its own whose current user ([users]) is she, and the space as her session fetched it.
 */
internal class AnnsTeam(val ann: BackendStore.User, val bob: BackendStore.User, val stored: BackendStore.Space) {
    lateinit var session: LoginSessionImpl
    lateinit var space: Space
    val users: CurrentUserManager = idle { when (it) { "getLoginSession" -> session; "getUserIdentity" -> ann.id; else -> null } }
    val api = LoganAPI().also { LoganAPI_MembersInjector.injectCurrentUserManager(it, users) }
}

internal suspend fun SpacesBackend.annsTeam(app: Application): AnnsTeam {
    val ann = addUser("ann@example.com", "Ann", token = "token-ann")
    val bob = addUser("bob@example.com", "Bob", token = "token-bob")
    return AnnsTeam(ann, bob, addSpace("Team", ann, bob to "member")).apply {
        session = backendSession(app, "token-ann", "Ann", api)
        space = (session.fetchSpace(stored.id) as GetSpaceSuccess).space
    }
}
