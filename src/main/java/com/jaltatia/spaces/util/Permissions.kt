/*
 * Defines the permission sets that calls, phone-number reads and camera or download attachments
 * need, and suspend functions that request each set through PermissionManager and reduce the
 * outcome to a PermissionsResult. Which permissions a set holds depends on the platform version,
 * read once when each top-level list is initialized. Each request function sends its set under its
 * own request code, then maps the outcome. The call and attachment requests also count as
 * SUFFICIENT when a later check finds their minimal set already granted. The deprecated listener
 * overloads only launch the suspend versions in the activity's lifecycleScope.
 */
package com.jaltatia.spaces.util

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.permissionsGranted
import com.jaltatia.android.spaces.utilities.shorterPermissionName
import com.jaltatia.spaces.R
import com.eazypermissions.common.model.PermissionResult
import com.eazypermissions.coroutinespermission.PermissionManager
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

/**
 * Each flow has its own request code, so results for one request are not mixed up with another's;
 * keep new codes distinct from these and from REQ_CAMERA_PERMISSION.
 */
const val REQUEST_CONFERENCE_PERMISSIONS_CODE = 868
const val REQUEST_CAMERA_ATTACHMENT_PERMISSIONS_CODE = 870
const val REQUEST_DOWNLOAD_ATTACHMENT_PERMISSIONS_CODE = 867
const val REQUEST_PHONE_NUMBERS_PERMISSIONS_CODE = 869

private const val REQ_CAMERA_PERMISSION = 7044

val minimalCallPermissions: Collection<String> = listOf(Manifest.permission.RECORD_AUDIO)
val optionalCallPermissions: Collection<String> = listOf(Manifest.permission.CAMERA)

@JvmField
val permissionsToRequestForCall: Collection<String> = minimalCallPermissions + optionalCallPermissions

/**
 * READ_PHONE_NUMBERS is requested only on API 30 (R) and above; on older versions the list is
 * empty.
 */
val permissionsToRequestForReadPhoneNumbers: Collection<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    listOf(Manifest.permission.READ_PHONE_NUMBERS)
} else {
    emptyList()
}
/**
 * Up to API 28 (P) a camera attachment also needs WRITE_EXTERNAL_STORAGE; from API 29 only CAMERA
 * is asked for.
 */
val permissionsToRequestForCameraAttachment: Collection<String> = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
    listOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
} else {
    listOf(Manifest.permission.CAMERA)
}
val permissionsToRequestForAttachmentDownload: Collection<String> =
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
        listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    } else {
        emptyList()
    }

/**
 * Only RECORD_AUDIO is checked, so this can be true while CAMERA is denied.
 */
val Context.haveMinimalCallPermissions: Boolean get() = permissionsGranted(minimalCallPermissions)

/**
 * Request conference permissions
 * @param hasVideo Whether camera permission should be included
 * @param permissionResultListener The listener for permission results
 */
@Deprecated("Use the Kotlin suspend version instead")
fun AppCompatActivity.requestConferencePermissions(
    hasVideo: Boolean,
    permissionResultListener: PermissionResultListener
) {
    // The coroutine runs in lifecycleScope, so if the activity is destroyed first it is cancelled
    // and the listener is never called.
    lifecycleScope.launch {
        permissionResultListener.onPermissionResult(this@requestConferencePermissions.requestConferencePermissions(hasVideo))
    }
}

/**
 * Request conference permissions
 * @param hasVideo Whether camera permission should be included
 *
 * @return The result of permissions request
 */
suspend fun AppCompatActivity.requestConferencePermissions(hasVideo: Boolean): PermissionsResult {
    val requestedPermissions = if (hasVideo) {
        permissionsToRequestForCall
    } else {
        minimalCallPermissions
    }
    val log = LoggerFactory.getLogger(getObjectIdentity(this))
    log.debug("Requesting permissions {}", requestedPermissions.map(::shorterPermissionName))
    // A destroyed or finishing activity cannot show the system dialog, so the request is skipped
    // and CANCELLED is returned.
    if (isDestroyed || isFinishing) {
        return PermissionsResult.CANCELLED
    }
    val permissionsResult =
        PermissionManager.requestPermissions(
            this,
            REQUEST_CONFERENCE_PERMISSIONS_CODE,
            *requestedPermissions.toTypedArray()
        )
    // The order of branches matters. For example, with hasVideo true, microphone granted and
    // camera denied, the result is not PermissionGranted, but haveMinimalCallPermissions is true,
    // so the call may go ahead as SUFFICIENT without video.
    return when {
        permissionsResult is PermissionResult.PermissionGranted -> PermissionsResult.SUFFICIENT
        haveMinimalCallPermissions -> PermissionsResult.SUFFICIENT
        // A permanent denial that lists no permissions maps to CANCELLED rather than INSUFFICIENT.
        permissionsResult.isEmptyPermanentDenial() -> PermissionsResult.CANCELLED
        else -> PermissionsResult.INSUFFICIENT
    }
}

val Context.haveReadPhoneNumbersPermission: Boolean get() = permissionsGranted(permissionsToRequestForReadPhoneNumbers)

