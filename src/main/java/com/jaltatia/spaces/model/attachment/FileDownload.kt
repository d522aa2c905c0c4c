/*
 * Builds WorkManager requests that carry an attachment's name, id, type, URL and size as input
 * data, and provides the helpers those workers rely on: opening or sharing a local file through a
 * chooser, checking whether a signed URL has expired, and publishing a file from internal storage
 * into the public Downloads folder. Sharing first resolves a URI for the path, then derives a MIME
 * type from it, builds a SEND or VIEW intent and starts a chooser. Publishing goes through
 * MediaStore on API 29 and up when a type is known, and otherwise copies the file directly and
 * registers it with the DownloadManager. Failures travel back as work output data holding the
 * failure enum's name, which getFailureCause reads back.
 */
package com.jaltatia.spaces.model.attachment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.provider.MediaStore
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.workDataOf
import com.jaltatia.android.spaces.utilities.copyFile
import com.jaltatia.android.spaces.utilities.getDownloadManager
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.Attachment
import com.briveza.os.ContentPublisher
import com.jaltatia.spaces.model.attachment.FileParams.KEY_FILE_CHECK_EXPIRATION
import com.jaltatia.spaces.model.attachment.FileParams.KEY_FILE_ID
import com.jaltatia.spaces.model.attachment.FileParams.KEY_FILE_IS_SHARING
import com.jaltatia.spaces.model.attachment.FileParams.KEY_FILE_NAME
import com.jaltatia.spaces.model.attachment.FileParams.KEY_FILE_SHARING_FAILURE
import com.jaltatia.spaces.model.attachment.FileParams.KEY_FILE_SIZE
import com.jaltatia.spaces.model.attachment.FileParams.KEY_FILE_TYPE
import com.jaltatia.spaces.model.attachment.FileParams.KEY_FILE_URL
import com.jaltatia.spaces.model.attachment.FileSharingWorkerFailure.CANNOT_OPEN_APK_FILE
import com.jaltatia.spaces.model.attachment.FileSharingWorkerFailure.NO_SUITABLE_APP
import com.jaltatia.spaces.model.attachment.FileSharingWorkerFailure.START_ACTIVITY_FAILED
import com.jaltatia.spaces.util.AppInternalStorage.Companion.getAppInternalStorage
import com.jaltatia.spaces.util.getContentType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import org.slf4j.LoggerFactory

/**
 * Opening a file of this content type for viewing is refused in shareFile; sharing it is still
 * allowed.
 */
private const val MIME_APPLICATION_APK = "application/vnd.android.package-archive"

private val log = LoggerFactory.getLogger("FileDownload")

/**
 * Chooses ShareFileWorker when isSharing is true and SaveFileWorker otherwise. Both receive only
 * the name, id and provider type, and run only while device storage is not low; unlike the
 * internal storage request, no network constraint is set.
 */
fun Attachment.createShareWorkerRequest(isSharing: Boolean = false): OneTimeWorkRequest =
    with(OneTimeWorkRequest.Builder(if (isSharing) ShareFileWorker::class.java else SaveFileWorker::class.java)) {
        setConstraints(Constraints.Builder().setRequiresStorageNotLow(true).build())
        setInputData(
            Data.Builder()
                .putString(KEY_FILE_NAME, name)
                .putString(KEY_FILE_ID, fileId)
                .putString(KEY_FILE_TYPE, providerFileType)
                .build()
        )
        build()
    }

/**
 * Builds the InternalStorageWorker request with the sharing and expiration flags plus the URL and
 * size, so the worker can fetch the file itself. The request needs a connected network and storage
 * that is not low.
 */
fun Attachment.createInternalStorageWorkerRequest(
    isSharing: Boolean = false,
    checkExpiration: Boolean = false
): OneTimeWorkRequest {
    // A null fileSize is sent as 0.
    val inputData: Data = Data.Builder()
        .putBoolean(KEY_FILE_IS_SHARING, isSharing)
        .putBoolean(KEY_FILE_CHECK_EXPIRATION, checkExpiration)
        .putString(KEY_FILE_ID, fileId)
        .putString(KEY_FILE_NAME, name)
        .putString(KEY_FILE_URL, path)
        .putString(KEY_FILE_TYPE, providerFileType)
        .putLong(KEY_FILE_SIZE, fileSize ?: 0)
        .build()

    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresStorageNotLow(true)
        .build()

    return with(OneTimeWorkRequest.Builder(InternalStorageWorker::class.java)) {
        // Tagging by file id lets work for one attachment be looked up by that id; a null fileId
        // throws NullPointerException here.
        addTag(fileId!!)
        setConstraints(constraints)
        setInputData(inputData)
        build()
    }
}

/**
 * Copies the file at this path into destUri through a writable file descriptor, transferring the
 * whole source size over channels. It returns false when the resolver gives no descriptor or when
 * the copy throws. A missing source file is not caught: check throws IllegalStateException before
 * the try block.
 */
