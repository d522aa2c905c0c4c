/*
 * Tracks and switches the call audio output among a Bluetooth SCO headset, a wired headset, the
 * earpiece, the speaker and an audio-off state, building WebRTC audio modules through
 * JavaAudioDeviceModule. Platform device callbacks run one at a time on a serial coroutine
 * dispatcher and keep a sorted list of sink devices. During a call, headset-plug and
 * Bluetooth-headset broadcasts trigger a delayed re-evaluation on the main looper. A user choice
 * is kept in selectedDevice and reapplied on each re-evaluation; without one, the fallback order
 * is Bluetooth, wired headset, then speaker. onCallStart sets the call flag that allows SCO to
 * start and registers the receivers, and onCallStop undoes both and resets the audio mode.
 */
package com.jaltatia.spaces.platform

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.jaltatia.android.spaces.utilities.exceptionSummary
import com.jaltatia.android.spaces.utilities.newSerialDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import android.bluetooth.BluetoothProfile
import android.telecom.CallAudioState.ROUTE_BLUETOOTH
import android.telecom.CallAudioState.ROUTE_EARPIECE
import android.telecom.CallAudioState.ROUTE_SPEAKER
import android.telecom.CallAudioState.ROUTE_WIRED_HEADSET

/**
 * Audio device manager handling the following audio devices:
 * - Bluetooth Headset
 * - Wired Headset
 * - Earpiece
 * - Speaker
 * - Audio Off
 */
