/*
 * Launches the device camera to record a photo or video into a new temporary file, asking for
 * camera permissions first when they are missing. The two public capture overloads turn an
 * activity or a fragment into the same set of inputs for the private capture: coroutine scope,
 * permission state, permission request and a way to start the intent. The private path creates the
 * file, builds a capture intent whose output URI points at it, and starts it with a fixed request
 * code. The host must pass its results to onActivityResult, which clears file unless the result is
 * OK, so file names the captured media only after a successful result.
 */
package com.jaltatia.spaces.ui.attachment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.jaltatia.android.spaces.utilities.exceptionSummary
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.util.PermissionsResult
import com.jaltatia.spaces.util.haveMinimalCameraAttachmentPermissions
import com.jaltatia.spaces.util.requestCameraAttachmentsPermissions
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class PictureCapturer {

    private val log: Logger = LoggerFactory.getLogger(objectIdentity)

    /**
     * Sent with every capture intent and matched in onActivityResult; a host using the same code
     * for another request would have that result claimed here.
     */
    private val requestCodeTakePicture = 31310

    /**
     * Replaced on every intent build, null when file creation failed or after a non-OK result;
     * only this class can assign it.
     */
    var file: File? = null
        private set

    /**
     * Results come back through the activity's own onActivityResult, and the denial dialog uses
     * the activity's support fragment manager.
     */
    fun capture(activity: AppCompatActivity, imageNotVideo: Boolean) {
        val context = activity as Context
        val fragmentManager: FragmentManager = activity.getSupportFragmentManager()
        capture(
            context,
            fragmentManager,
            activity.lifecycleScope,
            context.haveMinimalCameraAttachmentPermissions,
            imageNotVideo,
            {
                activity.requestCameraAttachmentsPermissions()
            },
            { intent, requestCodeTakePicture ->
                activity.startActivityForResult(
                    intent,
                    requestCodeTakePicture
                )
            }
        )

    }

    /**
     * Permissions are checked and requested through the hosting activity, but the intent starts
     * from the fragment, so its result reaches the fragment's onActivityResult; the cast fails if
     * the host is not an AppCompatActivity.
     */
    fun capture(fragment: Fragment, imageNotVideo: Boolean) {
        val activity = fragment.requireActivity() as AppCompatActivity
        val context = fragment.requireContext()
        val fragmentManager: FragmentManager = fragment.getChildFragmentManager()
        capture(
            context,
            fragmentManager,
            fragment.lifecycleScope,
            activity.haveMinimalCameraAttachmentPermissions,
            imageNotVideo,
            {
                activity.requestCameraAttachmentsPermissions()
            },
            { intent, requestCodeTakePicture ->
                fragment.startActivityForResult(
                    intent,
                    requestCodeTakePicture
                )
            }
        )
    }

    private fun capture(
        context: Context,
        fragmentManager: FragmentManager,
        coroutineScope: CoroutineScope,
        haveMinimalPermissions: Boolean,
        imageNotVideo: Boolean,
        requestCameraAttachmentsPermissions: suspend () -> PermissionsResult,
        startActivityForResult: (Intent, Int) -> Unit
    ) {
        if (haveMinimalPermissions) {
            val intent = getCameraIntent(imageNotVideo, context)
            // A null intent means the temp file could not be created; nothing is started and only
            // the log in createFile records it.
            if (intent != null) {
                startActivityForResult(intent, requestCodeTakePicture)
            }
        } else {
            // The permission request suspends, so it runs in the caller's lifecycle scope and is
            // dropped if that scope is cancelled first.
            coroutineScope.launch {
                if (requestCameraAttachmentsPermissions() == PermissionsResult.SUFFICIENT) {
                    val intent = getCameraIntent(imageNotVideo, context)
                    if (intent != null) {
                        startActivityForResult(intent, requestCodeTakePicture)
                    }
                } else {
                    log.warn("Permission denied to capture and attach a picture/video")
                    // Any result other than SUFFICIENT ends here without starting the camera.
                    fragmentManager.showCameraAttachmentMissingPermissionsDialogFragment()
                }
            }
        }
    }

    private fun getCameraIntent(imageNotVideo: Boolean, context: Context): Intent? {
        // Assigned before the null check, so a failed attempt also discards the file from any
        // earlier capture.
        file = createFile(context, imageNotVideo)
        if (file != null) {
            val intent =
                Intent(if (imageNotVideo) MediaStore.ACTION_IMAGE_CAPTURE else MediaStore.ACTION_VIDEO_CAPTURE)
            val pictureUri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // FileProvider is used only from API 24 on
                Uri.fromFile(file)
            } else {
                // Must match a provider declared with this authority whose paths cover the
                // external pictures directory, or getUriForFile throws IllegalArgumentException.
                val authority = context.packageName + ".provider"
                FileProvider.getUriForFile(context, authority, file!!)
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return intent
        }
        return null
    }

    private fun createFile(context: Context, imageNotVideo: Boolean): File? {
        // Second-level precision alone could repeat; createTempFile adds its own random part
        // between prefix and suffix, keeping names unique.
        val timeStamp =
            LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss"))
        return try {
            // If getExternalFilesDir returns null, File.createTempFile falls back to the system
            // temporary directory.
            File.createTempFile(
                "SPACES_${timeStamp}_",
                if (imageNotVideo) ".jpg" else ".mp4",
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            )
        } catch (e: IOException) {
            log.error("Failed to create temporary file: {}", e.exceptionSummary)
            null
        }
    }

    /**
     * @return whether this [requestCode] was expected to be handled by this [PictureCapturer]
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) =
        if (requestCode == requestCodeTakePicture) {
            // Cancelled or failed captures clear file; true is still returned so the caller treats
            // the result as handled.
            if (resultCode != Activity.RESULT_OK) {
                log.debug("Failed to capture media")
                file = null
            }
            true
        } else {
            false
        }
}
