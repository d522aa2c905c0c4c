package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl

/**
 * Change in the status for one of the available services in the provided [callId].
 */
internal data class ServiceStatusChangedNotification(override val callId: String, override val resource: HttpUrl)
    : TelephonyCallNotification()
