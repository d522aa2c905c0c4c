/*
 * A start-call failure singleton; each read of error builds a new CALL_REJECTED ResponseError.
 */
package com.jaltatia.spaces.api

object CallRejectedStartCallFailure : StartCallFailure() {
    override val error get() = ResponseError(SpacesApiErrorCode.CALL_REJECTED)
}
