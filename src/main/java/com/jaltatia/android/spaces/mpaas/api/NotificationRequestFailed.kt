/*
 * Describes a notify request that failed, with its error code and description.
 */
package com.jaltatia.android.spaces.mpaas.api

data class NotificationRequestFailed(override val requestId: String, val errorCode: Int, val description: String) : NotificationResult() {
    override fun toString() = "MPaaS notify request $requestId failed: $errorCode \"$description\""
}
