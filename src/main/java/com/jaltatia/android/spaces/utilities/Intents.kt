/*
 * Helpers for Android Intents and PendingIntents. They clear an intent and test whether it was
 * cleared, read document URIs, extras and a per-intent identifier, build a file picker, and create
 * activity or broadcast PendingIntents that return null instead of throwing. The identifier and
 * mutability helpers pick an API path by the running SDK version. The receiver-style forms at the
 * end delegate to the plain functions, and JvmName keeps their JVM signatures apart.
 */
package com.jaltatia.android.spaces.utilities

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import org.slf4j.LoggerFactory
import org.threeten.bp.Instant

/**
 * Each of these flag sets is immutable. They differ only in whether an existing matching
 * PendingIntent is cancelled, updated in place, or allowed to be sent once.
 */
const val cancelCurrentPendingIntentFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
const val oneShotPendingIntentFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
const val updateCurrentPendingIntentFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

/**
 * Clears out all intent fields: extras, action, data and flags.
 */
fun clearIntent(intent: Intent) {
    intent.replaceExtras(Bundle())
    // The action becomes an empty string rather than null, and isClearedIntent checks for that.
    intent.action = ""
    intent.data = null
    intent.flags = 0
}

/**
 * True only for an intent in the state clearIntent leaves it in. Extras must be present and empty,
 * so an intent that never had extras, whose extras are null, counts as not cleared.
 */
fun isClearedIntent(intent: Intent): Boolean =
    (intent.data == null && intent.action == "" && intent.flags == 0) &&
            (intent.extras?.isEmpty ?: false) == true

fun isLauncherIntent(intent: Intent): Boolean =
    intent.action == Intent.ACTION_MAIN && intent.hasCategory(Intent.CATEGORY_LAUNCHER)

/**
 * Decode either Intent.data or ClipData of Intent.
 */
fun getDocumentUris(intent: Intent): MutableList<Uri> {
    val uriList = mutableListOf<Uri>()

    // data takes precedence over clipData. With neither the list is empty, and clip items without
    // a URI are skipped.
    if (intent.data != null) {
        uriList += intent.data!!
    } else if (intent.clipData != null) {
        for (index in 0 until intent.clipData!!.itemCount) {
            intent.clipData!!.getItemAt(index).uri?.let { uri ->
                uriList += uri
            }
        }
    }

    return uriList;
}

fun getExtrasString(intent: Intent): String {
    val extras = intent.extras
    return if (extras == null) {
        "[]"
    } else {
        // Reading from the bundle unparcels it
        extras.getString(null)
        extras.toString()  // toString() outputs the keys and values
    }
}

/**
 * Returns null when the key is absent, so an absent key can be told apart from false. A
 * non-boolean value under the key reads as false.
 */
fun Intent.intentBooleanExtraOrNull(key : String) : Boolean? {
    this.extras?.run {
        if(this.containsKey(key)) {
            return this@intentBooleanExtraOrNull.getBooleanExtra(key, false)
        }
    }
    return null
}

fun getFilePickerIntent() = Intent.createChooser(Intent()
    .setAction(Intent.ACTION_OPEN_DOCUMENT)
    .addCategory(Intent.CATEGORY_OPENABLE)
    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    .setType("*/*"), null)

/**
 * On older APIs this overwrites any existing data Uri, and getUniqueIdentifier reads back the same
 * field for the same SDK range.
 */
fun Intent.setUniqueIdentifier(id: String): Intent {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        setIdentifier(id)
    } else {
        // Intent.setIdentifier is not available before API 29, so the data Uri carries the identifier
        data = Uri.parse(id)
    }
    return this
}

fun Intent.getUniqueIdentifier(): String? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        identifier
    } else {
        data?.toString()
    }
}

/**
 * The extra must be present and must hold an Instant, or the cast throws.
 */
fun getInstantExtra(intent: Intent, extraId: String): Instant {
    return intent.getSerializableExtra(extraId) as Instant
}

/**
 * FLAG_MUTABLE exists only from API 31. Before that 0 is used, because PendingIntents there are
 * mutable unless FLAG_IMMUTABLE is set.
 */
fun getMutableFlag() =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0

fun createActivityPendingIntent(
        context: Context,
        activityClass: Class<out Activity>,
        intentFlags: Int = getMutableFlag()
) = createActivityPendingIntent(context, Intent(context, activityClass), intentFlags)

fun createActivityPendingIntent(
        context: Context,
        intent: Intent,
        intentFlags: Int = getMutableFlag(),
        requestCode: Int = 0
): PendingIntent? {
    var pendingIntent: PendingIntent? = null
    // Any failure gives null. A SecurityException is only logged, while any other exception is
    // also passed to crashlyticsRecordNonFatalException.
    try {
        pendingIntent = PendingIntent.getActivity(context, requestCode, intent, intentFlags)
    } catch (ex: SecurityException) {
        LoggerFactory.getLogger("PendingIntents").warn("Failed to create activity PendingIntent: {}", ex.getExceptionSummary())
    } catch (ex: Exception) {
        LoggerFactory.getLogger("PendingIntents").warn("Failed to create activity PendingIntent: {}", ex.getExceptionSummary())
        crashlyticsRecordNonFatalException(ex)
    }
    return pendingIntent
}

@Suppress("SameParameterValue")
fun createBroadcastPendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
    var pendingIntent: PendingIntent? = null
    // Failures are handled the same way as in createActivityPendingIntent, here for broadcasts.
    try {
        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags)
    } catch (ex: SecurityException) {
        LoggerFactory.getLogger("PendingIntents").warn("Failed to create broadcast PendingIntent: {}", ex.getExceptionSummary())
    } catch (ex: Exception) {
        LoggerFactory.getLogger("PendingIntents").warn("Failed to create broadcast PendingIntent: {}", ex.getExceptionSummary())
        crashlyticsRecordNonFatalException(ex)
    }
    return pendingIntent
}

/**
 * The receiver forms of the intent helpers above, as their callers use them.
 */
fun Activity.clearIntent() = clearIntent(intent)

/**
 * Without JvmName, this extension and the plain function would both compile to a static
 * isClearedIntent(Intent) and clash. The same applies to the other renamed forms below.
 */
@JvmName("isClearedIntentOf")
fun Intent.isClearedIntent(): Boolean = isClearedIntent(this)

/**
 * A property named isLauncherIntent gets a getter called isLauncherIntent(Intent), the same
 * signature as the plain function, so the getter is renamed.
 */
val Intent.isLauncherIntent: Boolean
    @JvmName("isLauncherIntentOf") get() = isLauncherIntent(this)

@JvmName("documentUrisOf")
fun Intent.getDocumentUris(): MutableList<Uri> = getDocumentUris(this)

@JvmName("createBroadcastPendingIntentFrom")
fun Context.createBroadcastPendingIntent(requestCode: Int, intent: Intent, flags: Int): PendingIntent? =
    createBroadcastPendingIntent(this, requestCode, intent, flags)

@JvmName("setUniqueIdentifierOf")
fun setUniqueIdentifier(intent: Intent, id: String): Intent = intent.setUniqueIdentifier(id)

val Intent.isClearedIntent: Boolean
    @JvmName("isClearedIntentProperty") get() = isClearedIntent(this)
