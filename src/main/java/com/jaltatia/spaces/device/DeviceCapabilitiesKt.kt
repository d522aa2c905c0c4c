/*
 * Holds the compile-time switches, the precondition evaluator and the per-model blocklists that
 * DeviceCapabilitiesImpl reads. Blocklist checks combine manufacturer tests from device detection
 * with model or device name matches. The picture-in-picture helpers answer false below API 26
 * without touching newer APIs.
 */
package com.jaltatia.spaces.device

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.jaltatia.android.spaces.utilities.checkAppOp
import org.slf4j.LoggerFactory

const val DISABLE_PICTURE_IN_PICTURE = false

const val DISABLE_TELECOM_MANAGER = false

const val SET_LEGACY_AUDIO_DEVICE_MANAGER = false

/**
 * Starts from true and ANDs in each check. value() runs before the &&, so every check runs and
 * logs even after an earlier one has failed. For example, with a low API level on a listed device,
 * two warnings are logged and the result is false. An empty array yields true.
 */
fun Array<Pair<String, () -> Boolean>>.evaluate(capability: String): Boolean =
    fold(true) { evaluatedValueSoFar, (reason, value) ->
        value().also { evaluatedValue ->
            if (!evaluatedValue) {
                LoggerFactory.getLogger("DeviceCapabilities")
                    .warn("{} is disabled because {}", capability, reason)
            }
        } && evaluatedValueSoFar
    }

private val SAMSUNG_MODELS_WITH_BAD_TELECOM_MANAGER = setOf(
    "SM-T290",
    "SM-T510",
    "SM-T580",
    "SM-P580",
)

private val LENOVO_DEVICES_WITH_BAD_TELECOM_MANAGER = setOf(
    "J706F",
)

private val DEVICES_WITH_BAD_H264_ENCODER = emptyList<String>()

/**
 * Devices on which TelecomManager integration is known not to work.
 */
internal fun isKnownDeviceWithBadTelecomManager() =
    isOnePlusDevice() || isSamsungDeviceWithBadTelecomManager() || isLenovoDeviceWithBadTelecomManager()

/**
 * Samsung entries match Build.MODEL ignoring case, while the Lenovo entries below match
 * Build.DEVICE instead.
 */
private fun isSamsungDeviceWithBadTelecomManager() = isSamsungDevice
        && SAMSUNG_MODELS_WITH_BAD_TELECOM_MANAGER
    .any { modelName ->
        Build.MODEL.equals(modelName, ignoreCase = true)
    }

private fun isLenovoDeviceWithBadTelecomManager() = isLenovoDevice()
        && LENOVO_DEVICES_WITH_BAD_TELECOM_MANAGER
    .any { modelName ->
        Build.DEVICE.equals(modelName, ignoreCase = true)
    }

/**
 * Some devices produce unsuitable H264 streams.
 */
internal fun isDeviceWithBadH264Encoder(): Boolean =
    Build.MODEL in DEVICES_WITH_BAD_H264_ENCODER

internal val PackageManager.hasPictureInPictureFeature: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

@get:TargetApi(Build.VERSION_CODES.O)
internal val Context.appHasPictureInPicturePermission: Boolean
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        checkAppOp(AppOpsManager.OPSTR_PICTURE_IN_PICTURE)
    } else {
        false
    }
