/*
 * Authenticator event with no payload and no deferred, so no caller awaits a reply.
 */
package com.jaltatia.spaces.model.auth

internal object ForceGetTokenEvent : OAuth2AuthenticatorEvent()
