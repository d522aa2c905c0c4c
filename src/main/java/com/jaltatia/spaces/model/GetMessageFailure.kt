/*
 * Failed message lookup result carrying the Spaces API error code.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.SpacesApiErrorCode

data class GetMessageFailure(val errorCode: SpacesApiErrorCode) : GetMessageResult()