private fun String.transferFileFromInternalStorageToUri(
    context: Context,
    destUri: Uri
): Boolean {
    val sourceFile = File(this)
    check(sourceFile.exists())

    try {
        // Mode "w" opens the target for writing; a null descriptor returns false before any stream
        // is opened.
        val outParcelFileDescriptor = context.contentResolver.openFileDescriptor(destUri, "w") ?: return false
        // The nested use blocks close the output channel, then the input channel, then the
        // descriptor, even when the transfer throws.
        outParcelFileDescriptor.use { pfd ->
            FileInputStream(sourceFile).channel.use { inputStreamChannel ->
                FileOutputStream(pfd.fileDescriptor).channel.use { outputChannel ->
                    outputChannel.transferFrom(inputStreamChannel, 0L, inputStreamChannel.size())
                }
            }
        }

        return true
    } catch (exception: Exception) {
        log.error("Failed to transfer cached file {}: {}", sourceFile, exception.getExceptionSummary())
    }

    return false
}

/**
 * Shares (or, when [isSharing] is false, opens) the file with provided [fileName], [path] and [fileType]
 * in context of this [Context].
 * Returns a successful [ListenableWorker.Result], or a failure describing why the file could not be handled.
 */
internal fun Context.shareFile(
    fileName: String,
    path: String,
    fileType: String,
    isSharing: Boolean = true
): ListenableWorker.Result {
    // The URI has to exist before the type lookup, because the content resolver is asked for the
    // type of this URI.
    val fileUri = getFileUri(path, fileName)
    val fileContentType = getFileContentType(fileUri, path, fileType)

    // APK files can only be shared, not opened.
    if (!isSharing && MIME_APPLICATION_APK == fileContentType) {
        return fileSharingFailure(CANNOT_OPEN_APK_FILE)
    }

    val intent = createFileOperationIntent(fileUri, fileContentType, isSharing)

    // Checking resolution first turns the no-handler case into NO_SUITABLE_APP rather than an
    // exception from startActivity.
    if (intent.resolveActivity(packageManager) == null) {
        return fileSharingFailure(NO_SUITABLE_APP)
    }

    val chooserIntent = Intent.createChooser(intent, getString(R.string.share))

    // Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
    if (this !is Activity) {
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    try {
        startActivity(chooserIntent)
    } catch (exception: ActivityNotFoundException) {
        log.warn("Failed to start activity: {}", exception.getExceptionSummary())
        return fileSharingFailure(START_ACTIVITY_FAILED)
    }

    // Success means the chooser was started, not that the user picked an app.
    return ListenableWorker.Result.success()
}

/**
 * Below API 24 a plain file URI is returned. From API 24 on, the path is registered under fileName
 * and a content URI is returned, because file URIs may not be handed to other apps there.
 */
private fun Context.getFileUri(
    path: String,
    fileName: String
): Uri {
    val file = File(path)

    return if (SDK_INT < Build.VERSION_CODES.N) {
        Uri.fromFile(file)
    } else {
        ContentPublisher.getUriAndRegisterPath(this, file.path, fileName)
    }
}

/**
 * Prefers the resolver's type. When that is null, empty or the generic octet-stream, it uses
 * fileType, or a type guessed from the path when fileType is blank, and finally octet-stream.
 * Example: the resolver gives octet-stream and fileType is "image/png", so the result is
 * "image/png".
 */
private fun Context.getFileContentType(
    fileUri: Uri,
    path: String,
    fileType: String
): String {
    var result = contentResolver.getType(fileUri)

    if (result.isNullOrEmpty() || "application/octet-stream" == result) {
        result = when {
            fileType.isBlank() -> {
                // Get mimeType from the file path
                getContentType(path)
            }
            else                                           -> fileType
        }
        // Fall back to a generic type
        if (result == null) {
            result = "application/octet-stream"
        }
    }
    return result
}

/**
 * ACTION_SEND carries the URI in EXTRA_STREAM with only the type set. ACTION_VIEW needs data and
 * type set together, because setting the type alone clears the data. In both cases the receiving
 * app is granted read permission on the URI.
 */
private fun createFileOperationIntent(
    fileUri: Uri,
    contentType: String,
    isSharing: Boolean
) = Intent().apply {
    action = if (isSharing) Intent.ACTION_SEND else Intent.ACTION_VIEW
    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    if (isSharing) {
        type = contentType
        putExtra(Intent.EXTRA_STREAM, fileUri)
    } else {
        setDataAndType(fileUri, contentType)
    }
}

/**
 * Attachment storage named attach01, created with limits of 50 files and 720 minutes of age.
 */
fun Context.getAttachmentsStorage() = getAppInternalStorage(
    name = "attach01",
    maxFiles = 50,
    maxAgeMinutes = 12 * 60 // 12 hours
)

/**
 * Reads the Expires query parameter as seconds since epoch and reports expiry 30 seconds early.
 * Example: Expires=1000 gives 1000000 − 30000 = 970000 ms, so the URL counts as expired once the
 * clock passes 970000 ms. A missing, unparsable, zero or negative value returns false, so such a
 * URL is treated as valid.
 */
fun String.hasUriExpired(): Boolean {
    val uri = Uri.parse(this)
    return uri.getQueryParameter("Expires")?.let { expirationTime ->
        try {
            // Query parameter for expiry time represents timestamp in seconds since epoch
            val expirationSeconds = expirationTime.toLong()
            if (expirationSeconds > 0) {
                // We use a lower threshold to give an arbitrary reserve, and return a bit earlier as "expired"
                val lowerThresholdSeconds = 30
                // expirationSeconds is a Long, so the millisecond product does not overflow for
                // epoch values.
                val expiryTimeMillis = expirationSeconds * 1000 - lowerThresholdSeconds * 1000

                // returns true if this uri (and expiration) as "expired", because it is within the threshold
                return (expiryTimeMillis - System.currentTimeMillis()) < 0
            }
            log.warn("Bad expiration time: $expirationTime")
        } catch (exception: NumberFormatException) {
            log.warn("Cannot parse expiration time: $expirationTime")
        }
        // Reached after either warning, so bad values end as false.
        false
    } ?: run {
        log.warn("No expiration parameter!")
        false
    }
}

/**
 * Takes the MediaStore path only on API 29 and up with a non-empty type, because the MediaStore
 * row needs a MIME type. An empty type falls to the direct path even on newer versions. Returns
 * the published file's URI, or null on failure.
 */
fun Context.extractFromInternalStorage(internalStoragePath: String, fileName: String, type: String): Uri? {
    return when {
        // API >= 29 (Android 10) requires using MediaStore and ContentResolver to read/write from/to storage
        SDK_INT >= Build.VERSION_CODES.Q && type.isNotEmpty() -> publishFileToDownloadsUsingMediaStore(internalStoragePath, fileName, type)
        // API < 29 (Android 10) reads/writes directly from/to storage - requires external storage permissions
        else                                                  -> publishFileDirectlyToDownloads(internalStoragePath, fileName, type)
    }
}

private fun Context.publishFileToDownloadsUsingMediaStore(
    internalStoragePath: String,
    fileName: String,
    type: String
): Uri? {
    require(type.isNotEmpty())

    val values = ContentValues().apply {
        put(MediaStore.Downloads.DISPLAY_NAME, fileName)
        put(MediaStore.Downloads.MIME_TYPE, type)
        // Files land in Downloads/<full app name>.
        put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/${getString(R.string.app_name_full)}")
    }
    val resolver = contentResolver
    val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
    // insert creates the row before any bytes are written, so a failed copy must delete that row
    // to avoid leaving an empty entry.
    if (uri == null || !internalStoragePath.transferFileFromInternalStorageToUri(this, uri)) {
        log.warn("Transfer to designated URI failed, revert creation of MediaStore row.")
        uri?.let { resolver.delete(it, null, null) }
        return null
    }
    return uri
}

/**
 * Copies the file into Downloads/<full app name> on external storage, then registers it as a
 * completed download so it appears in the system Downloads list.
 */
private fun Context.publishFileDirectlyToDownloads(
    internalStoragePath: String,
    fileName: String,
    type: String
): Uri? {
    val sourceFile = File(internalStoragePath)
    require(sourceFile.exists()) { "Source file \"$sourceFile\" must exist." }

    val targetDirectory = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getString(R.string.app_name_full)
    )

    if (!targetDirectory.exists()) {
        targetDirectory.mkdir()
    }

    val targetFile = File(targetDirectory, fileName)
    // Rejects names that resolve outside the target directory, such as "../x", and returns null
    // for them.
    if (!targetFile.canonicalPath.startsWith(targetDirectory.canonicalPath + File.separator)) {
        log.warn("Target file {} is outside of {}", targetFile, targetDirectory)
        return null
    }
    val fileCopySuccess = sourceFile.copyFile(targetFile)
    return if (fileCopySuccess) {
        val downloadManager = getDownloadManager(this)
        // The direct path is also used when no type is known, so an empty type becomes
        // octet-stream.
        val desiredType = type
            .ifEmpty { "application/octet-stream" }

        // Title and description are both fileName; the file is visible to the media scanner, and
        // no notification is shown.
        downloadManager.addCompletedDownload(
            fileName,
            fileName,
            true,
            desiredType,
            targetFile.absolutePath,
            targetFile.length(),
            false
        )
        Uri.fromFile(targetFile)
    } else {
        log.warn("File copy from {} to {} failed", internalStoragePath, targetFile)
        null
    }
}

/**
 * Stores the failure as its enum name, which is the form fromString parses back.
 */
fun fileSharingFailure(failureType: FileSharingWorkerFailure) =
    ListenableWorker.Result.failure(workDataOf(KEY_FILE_SHARING_FAILURE to failureType.name))

fun WorkInfo.getFailureCause() = outputData.getFailureCause()

val WorkInfo.failureCause: FileSharingWorkerFailure
    @JvmName("failureCauseOf") get() = getFailureCause()

/**
 * A missing key gives null, which fromString maps to GENERAL_ERROR.
 */
fun Data.getFailureCause() = FileSharingWorkerFailure.fromString(getString(KEY_FILE_SHARING_FAILURE))
