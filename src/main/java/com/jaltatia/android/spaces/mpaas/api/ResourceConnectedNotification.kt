package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl

/**
 * Represents a notification that a session resource has been connected.
 */
data class ResourceConnectedNotification(
        override val resourceId: String,
        override val resource: HttpUrl
): SessionResourceNotification() {

    /**
     * Replaces the data-class default so the resource URL stays out of logs.
     */
    override fun toString(): String {
        return "ResourceConnectedNotification($resourceId)"
    }
}
