package com.jaltatia.android.spaces.wcs

/**
 * An interface defining expected behaviors by concrete WCS API adapters.
 *
 */

interface WcsApiListener {
        /**
         * Invoked as soon as the WCS API successfully connects.
         */
        fun onConnect()

        /**
         * Invoked as soon as the WCS API disconnects.
         */
        fun onDisconnected()
}
