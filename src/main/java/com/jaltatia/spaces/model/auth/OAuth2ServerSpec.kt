package com.jaltatia.spaces.model.auth

/**
 * Supplies the endpoints, client credentials and token calls for one OAuth2 server.
 */
interface OAuth2ServerSpec {
    /**
     * @property authServer OAuth2 host and context-root
     * @property authorizeUrl OAuth2 authorize URL, typically a custom scheme-based URL, e.g.:
     *            avayaspacesdev://auth/
     *            zangspaces://auth/desktop
     */
    val authServer: String
    val authorizeUrl: String

    /** client OAuth credentials */
    val clientId: String
    val clientSecret: String

    /**
     * @property scopes The list of permissions each user has to specify during authentication,
     *           e.g. "api photos nonexistent-scope"
     */
    val scopes: String

    /**
     * @property redirectUri the configured redirect URL of the OAuth2 client
     */
    val redirectUri: String

    /**
     * @property signInPageUriBase  The prefix for the SignInPageUri, used to detect the user has
     *          signed into oauth.
     *              e.g. avayaspacesdev://auth/#access_token=
     */
    val signInPageUriBase: String

    /** Generate the custom scheme URL to request the Web browser to open the OAuth2 log-in page */
    fun createAuthorizeRequestUrl(state: String): String

    /**
     * Exchanges the code returned by the authorize step for tokens. It suspends, so it must be
     * called from a coroutine.
     */
    suspend fun getToken(accessCode: String): GetTokenResponse

    /**
     * Takes a nullable refresh token; the result for null is left to the implementation.
     */
    suspend fun refreshToken(refreshToken: String?): GetTokenResponse


}
