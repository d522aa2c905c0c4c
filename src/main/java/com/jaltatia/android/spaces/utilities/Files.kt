package com.jaltatia.android.spaces.utilities

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import org.slf4j.LoggerFactory

private val log = LoggerFactory.getLogger("Files")

/**
 * Close failures are only logged, never rethrown, so this is safe to call in cleanup paths.
 */
fun Closeable.safeClose() =
    try {
        close()
    } catch (e: IOException) {
        log.warn("Failed to close stream: {}", e.exceptionSummary)
    }

/**
 * Only copy errors yield false; a FileNotFoundException from opening either file propagates. Both
 * streams are closed by use.
 */
fun copyFile(src: File /*IN*/, dst: File /*OUT*/) =
    FileInputStream(src).use { inp ->
        FileOutputStream(dst).use { out ->
            try {
                copyStream(inp, out)
            } catch (e: IOException) {
                log.warn("Failed to copy file: {} ({} -> {})", e.exceptionSummary, src, dst)
                false
            }
        }
    }

/**
 * An existing destination is deleted first, so its old contents are gone even if the move then
 * fails.
 */
fun moveFile(fileOld: File, fileNew: File): Boolean {
    if (fileNew.exists()) fileNew.delete()
    return if (fileOld.renameTo(fileNew)) {
        true
    } else {
        /* Renaming failed (for example across file systems); fall back to copy and delete. */

        if (copyFile(fileOld, fileNew)) {
            // The result then reflects only whether the source was deleted; on false the data
            // exists at both paths.
            fileOld.delete()
        } else {
            false
        }
    }
}

@Throws(FileNotFoundException::class)
fun copyInputStreamToFile(inputStream: InputStream, file: File) =
    BufferedInputStream(inputStream).use { ins ->
        BufferedOutputStream(FileOutputStream(file)).use { out ->
            copyStream(ins, out)
        }
    }

/**
 * Neither stream is closed here; the caller owns both. Copies in 32 * 1024 = 32768-byte chunks.
 * False after an IOException may follow a partial write.
 */
fun copyStream(`in`: InputStream, out: OutputStream): Boolean {
    return try {
        val buf = ByteArray(32 * 1024)
        while (true) {
            val n: Int = `in`.read(buf)
            // -1 marks end of stream; a read of 0 also ends the copy.
            if (n <= 0) {
                break
            }
            out.write(buf, 0, n)
        }
        true
    } catch (e: IOException) {
        log.warn("Error while copying streams: {}", e.exceptionSummary)
        false
    }
}

/**
 * Copies [in] to [out] and closes both streams afterwards.
 *
 * @param in an [InputStream] to copy from
 * @param out an [OutputStream] to copy to
 * @return true if the copying succeeded
 */
@Deprecated("Calling code should use copyStream() inside use blocks")
fun copyStreamWithClose(`in`: InputStream, out: OutputStream): Boolean {
    return try {
        copyStream(`in`, out)
    } finally {
        // Both streams are closed even if copying throws; close errors are only logged.
        `in`.safeClose()
        out.safeClose()
    }
}

@Throws(FileNotFoundException::class)
fun File.slurpText(): String {
    exists()
    // Lines are joined with '\n' and no trailing newline, so "a\r\nb\n" gives "a\nb". Read errors
    // give "" instead of throwing.
    return BufferedReader(FileReader(this)).use { reader ->
        try {
            val builder = StringBuilder()
            var first = true
            while (true) {
                val line = reader.readLine() ?: break
                // The separator goes before every line but the first, so leading empty lines are
                // kept: "\n\nb" gives "\n\nb".
                if (!first) {
                    builder.append('\n')
                }
                first = false
                builder.append(line)
            }
            builder.toString()
        } catch (e: IOException) {
            log.warn("Failed to read text from file: {}", e.exceptionSummary)
            ""
        }
    }
}

@Throws(IOException::class)
fun File.createWithText(str: String) {
    // The file is created or truncated; write errors are logged and swallowed, but opening errors
    // propagate.
    BufferedWriter(FileWriter(this)).use {
        try {
            it.write(str)
        } catch (e: IOException) {
            log.warn("Failed to write text to file: {}", e.exceptionSummary)
        }
    }
}

/**
 * Any IOException, including one from opening the file, gives false instead of throwing.
 */
fun writeToFile(file: File, str: String) =
     try {
        BufferedWriter(FileWriter(file)).use {
            it.write(str)
        }
        true
    } catch (e: IOException) {
        log.warn("Failed to write to file: {}", e.exceptionSummary)
        false
    }

/**
 * The file name without its extension, e.g. "photo" for "photo.jpg"; a name without a dot is kept whole.
 */
fun String.fileName(): String = substringBeforeLast('.')

/**
 * The receiver forms of [copyFile], [copyInputStreamToFile] and [moveFile].
 */
@JvmName("copyFileTo")
fun File.copyFile(dst: File) = copyFile(this, dst)

@JvmName("copyInputStreamTo")
fun InputStream.copyInputStreamToFile(file: File) = copyInputStreamToFile(this, file)

@JvmName("moveFileTo")
fun File.moveFile(fileNew: File): Boolean = moveFile(this, fileNew)
