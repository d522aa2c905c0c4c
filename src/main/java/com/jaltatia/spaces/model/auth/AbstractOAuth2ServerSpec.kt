/*
 * Builds the OAuth2 authorization-code request URL from the subclass's endpoint and client
 * settings, and sends code exchange and token refresh to the subclass's authorizationService with
 * fixed grant types.
 */
package com.jaltatia.spaces.model.auth

import util.StringUtil

abstract class AbstractOAuth2ServerSpec : OAuth2ServerSpec {
    override fun createAuthorizeRequestUrl(state: String): String = buildString(256) {
        append(authorizeUrl)
        append("?response_type=code")
        // The server returns the state unchanged, so the fixed prefix comes back together with the
        // caller's value.
        append("&state=").append("---zsm---").append(state)

        append("&client_id=").append(StringUtil.urlEncode(clientId))
        append("&redirect_uri=").append(StringUtil.urlEncode(redirectUri))
        append("&scope=").append(StringUtil.urlEncode(scopes))
        append("&access_type=offline")
    }

    protected abstract val authorizationService: AuthorizationService

    override suspend fun getToken(accessCode: String): GetTokenResponse  {
        // An empty code fails with IllegalArgumentException before the service is called.
        require(accessCode.isNotEmpty())

        return authorizationService.getToken("authorization_code", accessCode, redirectUri, clientId, clientSecret)
    }

    override suspend fun refreshToken(refreshToken: String?): GetTokenResponse {
        // Null or empty is rejected with IllegalArgumentException, and the check lets refreshToken
        // pass as non-null below.
        require(!refreshToken.isNullOrEmpty())

        return authorizationService.refreshToken("refresh_token", refreshToken, clientId, clientSecret)
    }
}
