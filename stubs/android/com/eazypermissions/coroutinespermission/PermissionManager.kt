// Stand-in for EazyPermissions (com.eazypermissions), which no registry serves: only the members
// that the app calls.
package com.eazypermissions.coroutinespermission

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.eazypermissions.common.model.PermissionResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks for permissions through a headless fragment of the activity and suspends until the user
 * answers. Granted all: PermissionGranted; some denied that may be asked again: PermissionDenied;
 * otherwise PermissionDeniedPermanently with the permissions that can't be asked again (none when
 * the request was cancelled).
 */
class PermissionManager : Fragment() {
    private var requestCode = 0
    private val result = CompletableDeferred<PermissionResult>()

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != this.requestCode) return
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        result.complete(
            when {
                grantResults.isNotEmpty() && denied.isEmpty() -> PermissionResult.PermissionGranted(requestCode)
                denied.any { shouldShowRequestPermissionRationale(it) } -> PermissionResult.PermissionDenied(requestCode, denied)
                else -> PermissionResult.PermissionDeniedPermanently(requestCode, denied.filterNot { shouldShowRequestPermissionRationale(it) })
            }
        )
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        private const val TAG = "com.eazypermissions.coroutinespermission.PermissionManager"

        suspend fun requestPermissions(activity: AppCompatActivity, requestId: Int, vararg permissions: String): PermissionResult =
            withContext(Dispatchers.Main) {
                if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
                    return@withContext PermissionResult.PermissionGranted(requestId)
                }
                val fragment = PermissionManager().apply { requestCode = requestId }
                activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
                @Suppress("DEPRECATION")
                fragment.requestPermissions(arrayOf(*permissions), requestId)
                fragment.result.await()
            }
    }
}
