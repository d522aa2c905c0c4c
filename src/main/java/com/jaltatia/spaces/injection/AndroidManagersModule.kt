package com.jaltatia.spaces.injection

import android.app.AlarmManager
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
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.os.Vibrator
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.LayoutInflater

import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import dagger.Module
import dagger.Provides

import java.net.CookieHandler
import java.net.CookieManager

import javax.inject.Singleton

/**
 * Every manager is looked up from the context qualified as the application context. Only the
 * cookie handler is a singleton; the other providers are unscoped, so the lookup runs again on
 * each injection.
 */
@Module
class AndroidManagersModule(@ApplicationContext private val context: Context) {

    @Provides
    fun provideAlarmManager(): AlarmManager = context.getAlarmManager()

    @Provides
    fun provideAudioManager(): AudioManager = context.getAudioManager()

    /**
     * Declared nullable, so injection sites must accept a missing adapter.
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
        // An already installed JVM-wide default is reused, so cookies it holds are kept. Otherwise
        // a new CookieManager is installed as the process default, so HttpURLConnection traffic
        // shares the same store.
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
}
