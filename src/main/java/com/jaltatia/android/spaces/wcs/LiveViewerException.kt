/*
 * Base error for live viewer loading, carrying a message or a cause.
 */
package com.jaltatia.android.spaces.wcs

open class LiveViewerException : Exception {

    constructor(reason: String) : super(reason)

    constructor(cause: Throwable) : super(cause)
}
