/*
 * Authenticator event that carries an outgoing request, with a deferred through which a Request is
 * returned.
 */
package com.jaltatia.spaces.model.auth

import kotlinx.coroutines.CompletableDeferred

import okhttp3.Request

internal data class AuthorizeRequestEvent(
    val request: Request,
    val deferred: CompletableDeferred<Request> = CompletableDeferred()
) : OAuth2AuthenticatorEvent()
