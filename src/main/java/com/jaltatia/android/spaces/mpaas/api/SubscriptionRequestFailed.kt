package com.jaltatia.android.spaces.mpaas.api

/**
 * Subscription request failed - see error code and description
 *
 * @property requestId - Id of subscription request failed
 * @property errorCode - Error code
 * @property description - What went wrong
 *
 */
data class SubscriptionRequestFailed (
    override val requestId: String,
    val errorCode: Int,
    val description: String
) : SubscriptionResult () {

    /**
     * For example, MPaaS subscribe request r1 failed: 404 "Not found". Quotes keep empty
     * descriptions visible.
     */
    override fun toString(): String =
        "MPaaS subscribe request $requestId failed: $errorCode \"$description\""
}
