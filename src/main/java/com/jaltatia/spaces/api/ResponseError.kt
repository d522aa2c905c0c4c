package com.jaltatia.spaces.api

/**
 * An error that the Spaces server returns for a request (its "code" and "message"), or that the
 * app reports in its place with the summary of the exception that stopped the request.
 */
data class ResponseError(
    val code: SpacesApiErrorCode = SpacesApiErrorCode.OTHER,
    override val message: String = "",
    val throwable: String? = null
) : SpacesApiCallError()
