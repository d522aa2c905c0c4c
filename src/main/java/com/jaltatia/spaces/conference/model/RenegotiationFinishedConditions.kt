package com.jaltatia.spaces.conference.model

/**
 * Conditions for the session renegotiation flow to finish.
 * - [REMOTE_SDP_SET] - the remote SDP was set
 * - [RESOURCE_CONNECTED_RECEIVED] - a resource connected indication was received
 */
enum class RenegotiationFinishedConditions {
    REMOTE_SDP_SET,
    RESOURCE_CONNECTED_RECEIVED
}
