/*
 * Picks the call audio output and keeps it current. onCallStart sets communication mode, schedules
 * a device choice and registers eventHandler for headset and bluetooth connection broadcasts, and
 * each broadcast schedules another choice. scheduleSpeaker merges bursts into one delayed
 * chooseSpeaker run, which prefers a connected bluetooth headset, then a wired headset, then the
 * speakerphone. onCallStop unregisters the receiver and restores normal mode.
 */
package com.jaltatia.spaces.conference.model

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.util.delayIfNotOnUiThread
import com.jaltatia.spaces.util.objectIdentity
import com.jaltatia.vantage.basic.vantagelibrary.isVantage
import com.briveza.log.UcLog
import java.util.EnumSet
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.withLock

@Singleton
class AudioDeviceManagerImpl @Inject constructor(
    private val audioManager: AudioManager,
    private val bluetoothAdapter: BluetoothAdapter?,
    @ApplicationContext private val applicationContext: Context)  : AudioDeviceManager {
    @Suppress("PropertyName")
    private val ID = objectIdentity

    /**
     * Set true only by useBluetooth and false only by stopBluetoothIfRunning, so it records what
     * this class asked for rather than querying the system.
     */
    override var bluetoothRunning: Boolean = false
        private set
    /**
     * The intent's extras are never read; any broadcast only logs and reschedules, and the next
     * choice re-reads state from AudioManager and the adapter.
     */
    private val eventHandler = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let {
                UcLog.d(ID, it)
            }
            scheduleSpeaker()
        }
    }

    /**
     * True from the moment a choice is queued until it starts running; read and written only under
     * lock.
     */
    private var chooseSpeakerScheduled = false
    private val lock = ReentrantLock()

    override fun onCallStart() {
        // Setup audio
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isBluetoothScoOn = true

        // Select the output device
        scheduleSpeaker()

        // Register event handler for bluetooth and headphones plugin
        applicationContext.registerReceiver(eventHandler, IntentFilter(Intent.ACTION_HEADSET_PLUG))
        // One receiver holds both registrations, so the single unregisterReceiver in onCallStop
        // drops both.
        applicationContext.registerReceiver(eventHandler, IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED))
    }

    override fun onCallStop() {
        // De-register event handler for bluetooth and headphones plugin
        try {
            // Android throws IllegalArgumentException for a receiver that isn't registered, for
            // example when onCallStop runs twice; it is logged and the stop goes on.
            applicationContext.unregisterReceiver(eventHandler)
        } catch (e: IllegalArgumentException) {
            UcLog.e(ID, "Caught exception unregistering receiver: ${e.message}")
        }

        if (Build.PRODUCT != "Jaltatia Vantage") {
            // Disable speakerphone and bluetooth
            audioManager.isSpeakerphoneOn = false
            stopBluetoothIfRunning()
        }

        // And audio mode back to normal
        audioManager.mode = AudioManager.MODE_NORMAL
    }

    override fun setAudioDevice(deviceType: AudioDeviceType) {
        if (Build.PRODUCT == "Jaltatia Vantage") {
            UcLog.i(ID, "skipping setAudioDevice on Jaltatia Vantage ($deviceType)")
            return
        }
        when (deviceType) {
            AudioDeviceType.BLUETOOTH_HEADSET -> {
                // Starts SCO only for a connected headset when it isn't already started, so
                // repeated requests don't restart it.
                if (bluetoothAvailable && !bluetoothRunning) {
                    useBluetooth()
                }
            }
            AudioDeviceType.WIRED_HEADSET -> {
                if (wiredHeadsetAvailable) {
                    useWiredHeadset()
                }
            }
            AudioDeviceType.SPEAKER -> {
                useSpeaker()
            }
        }

    }

    override val wiredHeadsetAvailable: Boolean
        get() = audioManager.isWiredHeadsetOn

    override val speakerphoneOn: Boolean
        get() = audioManager.isSpeakerphoneOn

    /**
     * False with no adapter; otherwise true only while the headset profile reports
     * STATE_CONNECTED.
     */
    override val bluetoothAvailable: Boolean
        get() = bluetoothAdapter != null && bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED

    override val currentAudioDevice: AudioDeviceType
        get() = when {
            bluetoothRunning -> AudioDeviceType.BLUETOOTH_HEADSET
            speakerphoneOn -> AudioDeviceType.SPEAKER
            else -> AudioDeviceType.WIRED_HEADSET
        }

    override val availableAudioDevices: Set<AudioDeviceType>
        get() {
            // Speaker is always offered; for example, a connected bluetooth headset and no wired
            // one gives {SPEAKER, BLUETOOTH_HEADSET}.
            val availableDevices = EnumSet.of(AudioDeviceType.SPEAKER)
            if (bluetoothAvailable) {
                availableDevices.add(AudioDeviceType.BLUETOOTH_HEADSET)
            }
            if (wiredHeadsetAvailable) {
                availableDevices.add(AudioDeviceType.WIRED_HEADSET)
            }
            return availableDevices
        }

    private fun scheduleSpeaker() {
        lock.withLock {
            // A choice is already pending; for example, three broadcasts within the 750 ms wait
            // lead to one chooseSpeaker run.
            if (chooseSpeakerScheduled) {
                return
            }
            chooseSpeakerScheduled = true
        }
        // Delay a bit before choosing the output device
        delayIfNotOnUiThread(750L, Runnable {
            // Cleared before choosing, so an event arriving during chooseSpeaker schedules a fresh
            // choice.
            lock.withLock { chooseSpeakerScheduled = false }
            chooseSpeaker()
        })
    }

    private fun chooseSpeaker() {
        // On Vantage devices the output is never chosen here, either at call start or on
        // broadcasts.
        if (isVantage()) {
            UcLog.d(ID, "on Jaltatia Vantage device transducer will be selected by TransducerSelector")
            return
        }

        if (bluetoothAvailable) {
            if (!bluetoothRunning) {
                useBluetooth()
            }
        } else {
            if (wiredHeadsetAvailable) {
                useWiredHeadset()
            } else {
                useSpeaker()
            }
        }
    }

    private fun useBluetooth() {
        audioManager.isSpeakerphoneOn = false
        // The flag is set on request, before startBluetoothSco and whatever its outcome.
        bluetoothRunning = true
        audioManager.isBluetoothScoOn = true
        audioManager.startBluetoothSco()
    }

    private fun useWiredHeadset() {
        stopBluetoothIfRunning()
        audioManager.isSpeakerphoneOn = false
    }

    private fun useSpeaker() {
        stopBluetoothIfRunning()
        audioManager.isSpeakerphoneOn = true
    }

    private fun stopBluetoothIfRunning() {
        // Does nothing unless useBluetooth set the flag, so the callers can use it whether or not
        // SCO was started.
        if (bluetoothRunning) {
            bluetoothRunning = false
            audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = false
        }
    }
}
