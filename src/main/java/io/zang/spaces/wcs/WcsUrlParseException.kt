/*
 * Exception for a WCS URL that fails to parse, from a cause or reason.
 */
package io.zang.spaces.wcs

internal class WcsUrlParseException : Exception {
    constructor(cause: Throwable) : super(cause)
    constructor(reason: String) : super(reason)
}
