/*
 * Declares how a login session is built: every per-login dependency, such as the HTTP client,
 * service, authenticator, environment and online-state broadcaster, is passed in on each call.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.model.auth.AppAuthenticator
import okhttp3.OkHttpClient

interface LoginSessionFactory {
    fun createLoginSession(
        loginType: LoginType,
        userInfo: LoganUserInfo,
        okHttpClient: OkHttpClient,
        spacesService: SpacesService,
        authenticator: AppAuthenticator,
        environment: SpacesEnvironment,
        onlineStateChangeBroadcaster: OnlineStateChangeBroadcaster
    ): LoginSession
}
