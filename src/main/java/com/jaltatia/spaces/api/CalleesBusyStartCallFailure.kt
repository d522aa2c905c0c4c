/*
 * A start-call failure singleton; each read of error builds a new CALLEES_BUSY ResponseError.
 */
package com.jaltatia.spaces.api

object CalleesBusyStartCallFailure : StartCallFailure() {
    override val error get() = ResponseError(SpacesApiErrorCode.CALLEES_BUSY)
}
