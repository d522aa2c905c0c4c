/*
 * Defines a single stateless dispose marker among the pending camera operations.
 */
package com.jaltatia.spaces.conference.model

internal object DisposeOperation : PendingCameraOperation()