internal open class LegacyAudioDeviceManager(
    protected val applicationContext: Context,
    audioManager: AudioManager,
    telecomManagerFeature: UserOverrideableFeature,
    private val bluetoothAdapter: BluetoothAdapter?
) : AbstractAudioDeviceManager<AudioDeviceModule>(audioManager, telecomManagerFeature) {

    /**
     * The serial dispatcher runs the add and remove handlers one after another, and deviceList is
     * only touched from those handlers.
     */
    protected val coroutineScope = CoroutineScope(Job() + newSerialDispatcher())
    /**
     * Only sink devices of these types enter or leave deviceList; every other type is filtered out
     * by both device handlers.
     */
    private val supportedDeviceTypes = setOf(AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)

    /**
     * useAudioOff sets this, and turnAudioOnInternal and onCallStop clear it; while it is true,
     * currentAudioDevice reports AUDIO_OFF_DEVICE whatever is selected.
     */
    protected var audioOff = false
    private var callActive = false
    /**
     * Set only after startBluetoothSco during a call; it prevents a second SCO start and tells
     * stopBluetoothIfRunning whether there is anything to stop.
     */
    private var bluetoothRunning = false
    /**
     * Guarded by lock because scheduleAudioDevice is reached from init, the broadcast receiver and
     * onCallStart, while the delayed runnable clears it on the main looper.
     */
    private var chooseAudioDeviceScheduled = false
    /**
     * The intent contents are only logged; any broadcast just schedules a re-evaluation.
     */
    private val eventHandler = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let { log.debug("Received {}", it) }
            scheduleAudioDevice()
        }
    }

    /**
     * The user's choice, which setAudioDevice never sets to AUDIO_OFF_DEVICE, so turning audio
     * back on returns to the last real device.
     */
    private var selectedDevice: AudioDevice? = null
    /**
     * Kept sorted by descending androidType, so first() is the highest platform type, e.g.
     * BLUETOOTH_HEADSET (7) before SPEAKER (2) before EARPIECE (1).
     */
    private val deviceList = mutableListOf<AudioDevice>()
    private val lock = ReentrantLock()

    /**
     * Callbacks are delivered on the main looper because no handler is passed, and each one hands
     * its work to coroutineScope.
     */
    protected open val deviceListener: AudioDeviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
            coroutineScope.launch { handleAudioDevicesAdded(addedDevices) }
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
            coroutineScope.launch { handleAudioDevicesRemoved(removedDevices) }
        }

    }

    init {
        log.debug("LegacyAudioManager is initializing…")
        // The platform reports devices that are already connected through onAudioDevicesAdded
        // right after registration, and that first report fills deviceList.
        audioManager.registerAudioDeviceCallback(deviceListener, null)
        scheduleAudioDevice()
    }

    private val wiredHeadsetAvailable
        get() = audioManager.isWiredHeadsetOn

    private val earpieceAvailable
        get() = audioManager.getDevices(AudioManager.GET_DEVICES_ALL).any { info -> info.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE }

    private val bluetoothAvailable
        get() = bluetoothAdapter != null && bluetoothAdapter.isHeadsetConnected()

    override val isEarpieceActive: Boolean
        get() = selectedDevice?.isEarpiece ?: false

    protected override fun getAudioDeviceModuleBuilder(): JavaAudioDeviceModule.Builder {
        return JavaAudioDeviceModule.builder(applicationContext)
    }

    override val currentAudioDevice: AudioDevice
        get() = when {
            audioOff -> AUDIO_OFF_DEVICE
            getMeetsDeviceRequirement(selectedDevice) -> selectedDevice!!
            bluetoothRunning -> BLUETOOTH_HEADSET
            wiredHeadsetAvailable -> WIRED_HEADSET
            else -> SPEAKER
        }

    /**
     * Bluetooth qualifies only while SCO is not running, and the earpiece only while no wired
     * headset is plugged in; speaker and every other non-null device always qualify.
     */
    private fun getMeetsDeviceRequirement(device: AudioDevice?): Boolean = when (device) {
        null -> false
        BLUETOOTH_HEADSET -> bluetoothAvailable && !bluetoothRunning
        WIRED_HEADSET -> wiredHeadsetAvailable
        EARPIECE -> earpieceAvailable && !wiredHeadsetAvailable
        else -> true
    }

    /**
     * Unknown types are logged and mapped to UNSUPPORTED_DEVICE, which setAudioDevice ignores.
     */
    protected open fun getAudioDevice(audioDevice: Int?): AudioDevice {
        return when (audioDevice) {
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> BLUETOOTH_HEADSET
            AudioDeviceInfo.TYPE_WIRED_HEADSET -> WIRED_HEADSET
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> EARPIECE
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> SPEAKER
            else -> {
                log.error("Unsupported legacy audio device: {}", audioDevice)
                UNSUPPORTED_DEVICE
            }
        }
    }

    override val availableAudioDevices: List<AudioDevice>
        get() {
            val devices = mutableListOf<AudioDevice>()
            if (bluetoothAvailable) devices.add(BLUETOOTH_HEADSET)
            if (wiredHeadsetAvailable) devices.add(WIRED_HEADSET)
            if (earpieceAvailable && !wiredHeadsetAvailable) devices.add(EARPIECE)
            devices.add(SPEAKER)
            devices.add(AUDIO_OFF_DEVICE)

            return devices
        }

    override fun onRingbackStart(auraCall: Boolean) {
        // Ringback takes the same path as a call start.
        onCallStart(auraCall)
    }

    override fun onCallStart(auraCall: Boolean) {
        // Set first so that a useBluetooth run from the scheduled choice is allowed to start SCO.
        callActive = true
        setAudioManagerModeInCommunication()
        scheduleAudioDevice()
        applicationContext.registerReceiver(eventHandler, IntentFilter(Intent.ACTION_HEADSET_PLUG))
        applicationContext.registerReceiver(eventHandler, IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED))
    }

    override fun onCallStop() {
        callActive = false
        // The catch covers a receiver that was never registered, such as a stop without a matching
        // start.
        try {
            applicationContext.unregisterReceiver(eventHandler)
        } catch (e: IllegalArgumentException) {
            log.error("Caught exception unregistering receiver: {}", e.exceptionSummary)
        }

        // Only the flag is cleared here; the mute states set by useAudioOff are left as they are.
        audioOff = false
        // Subclasses can opt out through shouldClearSpeakerPhoneAndBluetooth.
        if (shouldClearSpeakerPhoneAndBluetooth) {
            clearSpeakerPhoneAndBluetooth()
        }

        resetAudioManagerMode()
        // Called whether or not bluetoothRunning is set.
        audioManager.stopBluetoothSco()
    }

    /**
     * Listeners are notified with the requested device even when setSelectedAudioDevice finds it
     * unavailable and changes nothing.
     */
    override fun setAudioDevice(device: AudioDevice) {
        if (device == UNSUPPORTED_DEVICE) {
            return
        }

        if (device != AUDIO_OFF_DEVICE) {
            selectedDevice = device
        }

        setSelectedAudioDevice(device)
        notifyListenersAudioDeviceChanged(device)
    }

    protected open val shouldClearSpeakerPhoneAndBluetooth: Boolean
        get() = true

    protected open fun clearSpeakerPhoneAndBluetooth() {
        audioManager.isSpeakerphoneOn = false
        stopBluetoothIfRunning()
    }

    /**
     * Each branch checks availability again; when a device is unavailable, routing is left
     * unchanged.
     */
    private fun setSelectedAudioDevice(device: AudioDevice) {
        when {
            device == BLUETOOTH_HEADSET -> if (bluetoothAvailable && !bluetoothRunning) useBluetooth()
            device == WIRED_HEADSET -> if (wiredHeadsetAvailable) useWiredHeadset()
            device == EARPIECE -> {
                if (earpieceAvailable) useWiredHeadset()
            }
            device == SPEAKER -> useSpeaker()
            device == AUDIO_OFF_DEVICE -> useAudioOff()
            else -> log.error("Unexpected legacy audio device: {}", device)
        }
    }

    private suspend fun handleAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
        val newDevices = addedDevices?.filter { info ->
            supportedDeviceTypes.contains(info.type) && info.isSink
        } ?: return

        if (newDevices.isNotEmpty()) {
            val deviceListWasEmpty = deviceList.isEmpty()
            addDevices(newDevices)
            log.debug("onAudioDevicesAdded: {}", getAudioDeviceNames(newDevices))

            // When devices were already listed, the newly added sink wins, e.g. a Bluetooth
            // headset connecting during speaker use becomes the selection.
            val device = if (!deviceListWasEmpty) {
                val addedDevice = newDevices.firstOrNull { info -> info.isSink }
                getAudioDevice(addedDevice?.type)
            } else {
                // The list was empty before, so select the top device of the sorted list.
                deviceList.first()
            }

            setAudioDevice(device)
            log.debug("Available audio devices: {}", deviceList.joinToString { getAudioDevice(it.androidType).nativeName })

            if (selectedDevice != null) { // sanity test
                notifyListenersAudioDevicesListChanged()
            }
        }
    }

    /**
     * Devices are deduplicated by androidType, so several platform devices of one type give a
     * single entry.
     */
    private fun addDevices(devices: Collection<AudioDeviceInfo>) {
        devices.filter { info -> deviceList.all { it.androidType != info.type } }
            .map { getAudioDevice(it.type) }
            .also { deviceList.addAll(it) }

        if (deviceList.size > 1) {
            deviceList.sortByDescending { audioDevice -> audioDevice.androidType }
        }
    }

    private suspend fun handleAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
        if (removedDevices == null) {
            return
        }
        // Each removed type is dropped from deviceList, and if it was the selected type the top
        // remaining device is selected.
        val filteredDevices = removedDevices.filter { info -> supportedDeviceTypes.contains(info.type) && info.isSink }
        log.debug("Removed audio devices: {}", getAudioDeviceNames(filteredDevices))
        filteredDevices.forEach { info ->
            deviceList.remove(getAudioDevice(info.type))
            if (selectedDevice != null && info.type == selectedDevice?.androidType) {
                setAudioDevice(deviceList.first())
            }
        }

        // Select the top device of the sorted list.
        if (filteredDevices.any { info -> selectedDevice?.androidType == info.type }) {
            val device = deviceList.first()
            setAudioDevice(device)
            selectedDevice = device
        }

        // sanity test
        if (selectedDevice != null) {
            notifyListenersAudioDevicesListChanged()
        }
    }

    private fun getAudioDeviceNames(audioDeviceNames: List<AudioDeviceInfo>): String =
        audioDeviceNames.joinToString { info -> getAudioDevice(info.type).nativeName }

    // Chooses the audio device after a short delay; requests made meanwhile are coalesced
    private fun scheduleAudioDevice() {
        lock.withLock {
            if (chooseAudioDeviceScheduled) {
                return
            }
            chooseAudioDeviceScheduled = true
        }

        // The request runs after 750 ms; three broadcasts arriving within that window lead to a
        // single choice. The flag is cleared before choosing, so a request made during
        // chooseAudioDevice schedules another pass.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                lock.withLock {
                    chooseAudioDeviceScheduled = false
                }

                chooseAudioDevice()
            },
            750
        )
    }

    private fun chooseAudioDevice() {
        // Routing is applied first, so the listener notification carries the device that results
        // from it.
        determineAudioDevice()
        log.debug("currentAudioDevice={}", currentAudioDevice)
        notifyListenersAudioDeviceChanged(currentAudioDevice)
    }

    /**
     * When there is no selection, a Bluetooth link that is already running is left as it is.
     */
    protected open fun determineAudioDevice() {
        if (selectedDevice != null) {
            setSelectedAudioDevice(selectedDevice!!)
        } else if (bluetoothAvailable) {
            if (!bluetoothRunning)
                useBluetooth()
        } else if (wiredHeadsetAvailable) {
            useWiredHeadset()
        } else {
            useSpeaker()
        }
    }

    /**
     * Both directions are muted, but turnAudioOnInternal unmutes only incoming audio; the
     * microphone stays muted.
     */
    protected open fun useAudioOff() {
        audioOff = true
        setIncomingAudioMuteState(true)
        setMicrophoneMuteState(true)
    }

    private fun useBluetooth() {
        // Leaves audio-off without notifying, because the callers notify listeners themselves.
        turnAudioOnInternal(false)
        audioManager.isSpeakerphoneOn = false
        // Outside a call nothing is started. The running flag and the SCO link itself are set
        // only during an active call.
        if (callActive) {
            bluetoothRunning = true
            audioManager.startBluetoothSco()
        }
    }

    private fun useWiredHeadset() {
        turnAudioOnInternal(false)
        stopBluetoothIfRunning()
        audioManager.isSpeakerphoneOn = false
    }

    private fun useSpeaker() {
        turnAudioOnInternal(false)
        stopBluetoothIfRunning()
        audioManager.isSpeakerphoneOn = true
    }

    private fun stopBluetoothIfRunning() {
        // The flag is cleared before the SCO stop, so repeated calls stop SCO at most once.
        if (bluetoothRunning) {
            bluetoothRunning = false
            audioManager.stopBluetoothSco()
        }
    }

    /**
     * Only this public path notifies listeners; the internal routing helpers pass false.
     */
    override fun turnAudioOn() {
        turnAudioOnInternal(true)
    }

    @Suppress("TYPE_INFERENCE_ONLY_INPUT_TYPES_WARNING")
    protected open fun turnAudioOnInternal(notify: Boolean) {
        audioOff = false
        setIncomingAudioMuteState(false)
        if (notify) {
            notifyListenersAudioDeviceChanged(currentAudioDevice)
        }
    }
}

