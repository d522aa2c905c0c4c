package com.jaltatia.spaces.util

import android.webkit.MimeTypeMap
import util.StringUtil
import util.filetypes.FileSignaturesCollection
import org.slf4j.LoggerFactory
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.Locale

const val APPLICATION_OCTET_STREAM: String = "application/octet-stream"

private val FILE_SIGNATURES: FileSignatures get() = FileSignaturesCollection.shared()

/**
 * Reads file metadata to determine content type[MIME type] of the file passed.
 *
 * This method determines content type by two methods, first by analyzing the file extension and then
 * based on the file signature. First method to yield a non-null mime type wins.
 *
 * CAUTION: this function does file IO (can be invoked only from background thread).
 *
 * @return content type of file or null if could not be determined.
 */
fun getContentType(path: String): String? {
	// A recognised extension wins even when the contents disagree. The file is opened only when
	// the extension gives nothing.
	return getContentTypeByFileExtension(path) ?: getContentTypeByFileHeader(path)
}

/**
 * Determine content type of the file by extension of the file, not the contents of the file. This method uses internal
 * data mapping file extension to MIME content types.
 *
 * @param path file path or name with extension.
 *
 * @return MIME type of file extension or null if could not be determined.
 */
fun getContentTypeByFileExtension(path: String): String? {
	val extension = MimeTypeMap.getFileExtensionFromUrl(path)
	return lookupContentTypeForExtension(extension)
}

fun lookupContentTypeForExtension(ext: String?): String? {
	val extLC = ext?.lowercase(Locale.ROOT)
	// A null or empty extension returns null without consulting MimeTypeMap.
	if (extLC == null || extLC == "") return null

	if (extLC == "log") return "text/plain" // log files are treated as plain text

	val mimeTypeMap = MimeTypeMap.getSingleton()
	return mimeTypeMap.getMimeTypeFromExtension(extLC)
}

/**
 * Determine content type of file by content of the file.
 *
 * @param path path of the file to read.
 * @return MIME type of file content or null if cannot be determined.
 */
fun getContentTypeByFileHeader(path: String): String? {
	// use closes the stream on every exit, including the early return below.
	return FileInputStream(File(path)).use { stream ->
		val buffer = readBytes(stream, FILE_SIGNATURES.requiredByteLength)
		FILE_SIGNATURES.matchContentType(buffer).takeIf { !it.isNullOrEmpty() }
			?: run {
				LoggerFactory.getLogger("FileTypes")
					.debug("Unknown file ({}): {}", MimeTypeMap.getFileExtensionFromUrl(path), StringUtil.toHexString(buffer))
				// This returns null from getContentTypeByFileHeader itself, and an empty content
				// type is treated like no match.
				return null
			}
	}
}

private fun readBytes(stream: InputStream, numBytes: Int): ByteArray {
	val bytes = ByteArray(numBytes)
	// Reads until the buffer is full or the stream ends, and returns only the bytes read.
	var total = 0
	while (total < numBytes) {
		val count = stream.read(bytes, total, numBytes - total)
		if (count < 0) break
		total += count
	}
	return bytes.copyOf(total)
}

fun fileSignature(name: String, sig: String, contentType: String): FileSignature {
	val signature: List<Int> = parseSignatureString(sig)

	val bytes = ByteArray(signature.size)
	val flags = BooleanArray(signature.size)
	for (i in bytes.indices) {
		val signatureByte = signature[i]
		// Only negative entries, such as the -1 that `??` produces, become wildcards.
		if (signatureByte < 0) {
			flags[i] = false
			bytes[i] = (-1).toByte()
		} else {
			flags[i] = true
			// For example, FF parses to 255 and is stored as byte -1, and its true flag keeps it
			// distinct from a wildcard.
			bytes[i] = signatureByte.toByte()
		}
	}

	return FileSignature(name, contentType, bytes, flags)
}

/**
 * Parse file signature string given in hex-decimal string and returns a [List] of [Int]. Wildcard bytes are
 * denoted as `??` characters in the string and produce -1.
 *
 * For example for given string `"FF D8 FF ?? ?? 03 00"` the produced list is `FF D8 FF -1 -1 03 00`.
 */
private fun parseSignatureString(signature: String): List<Int> {
	val trimmedSignature = signature.trim()
	// Trimming first keeps leading or trailing whitespace from producing empty tokens. An
	// all-blank string still yields one empty token, which fails parsing.
	val bytes = trimmedSignature.split(whitespaceRE)

	return bytes.map { byteStr ->
		if (byteStr == "??") {
			return@map -1 // Wildcard
		}

		return@map try {
			byteStr.parseHexByte()
		} catch (e: NumberFormatException) {
			// A malformed entry fails when the signature is built, as an Error rather than an
			// Exception.
			throw AssertionError("Unexpected signature entry $byteStr", e)
		}
	}
}

private fun String.parseHexByte(): Int = Integer.parseInt(this, 16)

private val whitespaceRE = """\s+""".toRegex()
