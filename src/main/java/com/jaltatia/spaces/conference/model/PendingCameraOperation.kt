package com.jaltatia.spaces.conference.model

/**
 * Sealed base type shared by the start and stop capture operations.
 */
internal sealed class PendingCameraOperation