/**
 * Each device pairs an AudioDeviceInfo type, a name for logs and a telecom CallAudioState route.
 */
internal val SPEAKER = GenericAudioDevice(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, "SPEAKER", ROUTE_SPEAKER)
internal val WIRED_HEADSET = GenericAudioDevice(AudioDeviceInfo.TYPE_WIRED_HEADSET, "WIRED_HEADSET", ROUTE_WIRED_HEADSET)
internal val BLUETOOTH_HEADSET = GenericAudioDevice(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, "BLUETOOTH_HEADSET", ROUTE_BLUETOOTH)
internal val EARPIECE = GenericAudioDevice(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, "EARPIECE", ROUTE_EARPIECE)
/**
 * Uses TELECOM_ROUTE_DUMMY because no telecom route matches.
 */
val UNSUPPORTED_DEVICE = GenericAudioDevice(AudioDeviceInfo.TYPE_UNKNOWN, "UNSUPPORTED_DEVICE", TELECOM_ROUTE_DUMMY)
internal val AudioDevice.isEarpiece get() = androidType == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
/**
 * True only in STATE_CONNECTED; a headset that is still connecting counts as unavailable.
 */
internal fun BluetoothAdapter.isHeadsetConnected() =
    getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED

// Telecom route for devices that have no matching CallAudioState route.
private const val TELECOM_ROUTE_DUMMY = -1
