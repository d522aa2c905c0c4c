/*
 * BrowserResult case that wraps an AppAuth AuthorizationException.
 */
package com.jaltatia.spaces.model.auth

import net.openid.appauth.AuthorizationException

internal data class BrowserException(val exception: AuthorizationException) : BrowserResult()
