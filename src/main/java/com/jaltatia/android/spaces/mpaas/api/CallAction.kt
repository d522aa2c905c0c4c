package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

/**
 * This object provides the `action` that we will perform on this Call, along with its details.
 */
@JsonClass(generateAdapter = true)
data class CallAction(
    /**
     * The `action` to be performed on this Call.
     */
    val action: CallActionType? = null,
    /**
     * The details of the `action`.
     */
    val actionDetails: CallActionDetails = CallActionDetails()
)
