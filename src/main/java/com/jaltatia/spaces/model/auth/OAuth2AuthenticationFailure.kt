/*
 * Failure outcome of an OAuth2 authentication, carrying the error text as a string.
 */
package com.jaltatia.spaces.model.auth

data class OAuth2AuthenticationFailure(val error: String) : OAuth2AuthenticationResult()
