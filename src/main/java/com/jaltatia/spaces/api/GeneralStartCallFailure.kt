package com.jaltatia.spaces.api

/**
 * General failure covering SDK internal issues or no additional details available.
 */
data class GeneralStartCallFailure(override val error: ResponseError) : StartCallFailure() {
    /**
     * Shortcuts that wrap the code, and optionally a message, in a ResponseError.
     */
    constructor(code: SpacesApiErrorCode) : this(ResponseError(code))
    constructor(code: SpacesApiErrorCode, message: String) : this(ResponseError(code, message))
}
