/*
 * Decides which device features the app uses by combining API level, system feature flags, app-op
 * permissions, compile-time switches and per-model blocklists. Most answers are getters that are
 * read again on every access. telecomManager and nougatAudioDeviceManager are fixed once, when the
 * singleton is built. Picture-in-picture is also offered as a flow that reports changes to its
 * app-op.
 */
package com.jaltatia.spaces.device

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.jaltatia.android.spaces.utilities.getAppOpsManager
import com.jaltatia.spaces.DeviceCapabilitiesDelegate
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.platform.vantageConnectCalendarInstalled
import com.jaltatia.spaces.util.haveReadPhoneNumbersPermission
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@Singleton
class DeviceCapabilitiesImpl @Inject constructor(
    @ApplicationContext
    private val applicationContext: Context,
    private val packageManager: PackageManager
) : DeviceCapabilities {

    /**
     * Each pair holds the reason that evaluate logs when its check returns false. This array must
     * be declared above telecomManager, because that property evaluates it during construction,
     * and a later declaration would still be null at that point.
     */
    private val telecomManagerPreconditions = arrayOf(
        "API level is too low" to { Build.VERSION.SDK_INT >= Build.VERSION_CODES.O },
        "disabled by build configuration" to { !DISABLE_TELECOM_MANAGER },
        "known not to work on this device" to { !isKnownDeviceWithBadTelecomManager() },
        "device lacks ConnectionService feature" to { packageManager.hasSystemFeature(featureNameForTelephony) },
        "read_phone_numbers permission denied" to { needsReadPhonePermission },
    )

    override val vantageCalendar
        get() = packageManager.vantageConnectCalendarInstalled

    override val pictureInPictureConferences
        get() = !DISABLE_PICTURE_IN_PICTURE
            && packageManager.hasPictureInPictureFeature
            && applicationContext.appHasPictureInPicturePermission

    /**
     * Emits only when the combined picture-in-picture answer changes. The value at collection
     * start is stored in lastSeen but is not emitted. Below API 26 no listener is registered, so
     * the flow never emits and only waits to be closed.
     */
    override val pictureInPictureConferencesFlow: Flow<Boolean> = callbackFlow {
        var lastSeen = pictureInPictureConferences
        val listener = AppOpsManager.OnOpChangedListener { _, _ ->
            pictureInPictureConferences
                .takeIf { it != lastSeen }
                ?.let {
                    lastSeen = it
                    trySend(it)
                }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            applicationContext.getAppOpsManager()
                .startWatchingMode(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    applicationContext.packageName,
                    listener
                )
        }
        // Unregisters the listener when the collector cancels, so the app-op watch lasts only as
        // long as one collection.
        awaitClose {
            applicationContext.getAppOpsManager().stopWatchingMode(listener)
        }
    }

    override val needsReadPhoneStatePermissionForConferences: Boolean
        get() = false

    /**
     * Evaluated once at construction, so later permission or feature changes are not seen by this
     * value.
     */
    override val telecomManager = telecomManagerPreconditions.evaluate("TelecomManager integration")

    override val nougatAudioDeviceManager = !SET_LEGACY_AUDIO_DEVICE_MANAGER
                && DeviceCapabilitiesDelegate.nougatAudioDeviceManager

    override val h264HighProfile: Boolean
        get() = !isDeviceWithBadH264Encoder()

    /**
     * API 33 and up use the platform constant, and older releases fall back to the literal feature
     * name.
     */
    private val featureNameForTelephony: String
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PackageManager.FEATURE_TELECOM
            } else {
                "android.software.connectionservice"
            }

    private val needsReadPhonePermission: Boolean
        get() = applicationContext.haveReadPhoneNumbersPermission

    override val hasCallRelatedLEDs: Boolean
        get() = false

    override val keepSocketInBackground: Boolean
        get() = false

}
