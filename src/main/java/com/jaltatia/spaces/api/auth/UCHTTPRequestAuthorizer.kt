/*
 * Lambda-friendly hook that authorizes a request and may throw InterruptedException.
 */
package com.jaltatia.spaces.api.auth

import util.UCHTTPRequest

fun interface UCHTTPRequestAuthorizer {

    @Throws(InterruptedException::class)
    fun authorizeRequest(request: UCHTTPRequest)
}