val Context.haveMinimalCameraAttachmentPermissions: Boolean get() = permissionsGranted(permissionsToRequestForCameraAttachment)

val Context.haveMinimalDownloadAttachmentPermissions: Boolean get() = permissionsGranted(permissionsToRequestForAttachmentDownload)

/**
 * Request phone numbers permission
 */
suspend fun AppCompatActivity.requestPhoneNumbersPermission(): PermissionsResult {
    // There is no check of already granted permissions here, so only a PermissionGranted outcome
    // gives SUFFICIENT.
    return when (val permissionsResult = PermissionManager.requestPermissions(
        this, REQUEST_PHONE_NUMBERS_PERMISSIONS_CODE, *permissionsToRequestForReadPhoneNumbers.toTypedArray()
    )) {
        is PermissionResult.PermissionGranted -> {
            PermissionsResult.SUFFICIENT
        }
        else -> {
            when {
                permissionsResult.isEmptyPermanentDenial() -> PermissionsResult.CANCELLED
                else -> PermissionsResult.INSUFFICIENT
            }
        }
    }
}

suspend fun AppCompatActivity.requestCameraAttachmentsPermissions(): PermissionsResult {
    val permissionsToRequest = permissionsToRequestForCameraAttachment
    val log = LoggerFactory.getLogger(getObjectIdentity(this))
    log.debug("Requesting permissions {}", permissionsToRequest.map(::shorterPermissionName))

    val permissionsResult =
        PermissionManager.requestPermissions(
            this,
            REQUEST_CAMERA_ATTACHMENT_PERMISSIONS_CODE,
            *permissionsToRequest.toTypedArray()
        )
    return when {
        permissionsResult is PermissionResult.PermissionGranted -> PermissionsResult.SUFFICIENT
        // The check covers the whole camera attachment list, so on API 28 and below both CAMERA
        // and WRITE_EXTERNAL_STORAGE must be granted for this fallback.
        haveMinimalCameraAttachmentPermissions -> PermissionsResult.SUFFICIENT
        permissionsResult.isEmptyPermanentDenial() -> PermissionsResult.CANCELLED
        else -> PermissionsResult.INSUFFICIENT
    }
}

suspend fun AppCompatActivity.requestDownloadAttachmentsPermissions(): PermissionsResult {
    val permissionsToRequest = permissionsToRequestForAttachmentDownload
    val log = LoggerFactory.getLogger(getObjectIdentity(this))
    log.debug("Requesting permissions {}", permissionsToRequest.map(::shorterPermissionName))

    val permissionsResult =
        PermissionManager.requestPermissions(
            this,
            REQUEST_DOWNLOAD_ATTACHMENT_PERMISSIONS_CODE,
            *permissionsToRequest.toTypedArray()
        )
    return when {
        permissionsResult is PermissionResult.PermissionGranted -> PermissionsResult.SUFFICIENT
        // On API 29 and above the list is empty, so this branch depends only on what
        // permissionsGranted returns for an empty collection.
        haveMinimalDownloadAttachmentPermissions -> PermissionsResult.SUFFICIENT
        permissionsResult.isEmptyPermanentDenial() -> PermissionsResult.CANCELLED
        else -> PermissionsResult.INSUFFICIENT
    }
}

/**
 * Asks for CAMERA alone under the private request code and has no fallback check after the
 * request.
 */
suspend fun AppCompatActivity.requestCameraPermission(): PermissionsResult {
    val permissionsResult = PermissionManager.requestPermissions(this, REQ_CAMERA_PERMISSION, Manifest.permission.CAMERA)
    return when {
        permissionsResult is PermissionResult.PermissionGranted -> PermissionsResult.SUFFICIENT
        permissionsResult.isEmptyPermanentDenial() -> PermissionsResult.CANCELLED
        else -> PermissionsResult.INSUFFICIENT
    }
}

/**
 * Request camera only permission
 */
@Deprecated("Use the Kotlin suspend version instead")
fun AppCompatActivity.requestCameraPermission(permissionResultListener: PermissionResultListener) {
    lifecycleScope.launch {
        // The qualified this selects the suspend overload, so the call does not resolve to this
        // listener overload itself.
        permissionResultListener.onPermissionResult(this@requestCameraPermission.requestCameraPermission())
    }
}

/**
 * True only for a PermissionDeniedPermanently outcome whose permanentlyDeniedPermissions list is
 * empty; every caller maps that case to CANCELLED.
 */
private fun PermissionResult.isEmptyPermanentDenial(): Boolean =
    this is PermissionResult.PermissionDeniedPermanently && this.permanentlyDeniedPermissions.isEmpty()

/**
 * Only RECORD_AUDIO and READ_PHONE_STATE have names; any other permission, CAMERA included, throws
 * IllegalArgumentException.
 */
fun Context.getLocalizedPermissionName(permission: String): String =
    when (permission) {
        Manifest.permission.RECORD_AUDIO -> this.getString(R.string.microphone)
        Manifest.permission.READ_PHONE_STATE -> this.getString(R.string.phone)
        else -> throw java.lang.IllegalArgumentException("Unknown permission")
    }
