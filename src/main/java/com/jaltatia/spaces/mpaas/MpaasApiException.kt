/*
 * Reports call service failures with either a reason message or a cause.
 */
package com.jaltatia.spaces.mpaas

class MpaasApiException : Exception {

    constructor(reason: String) : super(reason)

    constructor(cause: Throwable) : super(cause)
}
