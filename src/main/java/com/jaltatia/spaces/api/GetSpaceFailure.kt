package com.jaltatia.spaces.api

/**
 * Failure to obtain Space with at least issue code provided.
 */
data class GetSpaceFailure(val errorCode: SpacesApiErrorCode) : GetSpaceResult()
