/*
 * Tracks the audio devices Android reports and routes call audio to one of them. The constructor
 * loads the current inputs and outputs synchronously, and from then on an AudioDeviceCallback
 * keeps deviceList up to date. Every device change, routing callback and selection is launched on
 * coroutineScope. selectedDevice is the shared state: the private setAudioDevice writes it and,
 * only while a call is active, applies it to Bluetooth SCO, the speakerphone flag and each audio
 * device module. onCallStart and onCallStop bracket a call, choosing a device at start and
 * restoring one at stop, and the proximity wakelock follows whether the earpiece is in use.
 */
package com.jaltatia.spaces.platform

import android.media.AudioDeviceInfo
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioManager
import android.media.AudioRouting
import android.os.PowerManager
import com.jaltatia.android.spaces.utilities.newSerialDispatcher
import com.jaltatia.android.spaces.utilities.onOrOff
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.webrtc.audio.JaltatiaAudioDeviceModule

@VisibleForTesting internal const val BLUETOOTH_SCO = "Bluetooth SCO"
@VisibleForTesting internal const val BLUETOOTH_A2DP = "Bluetooth A2DP"

/**
 * From Android P on, compares device addresses. On older versions every candidate matches, so the
 * first input of the right type is taken.
 */
@RequiresApi(Build.VERSION_CODES.O)
private fun AudioDeviceInfo.matchesAddress(it: AudioDeviceInfo) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) address == it.address else true
/**
 * Identity test for devices. From P on it uses AudioDeviceInfo equality; before that it compares
 * id, type, product name and the sink and source flags one by one.
 */
@VisibleForTesting
@RequiresApi(Build.VERSION_CODES.N)
internal fun AudioDeviceInfo.matches(it: AudioDeviceInfo) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    this == it
} else {
    id == it.id && type == it.type && productName == it.productName &&
            isSink == it.isSink && isSource == it.isSource
}

/**
 * Returns the literal "null" for a null array, so a null callback argument can still be logged.
 */
@VisibleForTesting
internal fun Array<out AudioDeviceInfo>?.summarizeDevicesArray(): String = this?.summary() ?: "null"


/**
 * Formats a device as its id followed by its type string alone when the product name equals the
 * phone model. Otherwise the product name comes first with the type in parentheses, so id 5 named
 * X gives "5 X (type)". A marker follows for a sink and another for a source.
 */
@RequiresApi(Build.VERSION_CODES.N)
internal fun AudioDeviceInfo.summarizeAudioDeviceInfo(): String =
    with(StringBuilder(128)) {
        append(id).append(' ')
        if (productName == Build.MODEL) {
            append(deviceTypeString)
        } else {
            append(productName).append(" (").append(deviceTypeString).append(')')
        }
        // Adds the separating space only when at least one marker will follow.
        if (isSink or isSource) append(' ')
        if (isSink) append("\uD83D\uDD08")
        if (isSource) append("\uD83C\uDFA4")
        toString()
    }

// Readable one-line summaries of device lists
private fun Array<out AudioDeviceInfo>.summary() = iterator().summary()
@RequiresApi(Build.VERSION_CODES.N)
private fun Collection<AudioDeviceInfo>.summary() = iterator().summary()

/**
 * Joins the device summaries with ", " inside brackets, so an empty collection gives "[]".
 */
@RequiresApi(Build.VERSION_CODES.N)
private fun Iterator<AudioDeviceInfo>.summary(): String =
    with(StringBuilder(256)) {
        append('[')
        var isFirstItem = true
        for(it in this@summary) {
            // Skips the separator before the first element.
            if (isFirstItem) isFirstItem = false else (append(", "))
            append(it.summarizeAudioDeviceInfo())
        }
        append(']')
        toString()
    }

@RequiresApi(Build.VERSION_CODES.N)
internal fun AudioDeviceInfo.isSpeaker(): Boolean =
    type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
@RequiresApi(Build.VERSION_CODES.N)
internal fun AudioDeviceInfo.isEarpiece() =
    type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
