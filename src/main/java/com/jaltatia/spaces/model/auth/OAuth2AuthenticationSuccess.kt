/*
 * Singleton success result, since it holds no data and one shared instance suffices.
 */
package com.jaltatia.spaces.model.auth

object OAuth2AuthenticationSuccess : OAuth2AuthenticationResult()
