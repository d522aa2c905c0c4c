/*
 * Exception subclass built from a reason message, a cause, or both.
 */
package com.jaltatia.android.spaces.mpaas.api

public class MpaasApiException : Exception {
    public constructor(reason: String) : super(reason)
    public constructor(reason: String, cause: Throwable) : super(reason, cause)
    public constructor(cause: Throwable) : super(cause)
}
