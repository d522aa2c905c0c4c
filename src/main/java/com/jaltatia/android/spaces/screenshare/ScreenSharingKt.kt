/*
 * Color helpers on ARGB ints: one strips alpha to give 0xRRGGBB, and the other sets alpha from a
 * percentage.
 */
package com.jaltatia.android.spaces.screenshare

import android.graphics.Color

fun Int.getAsRgbColor(): Int =
    Color.red(this) shl 16 or (Color.green(this) shl 8) or Color.blue(this)

val Int.asRgbColor: Int
    @JvmName("asRgbColorOf") get() = getAsRgbColor()

/**
 * Alpha is scaled from percent, so 50 gives 127, which is 0x7F in the top byte.
 */
fun Int.getColorInt(alphaInt: Int): Int =
    alphaInt * 255 / 100 shl 24 or (Color.red(this) shl 16) or (Color.green(this) shl 8) or Color.blue(this)
