/*
 * By default each instance gets its own CompletableDeferred, giving each event a separate slot for
 * its OAuth2 result.
 */
package com.jaltatia.spaces.model.auth

import kotlinx.coroutines.CompletableDeferred

internal data class LoginAsRegisteredUserEvent(
    val deferred: CompletableDeferred<OAuth2AuthenticationResult> = CompletableDeferred()
) : OAuth2AuthenticatorEvent()
