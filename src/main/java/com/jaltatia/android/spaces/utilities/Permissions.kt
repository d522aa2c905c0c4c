/*
 * Checks this app's runtime permissions and app-op modes, and strips the platform prefix from
 * permission names.
 */
package com.jaltatia.android.spaces.utilities

import android.Manifest.permission.CAMERA
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Process
import androidx.core.content.ContextCompat

fun Context.isPermissionGranted(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PERMISSION_GRANTED
}

fun Context.permissionsGranted(vararg permissions: String): Boolean = permissionsGranted(permissions.toList())

fun Context.permissionsGranted(permissions: Collection<String>): Boolean =
        when {
            // An empty collection counts as fully granted.
            permissions.isEmpty() -> true
            else -> permissions.all { this.isPermissionGranted(it) }
        }

fun shorterPermissionName(permission: String): String {
    return if (permission.startsWith("android.permission.")) {
        // Example: android.permission.CAMERA becomes CAMERA, while names from other namespaces are
        // returned unchanged.
        permission.substring("android.permission.".length)
    } else {
        permission
    }
}

val Context.cameraPermissionGranted: Boolean
    get() {
        assertIsApplicationContext()
        return this.isPermissionGranted(CAMERA)
    }

fun Context.checkAppOp(op: String): Boolean {
    // From Android Q the unsafe variant is used because checkOpNoThrow is deprecated there. Both
    // query the op for this process's uid and package.
    val readPermissionResult =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appOpsManager.unsafeCheckOpNoThrow(op, Process.myUid(), packageName)
            } else {
                appOpsManager.checkOpNoThrow(op, Process.myUid(), packageName)
            }

    // Only MODE_ALLOWED counts, so ignored, errored and default modes all return false.
    return readPermissionResult == AppOpsManager.MODE_ALLOWED
}
