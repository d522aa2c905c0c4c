/*
 * Pairs parsed Mpaas event message data with its resource URL as a notification.
 */
package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl

internal data class MpaasEventNotification(
    override val resource: HttpUrl,
    val messageData: MpaasEventMessageData
) : TelephonyNotification()
