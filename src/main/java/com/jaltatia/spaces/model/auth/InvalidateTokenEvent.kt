/*
 * Authenticator event whose Unit deferred only signals completion to the caller.
 */
package com.jaltatia.spaces.model.auth

import kotlinx.coroutines.CompletableDeferred

internal data class InvalidateTokenEvent(val deferred: CompletableDeferred<Unit> = CompletableDeferred()) : OAuth2AuthenticatorEvent()
