/*
 * Supplies Android system services and related objects to the Dagger graph, each looked up from
 * the application Context given when the module is created. Most bindings are unscoped, so every
 * injection calls its method again and repeats the lookup; only the java.net cookie handler is
 * marked @Singleton. The WebView cookie store and the androidx MediaRouter come from their
 * libraries' getInstance methods rather than from a Context helper.
 */
package com.jaltatia.spaces.injection

import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.media.projection.MediaProjectionManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.os.Vibrator
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.LayoutInflater

import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.mediarouter.media.MediaRouter
import androidx.work.WorkManager

import com.jaltatia.android.spaces.utilities.getAlarmManager
import com.jaltatia.android.spaces.utilities.getAppOpsManager
import com.jaltatia.android.spaces.utilities.getAudioManager
import com.jaltatia.android.spaces.utilities.getBluetoothAdapter
import com.jaltatia.android.spaces.utilities.getBluetoothManager
import com.jaltatia.android.spaces.utilities.getCameraManager
import com.jaltatia.android.spaces.utilities.getClipboardManager
import com.jaltatia.android.spaces.utilities.getConnectivityManager
import com.jaltatia.android.spaces.utilities.getJobScheduler
import com.jaltatia.android.spaces.utilities.getKeyguardManager
import com.jaltatia.android.spaces.utilities.getLayoutInflater
import com.jaltatia.android.spaces.utilities.getLocalBroadcastManager
import com.jaltatia.android.spaces.utilities.getNotificationManager
import com.jaltatia.android.spaces.utilities.getNotificationManagerCompat
import com.jaltatia.android.spaces.utilities.getPowerManager
import com.jaltatia.android.spaces.utilities.getSensorManager
import com.jaltatia.android.spaces.utilities.getTelecomManager
import com.jaltatia.android.spaces.utilities.getTelephonyManager
import com.jaltatia.android.spaces.utilities.getVibrator
import com.jaltatia.android.spaces.utilities.getWifiManager
import com.jaltatia.android.spaces.utilities.workManager

import dagger.Module
import dagger.Provides

import java.net.CookieHandler
import java.net.CookieManager

import javax.inject.Singleton

@Module
class AndroidManagersModule(@ApplicationContext private val context: Context) {

    @Provides
    fun provideAlarmManager(): AlarmManager = context.getAlarmManager()

    @Provides
    fun provideAudioManager(): AudioManager = context.getAudioManager()

    /**
     * Declared nullable, so Dagger treats the binding as nullable and every injection site must
     * accept a null adapter.
     */
    @Provides
    fun provideBluetoothAdapter(): BluetoothAdapter? = context.getBluetoothAdapter()

    @Provides
    fun provideBluetoothManager(): BluetoothManager = context.getBluetoothManager()

    @Provides
    fun provideCameraManager(): CameraManager = context.getCameraManager()

    @Provides
    fun provideClipboardManager(): ClipboardManager = context.getClipboardManager()

    @Provides
    fun provideConnectivityManager(): ConnectivityManager = context.getConnectivityManager()

    @Provides
    @Singleton
    fun provideCookieHandler(): CookieHandler {
        val cookieManager = CookieHandler.getDefault()
        return if (cookieManager != null) {
            cookieManager
        } else {
            val newCookieManager = CookieManager()
            CookieHandler.setDefault(newCookieManager)
            newCookieManager
        }
    }

    @Provides
    fun provideCookieManager(): android.webkit.CookieManager = android.webkit.CookieManager.getInstance()

    @Provides
    fun provideJobScheduler(): JobScheduler = context.getJobScheduler()

    @Provides
    fun provideKeyguardManager(): KeyguardManager = context.getKeyguardManager()

    @Provides
    fun provideLayoutInflater(): LayoutInflater = context.getLayoutInflater()

    @Provides
    fun provideLocalBroadcastManager(): LocalBroadcastManager = context.getLocalBroadcastManager()

    @Provides
    fun provideNotificationManager(): NotificationManager = context.getNotificationManager()

    @Provides
    fun provideNotificationManagerCompat(): NotificationManagerCompat = context.getNotificationManagerCompat()

    @Provides
    fun providePackageManager(): PackageManager = context.packageManager

    @Provides
    fun providePowerManager(): PowerManager = context.getPowerManager()

    @Provides
    fun provideSensorManager(): SensorManager = context.getSensorManager()

    @Provides
    fun provideTelecomManager(): TelecomManager = context.getTelecomManager()

    @Provides
    fun provideTelephonyManager(): TelephonyManager = context.getTelephonyManager()

    @Provides
    fun provideVibrator(): Vibrator = context.getVibrator()

    @Provides
    fun provideWifiManager(): WifiManager = context.getWifiManager()

    @Provides
    fun provideWorkManager(): WorkManager = context.workManager

    @Provides
    fun provideAppOpsManager(): AppOpsManager = context.getAppOpsManager()

    @Provides
    fun provideMediaProjectionManager(): MediaProjectionManager =
        context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

    /**
     * androidx MediaRouter.getInstance must run on the main thread, so this binding may only be
     * resolved there.
     */
    @Provides
    fun provideMediaRouter(): MediaRouter = MediaRouter.getInstance(context)
}
