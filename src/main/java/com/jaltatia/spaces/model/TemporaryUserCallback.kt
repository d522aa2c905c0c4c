/*
 * Callback that reports whether a temporary user was set up, giving either a failure message or an
 * authenticator.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.model.auth.AppAuthenticator

interface TemporaryUserCallback {

    fun temporaryUserFailed(message: String)

    fun temporaryUserAvailable(authenticator: AppAuthenticator)
}
