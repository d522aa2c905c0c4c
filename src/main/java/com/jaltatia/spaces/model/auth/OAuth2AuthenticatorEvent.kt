/*
 * Sealed, module-internal root for authenticator events such as login and sign-out.
 */
package com.jaltatia.spaces.model.auth

internal sealed class OAuth2AuthenticatorEvent
