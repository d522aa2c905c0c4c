package com.jaltatia.spaces.call

/**
 * Callback that will be invoked when phone account info is available.
 */
interface PhoneAccountInfoListener {
    /**
     * Callback that will be invoked when phone account info is available.
     */
    fun onAccountInfoAvailable()
}