@RequiresApi(Build.VERSION_CODES.N)
internal fun AudioDeviceInfo.isBluetoothSco(): Boolean = type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
/**
 * Maps AUDIO_OFF_DEVICE to null. Any other device must be a NougatAudioDeviceInfo, or the cast
 * throws ClassCastException.
 */
@get:RequiresApi(Build.VERSION_CODES.N)
internal val AudioDevice.asAudioDeviceInfo get() = if (this == AUDIO_OFF_DEVICE) null else (this as NougatAudioDeviceInfo).info

class NougatAudioDeviceManager(private val applicationContext: Context,
                               audioManager: AudioManager,
                               powerManager: PowerManager,
                               telecomManagerFeature: UserOverrideableFeature,
                               dispatcher: CoroutineDispatcher = newSerialDispatcher())
    : AbstractAudioDeviceManager<JaltatiaAudioDeviceModule>(audioManager, telecomManagerFeature) {

    /**
     * Scope for every asynchronous device change. Its new Job is not a child of any caller's job.
     */
    private val coroutineScope = CoroutineScope(Job() + dispatcher)

    /**
     * Holds the [AudioDeviceInfo] currently chosen for output (null means audio is off)
     */
    var selectedDevice: AudioDeviceInfo? = null

    /**
     * The last device that carried audio in a call. setAudioDevice sets it, and it is cleared on
     * call stop or when a device of its type is removed. turnAudioOn and setDeviceForCallStop fall
     * back to it.
     */
    private var lastAudibleAudioDevice: AudioDevice? = null

    /**
     * True between onCallStart and onCallStop. While it is false, setAudioDevice only records the
     * choice and announces it.
     */
    private var callActive = false
    /**
     * Makes the device choice run once per call even when start is reached twice, first through
     * ringback and then through call start. It is reset on stop.
     */
    private var onCallStartedExecuted = false

    /**
     * Added devices of any other type, such as Bluetooth A2DP, are ignored.
     */
    private val supportedDeviceTypes = setOf(
        AudioDeviceInfo.TYPE_USB_HEADSET,
        AudioDeviceInfo.TYPE_USB_DEVICE,
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
    )

    /**
     * Attached to each configured module and forwards routing changes to onRoutingChanged.
     */
    val routingListener = AudioRouting.OnRoutingChangedListener {
        onRoutingChanged(router = it)
    }

    /**
     * This wakelock turns the screen off when the proximity sensor is covered. Acquire and release
     * are both guarded by isHeld.
     */
    val proximitySensorWakelock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, javaClass.simpleName)
    /**
     * With the null handler used at registration these callbacks arrive on the main looper, and
     * each one is moved onto coroutineScope.
     */
    val deviceListener = object : AudioDeviceCallback() {

        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
            coroutineScope.launch { handleAudioDevicesAdded(addedDevices) }
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
            coroutineScope.launch { handleAudioDevicesRemoved(removedDevices) }
        }
    }

    /**
     * Known inputs and outputs, kept sorted by descending type constant.
     */
    private val deviceList = mutableListOf<AudioDeviceInfo>()

    init {
        log.debug("NougatAudioManager is initializing…")
        // runBlocking fills deviceList and selects an initial device before the callback is
        // registered, so the lists are populated when the constructor returns.
        runBlocking {
            handleAudioDevicesAdded(audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS or AudioManager.GET_DEVICES_OUTPUTS))
        }
        audioManager.registerAudioDeviceCallback(deviceListener, null)
    }

    /**
     * Requires a built-in speaker in deviceList; when find returns null, the !! throws.
     */
    private val builtInSpeaker: AudioDeviceInfo
        get() = deviceList.find { it.isSpeaker() }!!

    private val builtInEarpiece: AudioDeviceInfo?
        get() = deviceList.find { it.isEarpiece() }

    override val isEarpieceActive: Boolean
        get() = selectedDevice?.isEarpiece() ?: false

    /**
     * When the telecom manager cannot be used, ringback already starts call audio. The flag in
     * onCallStart then stops the later call start from choosing the device again.
     */
    override fun onRingbackStart(auraCall: Boolean) {
        if (!canUseTelecomManager) {
            onCallStart(auraCall)
        }
    }

    /**
     * The audio mode and callActive change at once, while the device choice is launched and runs
     * only once per call.
     */
    override fun onCallStart(auraCall: Boolean) {
        callActive = true
        setAudioManagerModeInCommunication()
        coroutineScope.launch {
            if (!onCallStartedExecuted) {
                onCallStartedExecuted = true
                setDeviceForCallStart(auraCall)
            }
        }
    }

    /**
     * Chooses the post-call device while callActive is still true, then stops SCO, restores the
     * audio mode and releases the proximity wakelock.
     */
    override fun onCallStop() {
        setDeviceForCallStop()
        callActive = false
        coroutineScope.launch {
            lastAudibleAudioDevice = null
            onCallStartedExecuted = false
        }
        audioManager.stopBluetoothSco()
        resetAudioManagerMode()
        deactivateProximitySensor()
    }

    /**
     * Determine the output device for the start of the call.
     *
     * For an Aura call with the speaker selected, switches to the built-in earpiece (or the built-in speaker if there is no earpiece).
     * Otherwise, keeps the selected device; with no device selected, audio stays off.
     */
    private fun setDeviceForCallStart(auraCall: Boolean) {
        // For example, an Aura call with the speaker selected and an earpiece present picks the
        // earpiece, and with no earpiece it picks the speaker. A null selection stays null, so
        // audio stays off.
        val toBeSelected: AudioDeviceInfo?
        toBeSelected = if (auraCall) {
            if (selectedDevice?.isSpeaker() != true) {
                selectedDevice
            } else {
                builtInEarpiece ?: builtInSpeaker
            }
        } else {
            selectedDevice
        }
        coroutineScope.launch {
            setAudioDevice(toBeSelected)
        }
    }

    /**
     * Set the device to use once the call has ended: with no device selected, the last audible device (or the first available one);
     * with the earpiece selected, the built-in speaker.
     */
    private fun setDeviceForCallStop() {
        // Takes a snapshot so the null check and the earpiece check read the same value.
        val selectedDevice = this.selectedDevice
        if (selectedDevice == null) {
            coroutineScope.launch {
                // If deviceList has no outputs, first() is AUDIO_OFF_DEVICE and this selects null.
                setAudioDevice(lastAudibleAudioDevice?.asAudioDeviceInfo
                        ?: availableAudioDevices.first().asAudioDeviceInfo)
            }
        } else {
            if (selectedDevice.isEarpiece()) {
                // leave the earpiece for the speaker once the call is over
                coroutineScope.launch { setAudioDevice(builtInSpeaker) }
            }
        }
    }

    /**
     * The first non-null routed output across all modules, or null when no module reports one.
     */
    private val audioModulesDevice: AudioDeviceInfo?
        get() {
            val routedDevice = deviceModules.map { it.routedOutputDevice }.find { it != null }
            if (routedDevice != null) {
                log.debug("Current device in modules = {} (Speakerphone {}, Bluetooth SCO {})", routedDevice.summarizeAudioDeviceInfo(),
                        onOrOff(audioManager.isSpeakerphoneOn),
                        onOrOff(audioManager.isBluetoothScoOn))
            }
            return routedDevice
        }

    /**
     * Reports off when nothing is selected. Otherwise it prefers the device the modules actually
     * route to over the selection.
     */
    override val currentAudioDevice: AudioDevice
        get() = when {
            selectedDevice == null -> AUDIO_OFF_DEVICE
            audioModulesDevice != null -> NougatAudioDeviceInfo(audioModulesDevice!!)
            else -> NougatAudioDeviceInfo(selectedDevice!!)
        }

    /**
     * Available devices are all outputs plus the [AUDIO_OFF_DEVICE]
     */
    override val availableAudioDevices: List<AudioDevice> get() {
        // Only outputs, in deviceList order, with AUDIO_OFF_DEVICE appended last. As a result
        // first() never throws, and it gives the off device only when no output is known.
        val devices = deviceList.filter { it.isSink }.map {
            NougatAudioDeviceInfo(it)
        }
        return devices + listOf(AUDIO_OFF_DEVICE)
    }

    override fun setAudioDevice(device: AudioDevice) {
        // Rejects any other AudioDevice implementation with IllegalArgumentException before
        // launching.
        require(device is NougatAudioDeviceInfo || device == AUDIO_OFF_DEVICE)
        coroutineScope.launch { setAudioDevice(device.asAudioDeviceInfo) }
    }

    override fun getAudioDeviceModuleBuilder(): JaltatiaAudioDeviceModule.Builder {
        return JaltatiaAudioDeviceModule.builder(applicationContext)
    }

    /**
     * Applies the current selection and its matching input to a new module, then subscribes to
     * that module's routing changes.
     */
    override fun configureAudioDeviceModule(module: JaltatiaAudioDeviceModule) {
        coroutineScope.launch {
            module.setPreferredOutputDevice(selectedDevice)
            module.setPreferredInputDevice(findSource(selectedDevice))
            module.addOnRoutingChangedListener(routingListener, null)
        }
    }

    /**
     * Ignores null routes and input routes. It looks up a known output of the routed type; when
     * there is none, it falls back to the first known output and selects it.
     */
    private fun onRoutingChanged(router: AudioRouting) = coroutineScope.launch {
        val routedDevice = router.routedDevice
        log.debug("onRoutingChanged: {}", if (routedDevice != null) routedDevice.summarizeAudioDeviceInfo() else "null")
        if (routedDevice != null && routedDevice.isSink) {
            var primaryDevice = deviceList.find {
                it.type == routedDevice.type && it.isSink
            }

            if (primaryDevice == null) {
                primaryDevice = deviceList.find { it.isSink }?.also {
                    setAudioDevice(it)
                }
            }
            // ensure proximity sensor is only triggered if the primary device is an earpiece (as the primary device may differ from the one reported in the routing listener)
            if (primaryDevice != null && primaryDevice.isEarpiece()) {
                activateProximitySensor()
            } else {
                deactivateProximitySensor()
            }
        }
    }

    private suspend fun handleAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
        log.debug("onAudioDevicesAdded: {}", addedDevices.summarizeDevicesArray())

        // A device is new only if its type is supported and no known device shares that type, so a
        // second device of a known type is dropped. An output and an input of one new type
        // arriving together both pass.
        val newDevices = addedDevices?.filter { device ->
            device.type in supportedDeviceTypes && deviceList.find {
                it.type == device.type
            } == null
        }
        // With nothing new, neither the selection nor the listeners are touched.
        if (newDevices.isNullOrEmpty()) return

        // The first batch selects the first output of the sorted list. Later batches select their
        // first output, if they have one.
        val shouldSetNewDevice = deviceList.isEmpty()
        addDevices(newDevices)

        // For example, a first batch of earpiece (type 1) and speaker (type 2) sorts the speaker
        // first, so the speaker is selected.
        if (shouldSetNewDevice) {
            deviceList.find { it.isSink }
        } else {
            newDevices.find { it.isSink }
        }?.let {
            setAudioDevice(it)
        }

        log.debug("Available devices: {}", deviceList.summary())
        notifyListenersAudioDevicesListChanged()
    }

    private suspend fun handleAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
        log.debug("onAudioDevicesRemoved: {}", removedDevices.summarizeDevicesArray())
        if (removedDevices == null) return
        removedDevices.forEach { device ->
            if (lastAudibleAudioDevice != null && lastAudibleAudioDevice!!.androidType == device.type) {
                lastAudibleAudioDevice = null
            }

            // Removes every known device that matches the removed one, using equality or the field
            // comparison depending on the API level.
            deviceList.removeAll {
                device.matches(it)
            }
        }
        // Reselects only when the selected device itself was removed. With no outputs left, the
        // fallback is null, which turns audio off.
        if (selectedDevice != null && removedDevices.any { it.matches(selectedDevice!!) }) {
            // use first available device as a default audio device
            availableAudioDevices.first().asAudioDeviceInfo.let {
                setAudioDevice(it)
            }
        }
        log.debug("Available devices: {}", deviceList.summary())
        notifyListenersAudioDevicesListChanged()
    }

    private suspend fun setAudioDevice(device: AudioDeviceInfo?) {
        log.debug("setAudioDevice: {}", device?.summarizeAudioDeviceInfo() ?: "Audio off")
        // The choice is stored even outside a call, so the next call start uses it.
        selectedDevice = device

        if (!callActive) {
            // Outside a call, only listeners hear of the change. A null device, or one no longer
            // listed, is reported as off.
            val deviceToSelect = availableAudioDevices.find { device != null && it.androidType == device.type }
            notifyListenersAudioDeviceChanged(deviceToSelect ?: AUDIO_OFF_DEVICE)
            return
        }
        // Starts SCO for a Bluetooth SCO device; for any other choice, stops SCO if it was on.
        if (device != null && device.isBluetoothSco()) {
            log.debug("Starting Bluetooth SCO")
            audioManager.startBluetoothSco()
        } else if (audioManager.isBluetoothScoOn) {
            log.debug("Stopping Bluetooth SCO")
            audioManager.stopBluetoothSco()
        }
        // Speakerphone is on only for the built-in speaker, and null turns it off.
        audioManager.isSpeakerphoneOn = device?.isSpeaker() == true

        if (device != null) {
            setIncomingAudioMuteState(false)

            // Each module gets the output and the same-type input, or a null input when there is
            // none.
            deviceModules.forEach { module: JaltatiaAudioDeviceModule ->
                module.setPreferredOutputDevice(device)
                module.setPreferredInputDevice(findSource(device))
            }
            // Remembered so turnAudioOn and call stop can return to it.
            lastAudibleAudioDevice = availableAudioDevices.firstOrNull { device.type == it.androidType }

            notifyListenersAudioDeviceChanged(NougatAudioDeviceInfo(device))
        } else {
            // Audio off mutes incoming audio and the microphone and releases the proximity
            // wakelock.
            setIncomingAudioMuteState(true)
            setMicrophoneMuteState(true)
            deactivateProximitySensor()
            notifyListenersAudioDeviceChanged(AUDIO_OFF_DEVICE)
        }
    }

    private fun findSource(sink: AudioDeviceInfo?): AudioDeviceInfo? = sink?.matchingSource

    /**
     * Inputs of this device's type, filtered by address from P on; on older versions, simply the
     * first such input.
     */
    private val AudioDeviceInfo.matchingSource: AudioDeviceInfo?
        get() = deviceList.filter {
                !it.isSink && it.type == type
            }.firstOrNull {
                matchesAddress(it)
            }

    private fun addDevices(devices: Collection<AudioDeviceInfo>?) {
        if (devices == null) return
        // Skips devices that are already known, then sorts again by descending type; a single
        // entry needs no sort.
        deviceList.addAll(devices.filter { newDevice ->
            deviceList.find { newDevice.matches(it) } == null
        })
        if (deviceList.size > 1) {
            deviceList.sortByDescending { it.type }
        }
    }

    /**
     * The isHeld guard keeps the wakelock's reference count at one, so a single release frees it.
     */
    internal fun activateProximitySensor() {
        if (!proximitySensorWakelock.isHeld) {
            proximitySensorWakelock.acquire()
        }
    }

    internal fun deactivateProximitySensor() {
        if (proximitySensorWakelock.isHeld) {
            proximitySensorWakelock.release()
        }
    }

    /**
     * Sets selectedDevice synchronously before the launched setAudioDevice applies it. For
     * example, with nothing remembered and only speaker and earpiece known, first() is the
     * speaker; with no outputs, the result is null and nothing changes.
     */
    override fun turnAudioOn() {
        val deviceToBeSelected =
            lastAudibleAudioDevice?.asAudioDeviceInfo ?: availableAudioDevices.first().asAudioDeviceInfo

        selectedDevice = deviceToBeSelected

        if (selectedDevice != null) {
            if (selectedDevice?.isEarpiece() == true) {
                activateProximitySensor()
            }
            coroutineScope.launch {
                setAudioDevice(selectedDevice)
            }
        }
    }
}
