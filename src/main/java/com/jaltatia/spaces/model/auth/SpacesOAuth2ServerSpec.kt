package com.jaltatia.spaces.model.auth

import dagger.Lazy
import io.zang.spaces.api.LoganEndpoints
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The Spaces sign-in server: the WEBAUTH host of the selected environment (LoganEndpoints). The
 * browser opens its sign-in page with the authorize request; after sign-in the server sends the
 * result (code and state, Base64 in "data") back to the app's auth URI (see OAuth2.kt), and the
 * code is exchanged for tokens through AuthorizationService.
 */
@Singleton
class SpacesOAuth2ServerSpec @Inject constructor(
    private val loganEndpoints: LoganEndpoints,
    private val lazyAuthorizationService: Lazy<AuthorizationService>
) : AbstractOAuth2ServerSpec() {

    override val authServer: String get() = loganEndpoints.webServerUrl()
    override val authorizeUrl: String get() = "$authServer/oauth2/authorize"
    override val clientId: String = "spaces-mobile"
    override val clientSecret: String = ""
    override val scopes: String = "openid profile email"
    override val redirectUri: String get() = "$authServer/oauth2/mobile-redirect"
    override val signInPageUriBase: String get() = "$authServer/signin?continue="

    override val authorizationService: AuthorizationService get() = lazyAuthorizationService.get()
}
