package com.jaltatia.android.spaces.utilities

/**
 * Returns `this` squared.
 */
inline val Float.squared: Float
    get() = this * this
