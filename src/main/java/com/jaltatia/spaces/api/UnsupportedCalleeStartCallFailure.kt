/*
 * Failure for a callee without calling capability; a new NO_CALLING_CAPABILITY error is built on
 * each read.
 */
package com.jaltatia.spaces.api

data class UnsupportedCalleeStartCallFailure(val callee: UserInfo) : StartCallFailure() {
    override val error: ResponseError
        get() = ResponseError(SpacesApiErrorCode.NO_CALLING_CAPABILITY)
}
