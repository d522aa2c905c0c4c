/*
 * Authenticator event whose deferred passes a WebSocketToken back to the awaiting caller.
 */
package com.jaltatia.spaces.model.auth

import kotlinx.coroutines.CompletableDeferred

internal data class GetWebSocketTokenEvent(
    val deferred: CompletableDeferred<WebSocketToken> = CompletableDeferred()
) : OAuth2AuthenticatorEvent()
