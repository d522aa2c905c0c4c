package com.jaltatia.spaces

import android.content.Context

internal class MediaButtonReceiverWrapper(
    val context: Context,
    state: StateWrapper = StateWrapper.IDLE,
    idleCallback: (() -> Unit)? = null,
    alertingCallback: (() -> Unit)? = null,
    activeCallback: (() -> Unit)? = null
) {
    /**
     * Call phases matching the idle, alerting and active callbacks taken by the constructor.
     */
    enum class StateWrapper {
        IDLE,
        ALERTING,
        ACTIVE
    }

    /** Function to register media button receiver */
    fun register() {}

    /** Function to unregister media button receiver */
    fun unregister() {}
}
