package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl

/**
 * Sealed base for telephony websocket events, each carrying its resource as an HttpUrl.
 */
sealed class TelephonyNotification: MpaasWebsocketEvent () {

    abstract val resource: HttpUrl
}
