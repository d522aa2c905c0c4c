package com.jaltatia.spaces.model.auth

import com.jaltatia.spaces.api.isNonFatalAuthorizationError
import okhttp3.Response

/**
 * Only the response status message is checked, not the code or body.
 */
private fun Response.isNonFatalAuthorizationError(): Boolean {
    return message.isNonFatalAuthorizationError()
}
