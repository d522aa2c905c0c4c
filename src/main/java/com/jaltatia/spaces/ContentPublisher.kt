/*
 * Shares app files with other apps through a read-only ContentProvider under a single authority.
 * URIs come in two shapes. A "pre/<id>/<name>" URI looks up an id that getContentUriForFile stored
 * earlier in private SharedPreferences. A "c/<name>" URI resolves a name inside the cache
 * directory after a canonical-path check. openFile, getType and query all go through getFile,
 * which throws FileNotFoundException for an unknown shape, an unregistered id or a missing file;
 * getType and query catch it and fall back to defaults. Registrations are kept as flat id/path
 * pairs under numbered keys, capped at MAX_PREREGISTERED pairs.
 */
package com.jaltatia.spaces

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.core.net.toUri
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.spaces.util.getContentTypeByFileExtension
import java.io.File
import java.io.FileNotFoundException
import org.slf4j.LoggerFactory

/**
 * This content provider publishes local files to other apps.
 * It also supports unregistered or unpublished files in cache dir.
 * [getContentUriForFile] creates a public URI for any path on device.
 * Client can use public URI to handover file to 3rd app.
 * An optional file name can be passed, otherwise the file name is extracted out of the path.
 */
class ContentPublisher : ContentProvider() {

    private val log = LoggerFactory.getLogger("ContentPublisher")

