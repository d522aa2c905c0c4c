/*
 * Marks a notify request as succeeded, identified only by its request id.
 */
package com.jaltatia.android.spaces.mpaas.api

data class NotificationRequestSuccessful(override val requestId: String) : NotificationResult()
