/*
 * Session-level callbacks, separate from per-call ones: subscription confirmation, network status,
 * resource connection, transcription batches and errors, using the same MpaasError kinds as calls.
 */
package com.jaltatia.android.spaces.mpaas

import com.jaltatia.android.spaces.mpaas.api.MpaasNetworkStatus
import com.jaltatia.android.spaces.mpaas.api.ResourceConnectedNotification
import com.jaltatia.android.spaces.mpaas.api.TranscriptionEvent

interface MpaasSessionListener {
    fun onSubscribed()

    fun onMpaasNetworkStatus(status: MpaasNetworkStatus)

    fun onResourceConnectedEvent(notification: ResourceConnectedNotification)

    fun onError(error: MpaasError)

    fun onMpaasTranscriptionResults(transcriptionResults: List<TranscriptionEvent>)
}
