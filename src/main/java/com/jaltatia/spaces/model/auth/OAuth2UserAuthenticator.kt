package com.jaltatia.spaces.model.auth

import com.jaltatia.spaces.api.isNonFatalAuthorizationError
import util.UCHTTPRequest

/**
 * Only the response error text is checked; the status code plays no part.
 */
private fun UCHTTPRequest.isNonFatalAuthorizationError(): Boolean {
    return responseErrorText.isNonFatalAuthorizationError()
}
