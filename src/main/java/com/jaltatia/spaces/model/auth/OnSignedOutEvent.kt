/*
 * Sign-out event, a singleton since it carries no data beyond its type.
 */
package com.jaltatia.spaces.model.auth

internal object OnSignedOutEvent : OAuth2AuthenticatorEvent()
