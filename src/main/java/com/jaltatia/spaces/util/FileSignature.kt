package com.jaltatia.spaces.util

/**
 * A file signature defines content type of a file based on its first few bytes.
 *
 *
 * Each byte of the signature is compared with the byte at the same position of the file header. Wildcard bytes
 * (`??` in the signature string) match any byte. The header may be longer than the signature, but not shorter;
 * only the signature's bytes are compared.
 *
 * For example, for input bytes `CAFE0020`:
 *
 *  * `CAFE0020` is match.
 *  * `CAFE00??` is match.
 *  * `CAFE00`   is match, since only the signature's bytes are compared.
 *  * `CAFFFFFF` is NOT match, since `FF` is NOT equal to `FE`
 *  * `??FE0020` is match.
 *  * `FFFEFF??` is NOT match, since `FF` is NOT equal to `CA`
 *  * `CAFE002000` is NOT match, since the input is shorter than the signature.
 *
 * Signature string format:
 *
 * 1. Byte := '??' or hex_value
 * 2. hex_value := hex digits
 * 3. bytes are separated by whitespace
 */
data class FileSignature(
	private val name: String,
	val contentType: String,
	private val bytes: ByteArray,
	private val flags: BooleanArray
) {
	/**
	 * The count includes wildcard bytes.
	 */
	fun length(): Int = bytes.size

	override fun toString(): String {
		return name
	}

	/**
	 * Returns a [Boolean] value indicating whether this [FileSignature] is a match with the [data] provided.
	 */
	fun match(data: ByteArray): Boolean {
		// A header shorter than the signature never matches, even when the missing positions are
		// wildcards.
		if (data.size < bytes.size) return false

		for (i in bytes.indices) {
			// Wildcard positions have a false flag and skip the comparison, so their stored byte
			// is never read.
			if (flags[i] && bytes[i] != data[i]) return false
		}

		return true
	}
}
