/*
 * The single exception type for parse failures, wrapping either a cause or a reason.
 */
package com.jaltatia.android.spaces.wcs

class LiveSessionParserException : Exception {
    constructor(cause: Throwable) : super(cause)
    constructor(reason: String) : super(reason)
}
