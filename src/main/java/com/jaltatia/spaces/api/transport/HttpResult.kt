/*
 * Carries an HTTP status code, reason message and body text.
 */
package com.jaltatia.spaces.api.transport

data class HttpResult(val statusCode: Int, val message: String, val body: String) {

    /**
     * For example, this renders as: 200 OK body="{}".
     */
    override fun toString() = "$statusCode $message body=\"$body\""
}
