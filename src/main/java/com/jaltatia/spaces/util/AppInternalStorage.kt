/*
 * Keeps named, age-limited file caches under the app's files directory, one shared instance per
 * name. A file is moved in with addFile under an escaped key directory and later found with
 * getFile by the same key. Entries older than maxAgeMinutes are deleted when a cache is first
 * created and when an expired entry is looked up. The companion also hands out numbered temporary
 * file paths, and all companion state is guarded by one lock.
 */
package com.jaltatia.spaces.util

import android.content.Context
import com.jaltatia.android.spaces.utilities.md5
import com.jaltatia.android.spaces.utilities.moveFile
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class AppInternalStorage private constructor(context: Context, name: String, maxFiles: Int, private val maxAgeMinutes: Int) {
    companion object {
        /**
         * Stays null until the first getTempFileName call in this process and is reused
         * afterwards.
         */
        private var tempDir: String? = null
        private var tempFileNo = 0

        /**
         * Caches instances by name, so a later call with the same name gets the first instance
         * along with its original maxAgeMinutes.
         */
        private val internalStoragePool = HashMap<String, AppInternalStorage>()
        private val storageLock = ReentrantLock()

        fun Context.getAppInternalStorage(name: String, maxFiles: Int, maxAgeMinutes: Int): AppInternalStorage {
            return storageLock.withLock {
                internalStoragePool[name] ?: let {
                    val newStorage = AppInternalStorage(this, name, maxFiles, maxAgeMinutes)
                    internalStoragePool[name] = newStorage
                    newStorage
                }
            }
        }

        /**
         * The first call clears any leftover tmpFiles contents. It then returns paths such as
         * tmpFiles/0, tmpFiles/1 and so on from a counter that restarts with each process.
         */
        fun Context.getTempFileName(): String {
            return storageLock.withLock {
                if(tempDir == null) {
                    tempDir = "${filesDir.absolutePath}${File.separator}tmpFiles"
                    val tempDirFile = File(tempDir!!)
                    if(tempDirFile.exists()){
                        tempDirFile.listFiles()!!.forEach{
                            it.delete()
                        }
                    } else {
                        tempDirFile.mkdirs()
                    }
                }
                return@withLock "$tempDir${File.separator}${tempFileNo++}"
            }
        }
    }
    private val internalStorageDir: String

    init {
        // The cache name itself is used unescaped, prefixed with "c-".
        internalStorageDir = "${context.filesDir.absolutePath}${File.separator}c-$name"
        val internalstorageDirFile = File(internalStorageDir)
        if (!internalstorageDirFile.exists())
            internalstorageDirFile.mkdirs()
        cleanup()
    }

    private val ageLimit: Long
        get() {
            // The 60L forces Long arithmetic so the minute-to-millisecond product cannot overflow
            // Int. For example, 60 minutes gives now minus 3,600,000 ms.
            return System.currentTimeMillis() - maxAgeMinutes * 60L * 1000
        }

    private fun getTranslateName(translateName: String?): String? {
        return translateName?.let { getTranslateNameNonNull(it) }
    }

    // Escapes characters outside [A-Za-z0-9._-]; names that get too long are replaced by their md5
    private fun getTranslateNameNonNull(translateNameNonNull: String): String {
        // The builder stays null while every character is allowed, so plain names allocate
        // nothing. At the first escaped character, the prefix before it is copied in. For example,
        // "a b" becomes "a%20b", a character up to 0xff gives "%" plus two hex digits, and U+4E2D
        // gives "%x4e2d".
        val translateNameBuilder = translateNameNonNull.foldIndexed(null as StringBuilder?){ index, builder, c ->
            val escapeSequence = when {
                c in 'a'..'z' -> ""
                c in 'A'..'Z' -> ""
                c in '0'..'9' -> ""
                c == '.' -> ""
                c == '_' -> ""
                c == '-' -> ""
                c <= 0xff.toChar() -> "%%%02x".format(c.toInt())
                else -> "%%x%04x".format(c.toInt())
            }

            if (builder == null) {
                if (escapeSequence.isEmpty()){
                    null
                } else {
                    StringBuilder().apply {
                        append(translateNameNonNull.subSequence(0, index))
                        append(escapeSequence)
                    }
                }
            } else {
                builder.apply {
                    append(if (escapeSequence.isEmpty()) c else escapeSequence)
                }
            }
        }

        // The 60-character check applies to the escaped form, but the md5 is taken of the
        // unescaped name.
        return if (translateNameBuilder == null) translateNameNonNull
        else if (translateNameBuilder.length > 60) {
            translateNameNonNull.md5()
        } else translateNameBuilder.toString()
    }

    fun addFile(dirName: String, fileName: String, fileToBeStored: String): String {
        return addFile(dirName, fileName, File(fileToBeStored))
    }

    /**
     * Only the directory name is escaped; fileName is used as given. The moved file's absolute
     * path is returned.
     */
    fun addFile(dirName: String, fileName: String, fileOld: File): String {
        val dirPath = "$internalStorageDir${File.separator}${getTranslateNameNonNull(dirName)}"
        val dir = File(dirPath)
        if (!dir.exists()) {
            dir.mkdir()
        }
        val fileNew = File(dir, fileName)
        moveFile(fileOld, fileNew)
        return fileNew.absolutePath
    }

    fun getFile(name: String?): String? {
        var fileName: String? = null
        // A null name goes through the string template and becomes a directory literally named
        // "null".
        var dir = File("$internalStorageDir${File.separator}${getTranslateName(name)}")
        // A missing or empty key directory means nothing is cached.
        val files: Array<File> = dir.listFiles() ?: return null
        if (files.isEmpty()) {
            return null
        }
        // Only the first listed entry is checked. If it has expired, the whole key directory is
        // removed and null is returned.
        val file = files[0]
        if (file.exists()) {
            if (file.lastModified() < ageLimit) {
                dir.deleteRecursively()
            } else {
                fileName = file.absolutePath
            }
        }
        return fileName
    }

    /**
     * Runs from init, deleting every key directory whose own modification time is older than the
     * age limit.
     */
    private fun cleanup() {
        File(internalStorageDir).listFiles()?.filter {
            it.lastModified() < ageLimit
        }?.forEach {
            it.deleteRecursively()
        }
    }
}
