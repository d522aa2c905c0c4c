package com.jaltatia.android.spaces.wcs

/**
 * An interface defining expected behaviors by concrete WCS API adapters.
 *
 */
interface WcsEventsListener {
        /**
         * Invoked as soon as the WCS client connects with the WCS API. Contains details of
         * the connection as `liveSession` parameter.
         */
        fun onConnected(liveSession: LiveSession)

        /**
         * Invoked as soon as the WCS Client disconnects from the WCS API
         */
        fun onDisconnected()

        /**
         * Invoked each time there is an error with the WCS client.
         */
        fun onError()

        /**
         * Invoked when there is not enough bandwidth for sharing.
         */
        fun onNotEnoughBandwidthForSharing()
}
