package com.jaltatia.spaces.model

/**
 * Listener that can listen for login session change events.
 */
interface LoginSessionAffiliate {

    /**
     * Called when a new authentication token is available
     */
    fun onAuthenticationToken() = Unit

    /**
     * Called when a new login session has started.
     */
    suspend fun onLoginSessionStarted(loginSession: LoginSession) = Unit

    /**
     * Called when the login session has ended.
     */
    suspend fun onLoginSessionEnded() = Unit
}
