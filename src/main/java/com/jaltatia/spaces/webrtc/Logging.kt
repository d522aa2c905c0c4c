package com.jaltatia.spaces.webrtc

/**
 * Constant value used as logger's tag.
 */
private const val DEFAULT_LOG_TAG = "SpacesRTC"

/**
 * Flag indicating whether to log webRTC VERBOSE messages at DEBUG level.
 */
private const val ENABLE_WEBRTC_VERBOSE_LOGS: Boolean = false

/**
 * Flag indicating whether to log webRTC INFO messages at DEBUG level.
 */
private const val ENABLE_WEBRTC_INFO_LOGS: Boolean = false
