/*
 * BrowserResult case that wraps an AppAuth AuthorizationResponse.
 */
package com.jaltatia.spaces.model.auth

import net.openid.appauth.AuthorizationResponse

internal data class BrowserResponse(val response: AuthorizationResponse) : BrowserResult()
