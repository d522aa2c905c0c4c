@file:JvmName("HexKt")

package io.zang.spaces.util

import kotlin.random.Random

/**
 * Generate a String containing hexadecimal digits.
 */
fun randomHexChars(numChars: Int): String {
    return (0 until numChars)
        .map { randomHexDigit() }
        .joinToString("")
}

/**
 * Returns a random uppercase hexadecimal digit.
 */
fun randomHexDigit(): Char {
    val n = Random.nextBits(4)
    // 0-9 map to '0'-'9' (48 is '0'), and 10-15 map to 'A'-'F', e.g. 11 becomes 'B'.
    return if (n < 10) (n + 48).toChar() else (n + 65 - 10).toChar()
}
