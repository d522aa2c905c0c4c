package com.jaltatia.android.spaces.utilities

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.WorkManager

/**
 * System services and managers of a [Context], in the forms their callers use.
 */
private inline fun <reified T : Any> Context.systemService(): T = ContextCompat.getSystemService(this, T::class.java)!!

fun getInputMethodManager(context: Context): InputMethodManager = context.systemService()

fun Context.getClipboardManager(): ClipboardManager = systemService()

fun Context.getAlarmManager(): AlarmManager = systemService()

fun Context.getAppOpsManager(): AppOpsManager = systemService()

val Context.appOpsManager: AppOpsManager
    @JvmName("appOpsManagerOf") get() = getAppOpsManager()

val Context.activityManager: ActivityManager
    get() = systemService()

fun getDownloadManager(context: Context): DownloadManager = context.systemService()

fun Context.getNotificationManagerCompat(): NotificationManagerCompat = NotificationManagerCompat.from(this)

@JvmName("notificationManagerCompatOf")
fun getNotificationManagerCompat(context: Context): NotificationManagerCompat = context.getNotificationManagerCompat()

val Context.workManager: WorkManager
    get() = WorkManager.getInstance(this)

@JvmName("workManagerOf")
fun getWorkManager(context: Context): WorkManager = context.workManager
