/*
 * Singleton failure for a caller lacking calling capability, with the same code.
 */
package com.jaltatia.spaces.api

object UnsupportedCallerStartCallFailure : StartCallFailure() {
    override val error: ResponseError
        get() = ResponseError(SpacesApiErrorCode.NO_CALLING_CAPABILITY)
}
