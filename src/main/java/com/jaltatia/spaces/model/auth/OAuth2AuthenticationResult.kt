/*
 * Sealed root of OAuth2 results, letting a when over its subtypes be exhaustive.
 */
package com.jaltatia.spaces.model.auth

sealed class OAuth2AuthenticationResult