    /**
     * "*" matches exactly one path segment, so "pre" URIs need two segments after it and "c" URIs
     * need one; anything else gives NO_MATCH and is rejected in getFileLocation.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(AUTHORITY, "pre/*/*", MATCH_CODE_PREREGISTERED)
        addURI(AUTHORITY, "c/*", MATCH_CODE_CACHE)
    }

    override fun onCreate(): Boolean {
        return true
    }

    /**
     * The requested mode is ignored: the file is always opened MODE_READ_ONLY, even when the
     * caller asks for write access.
     */
    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        log.debug("openFile() URI: {}", uri)
        return ParcelFileDescriptor.open(uri.getFile(), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    @Throws(FileNotFoundException::class)
    private fun Uri.getFile(): File {
        log.debug("getFile() URI: {}", this)
        val file = File(getFileLocation())
        return if (file.exists()) {
            file
        } else {
            log.debug("File not found")
            throw FileNotFoundException("No such file: $lastPathSegment")
        }
    }

    @Throws(FileNotFoundException::class)
    private fun Uri.getFileLocation(): String {
        return when (uriMatcher.match(this)) {
            MATCH_CODE_CACHE -> context!!.getCachePathForName(lastPathSegment!!)
            MATCH_CODE_PREREGISTERED -> getPreregisteredFileLocation()
            else -> {
                log.debug("Unsupported URI: {}", this)
                throw FileNotFoundException("Unsupported URI: $this")
            }
        }
    }

    @Throws(FileNotFoundException::class)
    private fun Uri.getPreregisteredFileLocation(): String {
        // The id is the second-to-last segment, and the last segment is only a display name that
        // is never checked against the file. For example, .../pre/ab12/report.pdf looks up "ab12".
        val publicId = pathSegments[pathSegments.size - 2]
        val registrations = preferences.getPathRegistrations()
        // The stored list alternates id, path, id, path, so stepping by 2 visits only ids and i +
        // 1 is the matching path. If an id appears twice, the earliest pair wins.
        for (i in registrations.indices step 2) {
            if (publicId == registrations[i]) {
                return registrations[i + 1]
            }
        }
        log.debug("Unregistered id: {}", publicId)
        throw FileNotFoundException("No such file: $lastPathSegment")
    }

    /**
     * The elvis operator applies to the whole try expression, so a null from either branch,
     * whether a missing file or no type for the extension, returns application/octet-stream.
     */
    override fun getType(uri: Uri): String {
        // We return a default mime type when cannot find an extension.
        return try {
            val file = uri.getFile()
            if (file.exists()) getContentTypeByFileExtension(file.name) else null
        } catch (e: FileNotFoundException) {
            log.warn("Unable to find file: {}", e.getExceptionSummary())
            null
        } ?: return "application/octet-stream"
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        log.debug("query() URI: {}", uri)

        // If getFile throws, file stays null and length stays -1, yet a row is still returned.
        var length = -1L
        var file: File? = null
        try {
            file = uri.getFile()
            if (file.exists()) {
                length = file.length()
            }
        } catch (e: FileNotFoundException) {
            log.warn("Unable to find file: {}", e.message)
        }

        // With a null projection the cursor has a display name and a size column. Columns it
        // doesn't recognise get null: a projection [DISPLAY_NAME, "x"] on report.pdf gives
        // ["report.pdf", null].
        val cols = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        val values = arrayOfNulls<Any>(cols.size)
        for (i in cols.indices) {
            values[i] = null
            when (cols[i]) {
                OpenableColumns.DISPLAY_NAME -> values[i] = uri.getDisplayName(file)
                OpenableColumns.SIZE -> values[i] = length
                MediaStore.MediaColumns.DATA -> values[i] = file?.absolutePath
            }
        }

        return MatrixCursor(cols).apply { addRow(values) }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    /**
     * Read through context on every access; context!! throws if the provider has not yet been
     * attached to a context.
     */
    private val preferences: SharedPreferences
        get() = context!!.getContentPublisherPreferences()

}

/**
 * Prefers the resolved file's name. When the file is null or its name is empty, the last URI
 * segment is used, so a "pre" URI whose file is missing still reports the name segment.
 */
private fun Uri.getDisplayName(file: File?): String? {
    val name = file?.name
    if (name.isNullOrEmpty()) {
        val segments = pathSegments
        if (!segments.isNullOrEmpty()) {
            return segments[segments.size - 1]
        }
    }
    return name
}


/**
 * Creates a public content path to pass to 3rd party public apps.
 * @param path Path to local file
 * @param optionalName Optional file name to be used in public content Uri
 * @return Public content Uri which includes internal content publisher id & file name.
 */
fun Context.getContentUriForFile(path: String, optionalName: String?=null): Uri {
    // A null or empty name falls back to the path's last part: "/data/x/report.pdf" gives
    // "report.pdf". The name is URI-encoded when the URI is built, so spaces or slashes stay
    // inside one segment.
    val newOptionalName = if (optionalName.isNullOrEmpty()) {
        File(path).name
    } else {
        optionalName
    }
    val publicId = makeContentPublisherId(path)
    // The pair is saved before the URI is returned, so the provider can resolve the id as soon as
    // a client receives the URI.
    getContentPublisherPreferences().appendPathRegistration(publicId, path)
    return "content://$AUTHORITY/pre/$publicId/${Uri.encode(newOptionalName)}".toUri()
}

fun getCacheContentUriForName(name: String): Uri {
    return "content://$AUTHORITY/c/$name".toUri()
}

private fun Context.getContentPublisherPreferences(): SharedPreferences {
    return getSharedPreferences("com.briveza.os.ContentPublisher", Context.MODE_PRIVATE)
}

/**
 * Reads pathreg_0, pathreg_1 and so on, stopping at the first missing key, so any keys after a gap
 * are ignored.
 */
private fun SharedPreferences.getPathRegistrations(): MutableList<String> {
    val list = ArrayList<String>()
    var pathRegistration: String? = null
    var i = 0
    do {
        pathRegistration = getString("pathreg_${i}", null)
        if (pathRegistration != null) {
            list.add(pathRegistration)
            ++i
        } else {
            return list
        }
    } while (true)
}

private fun SharedPreferences.setPathRegistrations(registrations: MutableList<String>) {
    // New pairs are appended at the end, so removing from the front drops the oldest pair first.
    // For example, 202 entries lose the first id/path pair and leave 200.
    while (registrations.size > MAX_PREREGISTERED * 2) { // 2 for file pair
        registrations.removeAt(0)
        registrations.removeAt(0)
    }

    val editor = edit()
    for (i in 0 until registrations.size) {
        editor.putString("pathreg_${i}", registrations[i])
    }
    // commit writes synchronously and returns only after the store has been updated.
    editor.commit()
}

private fun SharedPreferences.appendPathRegistration(id: String, path: String) {
    val registrations = getPathRegistrations()
    registrations.add(id)
    registrations.add(path)
    setPathRegistrations(registrations)
}

@Throws(FileNotFoundException::class)
private fun Context.getCachePathForName(name: String): String {
    // Both paths are made canonical, so a name such as "../shared_prefs/x.xml", or one that
    // resolves to the cache directory itself, fails the prefix test and is reported as not found.
    // The returned path is built from the raw name, not from the canonical target.
    val base = cacheDir.canonicalFile
    val target = File(base, name).canonicalFile
    if (!target.path.startsWith(base.path + File.separator)) {
        throw FileNotFoundException("No such file: $name")
    }
    return "${cacheDir.absolutePath}${File.separator}$name"
}

/**
 * Hex of the path's hashCode followed by hex of the current time in milliseconds, so registering
 * the same path twice in different milliseconds gives different ids.
 */
private fun makeContentPublisherId(path: String): String {
    return "${Integer.toHexString(path.hashCode())}${java.lang.Long.toHexString(System.currentTimeMillis())}"
}

private const val AUTHORITY = "com.jaltatia.spaces.content.provider"
/**
 * Counts id/path pairs; the stored list holds up to twice this many strings.
 */
private const val MAX_PREREGISTERED = 100
private const val MATCH_CODE_PREREGISTERED = 2
private const val MATCH_CODE_CACHE = 1
