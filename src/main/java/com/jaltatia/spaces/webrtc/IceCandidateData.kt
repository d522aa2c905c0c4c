package com.jaltatia.spaces.webrtc

/**
 * @property foundation - ICE candidate foundation
 * @property componentId - ICE candidate component id field
 * @property transport - ICE candidate transport field
 * @property priority - ICE candidate priority
 * @property connectionAddress - IP address field
 * @property port - ICE candidate port field
 * @property type - ICE candidate type field
 * @property relatedAddress - ICE candidate related address field
 * @property relatedPort - ICE candidate related port field
 * @property extensions - ICE candidate extensions
 */
data class IceCandidateData(
    val foundation: String,
    val componentId: IceComponentId,
    val transport: String,
    val priority: Int,
    val connectionAddress: String,
    val port: Int,
    val type: IceCandidateType,
    val relatedAddress: String? = null,
    val relatedPort: Int? = null,
    val extensions: Map<String, String> = emptyMap()
) {
    /**
     * True only for relay candidates on the RTP component; relay candidates on other components
     * are excluded.
     */
    val isRtpRelay = type == IceCandidateType.RELAY && componentId == IceComponentId.RTP
    /**
     * Null when the candidate carries no "network-id" extension.
     */
    val networkId = extensions["network-id"]
}
