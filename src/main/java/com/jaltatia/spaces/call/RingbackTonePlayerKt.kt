/*
 * Holds a private relative-volume value on the 0 to 100 scale.
 */
package com.jaltatia.spaces.call

private const val TONE_RELATIVE_VOLUME = 70 // [0-100]
