@file:JvmName("BytesKt")
package com.jaltatia.android.spaces.utilities

inline fun byteArrayOf(vararg bytes: Int): ByteArray {
	val array = ByteArray(bytes.size)
	var index = 0

	for (b in bytes) {
		// toByte keeps the low eight bits, so 255 becomes -1 and 256 becomes 0.
		array[index++] = b.toByte()
	}

	return array
}

/**
 * Convenience function to return an [ByteArray] given four [Int]s (that will be cast to a [Byte]).
 */
inline fun byteArrayOf(b1: Int, b2: Int, b3: Int, b4: Int) = byteArrayOf(b1.toByte(), b2.toByte(), b3.toByte(), b4.toByte())
