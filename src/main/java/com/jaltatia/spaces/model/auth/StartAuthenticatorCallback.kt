package com.jaltatia.spaces.model.auth

/**
 * How OAuth2UserAuthenticator reports the end of a registered user's sign-in: success with the
 * authenticator that now holds a token, or failure with a message.
 */
interface StartAuthenticatorCallback {
    suspend fun onSuccess(authenticator: AppAuthenticator)

    fun onFailure(message: String)
}
