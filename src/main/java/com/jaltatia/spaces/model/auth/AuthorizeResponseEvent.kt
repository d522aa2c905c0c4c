/*
 * Authenticator event that carries a received response, with a deferred through which a Request or
 * null is returned.
 */
package com.jaltatia.spaces.model.auth

import kotlinx.coroutines.CompletableDeferred

import okhttp3.Request
import okhttp3.Response

internal data class AuthorizeResponseEvent(
    val response: Response,
    val deferred: CompletableDeferred<Request?> = CompletableDeferred()
) : OAuth2AuthenticatorEvent()
