package com.jaltatia.spaces.model.auth

/**
 * Holds a single token across app runs.
 */
interface OAuthTokenCache {
    /**
     * load the access and refresh token saved from a prior session
     * @return a Token object
     */
    fun loadOAuthToken(): OAuthToken

    /**
     * Save this object as a Java Object map
     */
    fun saveOAuthToken(token: OAuthToken)

    /**
     * The cached OAuth Token is no longer valid - do not persist this invalid data to
     * be read again on a new run.
     */
    fun deleteOAuthTokenFile()
}
