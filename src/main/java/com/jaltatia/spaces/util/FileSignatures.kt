package com.jaltatia.spaces.util

/**
 * A set of file signatures which are used to determine the content type of a file.
 *
 * File signature is used to determine the content type of a file from a byte[] representing first few bytes of a file.
 * See [FileSignature] for the details on how a file signature is declared and used to match a file header bytes passed.
 */
open class FileSignatures {
	/**
	 * This value only ever grows and holds the longest signature added so far.
	 */
	private var maxSignatureLen = 0
	private val signatures: MutableList<FileSignature> = arrayListOf()

	/**
	 * Add a new signature to the set. Longest added signature defines number of `byte` elements in the buffer
	 * consumed by [FileSignatures.matchContentType].
	 *
	 * See [FileSignatures.requiredByteLength]
	 */
	fun add(sig: FileSignature): FileSignatures {
		// Duplicates are kept, and the earlier copy always wins in match.
		signatures.add(sig)

		val length = sig.length()
		if (length > maxSignatureLen) {
			maxSignatureLen = length
		}
		return this
	}

	/**
	 * Helper function to create and add a new file signature.
	 *
	 * @param name human friendly name of this signature for display only, e.g. "PNG image"
	 * @param sig signature string of hex bytes separated by whitespace, `??` for any byte
	 * @param contentType MIME content type, e.g. "image/png"
	 */
	fun add(name: String, sig: String, contentType: String): FileSignatures {
		this.add(fileSignature(name, sig, contentType))
		return this
	}

	/**
	 * Inspects document's bytes to determine the content type of the file.
	 *
	 * @param data bytes of file document beginning.
	 * @return MIME content type if file header matches, otherwise null.
	 */
	fun matchContentType(data: ByteArray): String? {
		return this.match(data)?.contentType
	}

	val requiredByteLength: Int
		get() = maxSignatureLen + 2

	/**
	 * Inspects document's bytes to determine the content type of the file.
	 *
	 * @param data bytes of file document beginning.
	 * @return [FileSignature] if we find right match, otherwise null.
	 */
	fun match(data: ByteArray): FileSignature? {
		// Returns null if no input data
		if (data.isEmpty()) return null

		// Signatures are tried in the order they were added and the first match wins. A signature
		// that is a prefix of a longer one, e.g. "FF D8" before "FF D8 FF E0", hides the longer
		// one, so the longer one must be added first.
		return signatures.find { it.match(data) }
	}
}
