/*
 * Builds byte arrays from Int literals, keeping only each value's low eight bits.
 */
package io.zang.spaces.util

fun byteArrayOf(vararg bytes:Int): ByteArray {
    return ByteArray(bytes.size) {bytes[it].toByte() }
}

fun byteArrayOf(b1:Int, b2:Int, b3:Int, b4:Int):ByteArray {
    return byteArrayOf(b1.toByte(), b2.toByte(), b3.toByte(), b4.toByte())
}
