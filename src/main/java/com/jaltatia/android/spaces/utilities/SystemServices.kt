/*
 * Short accessors for Android system services and a few Jetpack singletons, offered as Kotlin
 * extensions and as Java-callable forms. Most go through one private reified helper that asks
 * ContextCompat.getSystemService for the requested class and asserts a non-null result, so a
 * service the context cannot supply throws instead of returning null. NotificationManagerCompat,
 * WorkManager and LocalBroadcastManager come from their own static factories instead. None of
 * these functions keeps state of its own.
 */
package com.jaltatia.android.spaces.utilities

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.DownloadManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ClipboardManager
import android.content.Context
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.os.Vibrator
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.inputmethod.InputMethodManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager

/**
 * System services and managers of a [Context], in the forms their callers use.
 */
private inline fun <reified T : Any> Context.systemService(): T = ContextCompat.getSystemService(this, T::class.java)!!

/**
 * Takes the Context as a parameter instead of as a receiver, which gives Java callers a plain
 * call.
 */
fun getInputMethodManager(context: Context): InputMethodManager = context.systemService()

fun Context.getClipboardManager(): ClipboardManager = systemService()

fun Context.getAlarmManager(): AlarmManager = systemService()

fun Context.getAppOpsManager(): AppOpsManager = systemService()

val Context.appOpsManager: AppOpsManager
    /**
     * The getter of an extension property on Context compiles to a static
     * getAppOpsManager(Context), the same JVM signature as the function above. The rename keeps
     * the two apart.
     */
    @JvmName("appOpsManagerOf") get() = getAppOpsManager()

val Context.activityManager: ActivityManager
    get() = systemService()

fun getDownloadManager(context: Context): DownloadManager = context.systemService()

fun Context.getNotificationManagerCompat(): NotificationManagerCompat = NotificationManagerCompat.from(this)

/**
 * The extension above already compiles to a static getNotificationManagerCompat(Context). This
 * overload has the same JVM signature, so it needs another JVM name.
 */
@JvmName("notificationManagerCompatOf")
fun getNotificationManagerCompat(context: Context): NotificationManagerCompat = context.getNotificationManagerCompat()

val Context.workManager: WorkManager
    get() = WorkManager.getInstance(this)

/**
 * Renamed for the same reason: the workManager getter already compiles to getWorkManager(Context).
 */
@JvmName("workManagerOf")
fun getWorkManager(context: Context): WorkManager = context.workManager

fun Context.getAudioManager(): AudioManager = systemService()

fun Context.getBluetoothManager(): BluetoothManager = systemService()

/** Null on a device without Bluetooth. */
fun Context.getBluetoothAdapter(): BluetoothAdapter? = getBluetoothManager().adapter

fun Context.getCameraManager(): CameraManager = systemService()

fun Context.getConnectivityManager(): ConnectivityManager = systemService()

fun Context.getJobScheduler(): JobScheduler = systemService()

fun Context.getKeyguardManager(): KeyguardManager = systemService()

fun Context.getLocalBroadcastManager(): LocalBroadcastManager = LocalBroadcastManager.getInstance(this)

fun Context.getNotificationManager(): NotificationManager = systemService()

fun Context.getPowerManager(): PowerManager = systemService()

fun Context.getSensorManager(): SensorManager = systemService()

fun Context.getTelecomManager(): TelecomManager = systemService()

fun Context.getTelephonyManager(): TelephonyManager = systemService()

fun Context.getVibrator(): Vibrator = systemService()

fun Context.getWifiManager(): WifiManager = systemService()
