package com.jaltatia.spaces.ui

// Navigate-up fallback for the toolbar's AppBarConfiguration: never handles it
object FallbackOnNavigateUp : () -> Boolean {
    /**
     * Returning false means navigate-up was not handled here.
     */
    override fun invoke(): Boolean = false
}
