package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl

/**
 * This object informs us which user is currently being heard.
 */
data class ActiveSpeakerNotification(
    /**
     * The `id` of the resource.
     */
    override val resourceId: String,
    /**
     * A `url` that uniquely identifies the resource.
     */
    override val resource: HttpUrl,
    /**
     * Session IDs of the active speakers.
     */
    val sessionIds: List<String>
) : ConferenceResourceNotification() {
    /**
     * Prints only the session IDs, comma-separated, without resourceId or resource, e.g.
     * "ActiveSpeakerNotification(a, b)".
     */
    override fun toString(): String {
        return "ActiveSpeakerNotification(${sessionIds.joinToString(", ")})"
    }
}
