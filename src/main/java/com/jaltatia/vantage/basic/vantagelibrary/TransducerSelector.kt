/*
 * A floating call audio picker: it inflates its entry layout and routes call audio through
 * AudioManager parameters and Bluetooth SCO. The chosen device is kept in a content provider
 * record so it can be restored later. Hardware keys arrive through a media button receiver and
 * device changes through an audio device callback. The headset profile proxy is bound lazily by
 * aggregateSetEnableTransducers, whose connect callback refreshes the entries and restores the
 * stored device. markAsEstablished registers the callback and receiver and refreshes the entries;
 * markAsTeared switches the mute LEDs off and unregisters them. SCO starts and stops are balanced
 * through btStartCounter and the isScoStarted flag.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.RequiresApi
import androidx.core.view.children
import java.util.Date

const val HANDSET = 24

// Asks the headset profile through its hidden getConnectedBTHandsetDevice method whether an Jaltatia J100 handset is connected
internal fun isConnectedBTHandsetDevice(bluetoothHeadset: BluetoothHeadset): Boolean {
    val thisClass = bluetoothHeadset.javaClass
    val methodList = thisClass.declaredMethods
    // Only methods declared on the proxy's own class are searched, so if none has this name the
    // method is null and the result is false.
    val method = methodList.firstOrNull { it.name == "getConnectedBTHandsetDevice"  }
    // A null return from the call also yields false.
    val device = method?.invoke(bluetoothHeadset) as BluetoothDevice?
    return device?.name?.startsWith("Jaltatia J100") == true
}

/**
 * The companion fields are shared by every instance. Only one AudioManager is cached and one SCO
 * start count is kept, even though each instance owns its own receiver, receiver-registered flag
 * and device callback.
 */
class TransducerSelector : FrameLayout, IVantageTransducerSelector {

    companion object {
        var audioManager: AudioManager? = null
        const val TAG = "TransducerSelector"
        /**
         * Counts startBT requests not yet matched by a stop. startBT starts SCO only while this is
         * zero or below. Forced stops and added SCO devices lower it by one but never below zero.
         */
        var btStartCounter = 0
    }

    /**
     * These are lateinit. A hardware audio or video mute key that arrives before
     * setUIAudioCallback or setUIVideoCallback has run throws
     * UninitializedPropertyAccessException.
     */
    // The views of widget_container, looked up among the children that init inflates.
    private val transducer_button: ToggleButton get() = findViewById(R.id.transducer_button)
    /**
     * Each getter runs findViewById again on every access instead of caching the view.
     */
    private val selected_transducer: ToggleButton get() = findViewById(R.id.selected_transducer)
    private val containerSpeaker: LinearLayout get() = findViewById(R.id.containerSpeaker)
    private val container35Headset: LinearLayout get() = findViewById(R.id.container35Headset)
    private val containerHeadset: LinearLayout get() = findViewById(R.id.containerHeadset)
    private val containerUsbHeadset: LinearLayout get() = findViewById(R.id.containerUsbHeadset)
    private val containerHandset: LinearLayout get() = findViewById(R.id.containerHandset)
    private val containerBTHeadset: LinearLayout get() = findViewById(R.id.containerBTHeadset)

    lateinit var uiAudioCallback: () -> Unit
    lateinit var uiVideoCallback: () -> Unit
    /**
     * The entry the click listener classes treat as already selected, so a click on it is skipped.
     * It is reset to null on each attach.
     */
    var currentSelectedTransducer: View? = null
    private val contentResolver: ContentResolver
    /**
     * Set from live audio links when the proxy connects and cleared by stopBT and by an added SCO
     * device. The BT restore and click paths skip restarting SCO while it is true and their entry
     * is selected.
     */
    private var isScoStarted = false
    /**
     * Computed once at construction; it is read only to decide visibility in markAsEstablished.
     */
    private val isVantage: Boolean = com.jaltatia.vantage.basic.vantagelibrary.isVantage()
    private val bluetoothManager: BluetoothManager?
    internal var bluetoothHeadsetProfile: BluetoothHeadset? = null
    /**
     * These flags make register and unregister repeatable without registering the same callback or
     * receiver twice.
     */
    private var isDeviceCallbackRegistered = false
    private var isMediaButtonReceiverRegistered = false
    private var endConference: (() -> Unit) = {}
    /**
     * Null below API 23, where AudioDeviceCallback does not exist. Unlike
     * TransducerDevicesCallback, it only syncs the stored record and refreshes the entries, with
     * no restore and no SCO bookkeeping.
     */
    private val devicesCallback: AudioDeviceCallback?
            = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                object : AudioDeviceCallback() {
                    override fun onAudioDevicesAdded(addedDevices: Array<AudioDeviceInfo>?) {
                        adjustVantageConnectAudioDevice(addedDevices, true)
                        aggregateSetEnableTransducers(true)
                    }

                    override fun onAudioDevicesRemoved(removedDevices: Array<AudioDeviceInfo>?) {
                        adjustVantageConnectAudioDevice(removedDevices, false)
                        aggregateSetEnableTransducers(true)
                    }
                }
            } else null
    private val mediaButtonReceiver: MediaButtonReceiver

    /**
     * Handset keys act in two phases. DOWN falls back to the speaker, marks it selected and
     * disables the handset entry. UP then selects the wired or BT handset.
     */
    inner class MediaButtonReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Only ACTION_MEDIA_BUTTON with a key event is handled; other intents are ignored.
            if (Intent.ACTION_MEDIA_BUTTON == action) {
                val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                if (event != null && event.action == KeyEvent.ACTION_UP) {
                    Log.d(TAG,"got UP action on ${event.keyCode}")
                    val keyCode = event.keyCode
                    // Turns SCO routing off without calling stopBT, so btStartCounter and
                    // isScoStarted keep their values.
                    if (keyCode == KEYCODE_WIRED_HANDSET_HOOK) { // wired handset key
                        Log.d(TAG,"selecting wired handset")
                        getAudioManager()?.setBluetoothScoOn(false)

                        getAudioManager()?.setParameters("voice_device=WiredHandset")
                        this@TransducerSelector.selected_transducer.background = context.getDrawable(R.drawable.pc_handset)
                        this@TransducerSelector.currentSelectedTransducer = this@TransducerSelector.containerHandset
                        // Re-enables the handset entry that the DOWN phase disabled.
                        this@TransducerSelector.setEnableTransducer(this@TransducerSelector.containerHandset, true)
                    } else if (keyCode == KEYCODE_CORDLESS_HANDSET_HOOK) { // wireless (BT) handset key
                        Log.d(TAG,"selecting wireless (BT) handset")
                        // Without a bound proxy, or without a detected J100 handset, this key is
                        // ignored.
                        if (bluetoothHeadsetProfile?.let { isConnectedBTHandsetDevice(it) } == true) {
                            // After a DOWN this check passes, because DOWN marks the speaker as
                            // selected.
                            if (currentSelectedTransducer == findViewById<View>(R.id.containerHandset)) {
                                Log.d(TAG,"BT HANDSET already selected")
                                return
                            }

                            getAudioManager()?.setSpeakerphoneOn(false)
                            getAudioManager()?.setBluetoothScoOn(false)
                            // A forced stop clears any running SCO before it is pointed at the
                            // wireless handset and restarted.
                            stopBT(true)

                            getAudioManager()?.setParameters("voice_device=WirelessHandset")
                            getAudioManager()?.setParameters("active_bt_device=WirelessHandset")
                            getAudioManager()?.setBluetoothScoOn(true)
                            startBT(getAudioManager())

                            this@TransducerSelector.selected_transducer.background = context.getDrawable(R.drawable.pc_handset)
                            this@TransducerSelector.currentSelectedTransducer = this@TransducerSelector.containerHandset
                            this@TransducerSelector.setEnableTransducer(this@TransducerSelector.containerHandset, true)
                        }
                    } else if (keyCode == KEYCODE_VIDEO_MUTE) { // Video button
                        Log.d(TAG,"Video mute hard button pressed")
                        this@TransducerSelector.uiVideoCallback.invoke()
                    } else if (keyCode == KEYCODE_AUDIO_MUTE) { // Audio button
                        Log.d(TAG,"Audio mute hard button pressed")
                        this@TransducerSelector.uiAudioCallback.invoke()
                    }
                } else if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                    Log.d(TAG,"got DOWN action on ${event.keyCode}")
                    // set to speaker
                    val keyCode = event.keyCode
                    if (keyCode == KEYCODE_CORDLESS_HANDSET_HOOK || keyCode == KEYCODE_WIRED_HANDSET_HOOK) {
                        // performClick runs whichever click listener the speaker entry currently
                        // has. The selection is also set here because the listener installed in
                        // init does not record it.
                        this@TransducerSelector.containerSpeaker.performClick()
                        this@TransducerSelector.currentSelectedTransducer = this@TransducerSelector.containerSpeaker
                        this@TransducerSelector.setEnableTransducer(this@TransducerSelector.containerHandset, false)
                    }
                }
            }
        }

    }

    /**
     * Generates the one-, two- and three-argument constructors that Java callers and layout
     * inflation use.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        // In the layout editor no system services are fetched, so bluetoothManager stays null and
        // the Bluetooth paths are skipped.
        if (!isInEditMode) {
            bluetoothManager =
                    context.applicationContext.getSystemService(
                            Context.BLUETOOTH_SERVICE) as BluetoothManager
        } else {
            bluetoothManager = null
        }

        // Every construction sends a CALL_STATE broadcast with callState ACTIVE and callId
        // Integer.MAX_VALUE.
        context.sendBroadcast(Intent("com.jaltatia.android.deskphoneservices.action.CALL_STATE").putExtra("callState", CallStateReceiver.CSDKCallState.ACTIVE.toString()).putExtra("callId", Integer.MAX_VALUE))

        Log.d(TAG, "INIT called")
        // This must run before any view look-up such as transducer_button or containerSpeaker.
        // Those are looked up among the children it inflates.
        LayoutInflater.from(context).inflate(R.layout.widget_container, this, true)
        mediaButtonReceiver = MediaButtonReceiver()
        // The receiver is registered on the application context, so it has to be unregistered
        // through that same context, as unregisterCallbackAndReceivers does.
        context.applicationContext.registerReceiver(mediaButtonReceiver, IntentFilter(Intent.ACTION_MEDIA_BUTTON))
        isMediaButtonReceiverRegistered = true
        // Any check change, on or off, shows a popup, and only the SDK level chooses which one.
        // Example: API 21 and API 26 or higher get the linear popup, while API 22 to 25 get the
        // grid popup.
        transducer_button!!.setOnCheckedChangeListener { buttonView, isChecked ->
            var sdk_below_22 = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1
            if (sdk_below_22 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LinearTransducerPopup(this).show(transducer_button)
            } else {
                GridTransducerPopup(this).show(transducer_button)
            }
        }

        // These default listeners only route audio. They change neither the badge, the selection
        // nor the stored record.
        if (!isInEditMode) {
            containerSpeaker.setOnClickListener {
                stopBT(false)
                getAudioManager()?.setSpeakerphoneOn(true)
                getAudioManager()?.setBluetoothScoOn(false)
                getAudioManager()?.setParameters("voice_device=Speaker")
            }

            container35Headset.setOnClickListener {
                stopBT(false)
                getAudioManager()?.setParameters("voice_device=WiredHeadset")
            }

            containerHeadset.setOnClickListener {
                stopBT(false)
                getAudioManager()?.setParameters("voice_device=RJ9Headset")
            }

            containerUsbHeadset.setOnClickListener {
                stopBT(false)
                getAudioManager()?.setParameters("voice_device=UsbHeadset")
            }

            containerHandset.setOnClickListener {
                stopBT(false)
                getAudioManager()?.setParameters("voice_device=WiredHandset")
            }

            containerBTHeadset.setOnClickListener {
                // This skips when SCO is already up for this entry. Any other click restarts SCO
                // if the headset has no audio link.
                if (this.isScoStarted && this.currentSelectedTransducer == this.containerBTHeadset) {
                    Log.d(TAG, "SCO already started for BT Headset")
                    return@setOnClickListener
                }

                val importantBtHeadsetProfile = bluetoothHeadsetProfile
                if (importantBtHeadsetProfile == null) {
                    Log.i(TAG, "skipping restoreActiveTransducer as bluetoothHeadsetProfile is still null")
                    return@setOnClickListener
                }

                // The first connected device whose name does not start with "Jaltatia Vantage".
                // When no device qualifies, btDevice and macAddress are null.
                val btDevice = importantBtHeadsetProfile.connectedDevices
                        .firstOrNull { it.name?.startsWith("Jaltatia Vantage") != true }
                val macAddress = btDevice?.address

                val audioConnected = importantBtHeadsetProfile.isAudioConnected(btDevice)
                if (audioConnected != true) {
                    getAudioManager()?.setSpeakerphoneOn(false)
                    getAudioManager()?.setBluetoothScoOn(false)
                    // SCO is forced down before the parameters are set, then turned on and
                    // started, so it comes up on the headset given by macAddress.
                    stopBT(true)
                    Log.d(TAG, "onClick: mac=$macAddress")
                    getAudioManager()?.setParameters("voice_device=BluetoothHeadset")
                    getAudioManager()?.setParameters("active_bt_device=BluetoothHeadset,$macAddress")
                    getAudioManager()?.setBluetoothScoOn(true)
                    startBT(getAudioManager())
                } else {
                    getAudioManager()?.setParameters("voice_device=BluetoothHeadset")
                    getAudioManager()?.setParameters("active_bt_device=BluetoothHeadset,$macAddress")
                }
            }
        }
        // Read only by the provider methods, none of which run during init.
        contentResolver = context.contentResolver

    }

    /**
     * Muted gives an on interval of 1 and an off interval of 0; unmuted gives 0 and 1. Example:
     * sendLEDIntent(AUDIO_MUTE_LED_ID, true) broadcasts that id with on 1 and off 0.
     */
    private fun sendLEDIntent(ledNumber: Int, isMuted: Boolean) {
        Log.d(TAG, "Setting LED " + ledNumber + " State to " + isMuted)
        val onTime = if (isMuted) 1 else 0
        val offTime = if (isMuted) 0 else 1
        val intent = Intent("com.jaltatia.endpoint.platform.LED_CONTROL")
        intent.putExtra("id", ledNumber)
        intent.putExtra("com.jaltatia.endpoint.platform.status_on_time_interval", onTime)
        intent.putExtra("com.jaltatia.endpoint.platform.status_off_time_interval", offTime)
        context.sendBroadcast(intent)
    }

    /**
     * Both mute handlers only drive an LED, and markAsTeared calls them with false.
     */
    override fun onAudioMuteStatusChanged(newState: Boolean) {
        sendLEDIntent(AUDIO_MUTE_LED_ID, newState)
    }

    override fun onVideoMuteStatusChanged(newState: Boolean) {
        sendLEDIntent(VIDEO_MUTE_LED_ID, newState)
    }

    override fun setUIAudioCallback(callback: () -> Unit) {
        uiAudioCallback = callback
    }

    override fun setUIVideoCallback(callback: () -> Unit) {
        uiVideoCallback = callback
    }

    /**
     * Fills the shared companion cache from the application context on the first call by any
     * instance. In edit mode the cache stays null and the lookup is tried again on the next call.
     */
    internal fun getAudioManager(): AudioManager? {
        if (audioManager == null) {
            audioManager = if (!isInEditMode) {
                context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            } else {
                null
            }
        }
        return audioManager
    }

    override fun isScoStarted(): Boolean {
        return isScoStarted
    }

    override fun setScoStarted(value: Boolean) {
        isScoStarted = value
    }

    /**
     * Audio device stored in the VantageConnect provider, with the time it was set and the app that set it.
     */
    data class TransducerRecord(val name: String, val timestamp : Date, val source: String)

    /**
     * Keeps the VantageConnect audio device in step when audio devices are added or removed.
     */
    @RequiresApi(api=Build.VERSION_CODES.M)
    internal fun adjustVantageConnectAudioDevice(devices: Array<out AudioDeviceInfo>?, isAdded: Boolean) {
        /**
         * Keeps the text between the first '=' and the next ','. Example: a reply "key=Name,extra"
         * gives "Name".
         */
        val activeDeviceToken: String? = getAudioManager()?.getParameters("active_device")?.substringAfter('=')?.substringBefore(',')
        val halActiveDeviceToken: String? = getAudioManager()?.getParameters("hal_active_device")?.substringAfter('=')?.substringBefore(',')

        val vcDevice = getVantageConnectAudioDevice()
        /**
         * Maps a device type to the names that setVantageConnectAudioDevice accepts. SCO and A2DP
         * devices are split by product name, and unmapped types become "UNKNOWN_" followed by the
         * type number.
         */
        val takeName: (AudioDeviceInfo) -> String = {
            when (it.type) {
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "Speaker"
                AudioDeviceInfo.TYPE_WIRED_HEADSET -> "WiredHeadset"
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> {
                    if (it.productName == "Jaltatia J100") {
                        "WirelessHandset"
                    } else {
                        "BluetoothHeadset"
                    }
                }
                AudioDeviceInfo.TYPE_USB_HEADSET -> "UsbHeadset"
                // device type reported for the wired handset
                HANDSET -> "WiredHandset"
                else -> "UNKNOWN_${it.type}"
            }
        }

        val devicesNames: List<String>? = devices?.map(takeName)

        Log.d(TAG, "device:" + devicesNames?.first() + " vcDevice:" + vcDevice.name + " active:" + activeDeviceToken + " hal:" + halActiveDeviceToken + " isAdded:" + isAdded)
        /**
         * On add, the stored name is rewritten with this package as the source, but only when
         * another app wrote it. On remove, the record switches to the current active device only
         * if the stored device was among those removed. Both use the name without the address
         * that a connected BT headset carries after ','.
         */
        if (isAdded) {
            if (vcDevice.source != this.javaClass.`package`?.name) {
                // Example: a record written by another package as "BluetoothHeadset,AA:BB" is
                // rewritten as "BluetoothHeadset". That is stored as BLUETOOTH_HEADSET with this
                // package as the source, so the next add leaves it alone.
                setVantageConnectAudioDevice(vcDevice.name.substringBefore(','))
            }
        } else if(devicesNames != null) {
            if (devicesNames.contains(vcDevice.name.substringBefore(','))) {
                // Example: removing a USB headset while the record holds UsbHeadset stores the
                // active_device token instead. A token outside the mapping is stored as SPEAKER.
                setVantageConnectAudioDevice(activeDeviceToken!!)
            }
        }
    }

    /**
     * Writes three values to the provider: the mapped device, the current time in milliseconds and
     * this package's name as the source. A null name, or any name outside the mapping, is stored
     * as SPEAKER.
     */
    internal fun setVantageConnectAudioDevice(audioDevice: String?) {
        val values: ContentValues = ContentValues()

        val vcAudioDevice = when (audioDevice) {
            "Speaker" -> "SPEAKER"
            "WiredHeadset" -> "WIRED_HEADSET"
            "WiredHandset" -> "HANDSET"
            "BluetoothHeadset" -> "BLUETOOTH_HEADSET"
            "UsbHeadset" -> "WIRED_USB_HEADSET"
            "WirelessHandset" -> "WIRELESS_HANDSET"

            "RJ9Headset" -> "RJ9_HEADSET"
            else -> "SPEAKER"
        }
        values.put("audioDevice", vcAudioDevice)
        values.put("audioDeviceTimestamp", Date().time)
        values.put("audioDeviceSource", this.javaClass.`package`!!.name)

        try {
            // Only an IllegalArgumentException from update is caught and logged; the view keeps
            // working without a stored record.
            val result = contentResolver.update(VC_TRANSDUCER_CONTENT_PROVIDER, values, null, null)
            Log.d(TAG,"setVantageProviderTransducer content="+values+" result=" + result)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG,"uri "+ VC_TRANSDUCER_CONTENT_PROVIDER +" does not exist")
        }
    }

    /**
     * Refreshes the entries and clicks the stored one before registering devicesCallback.
     * Registration happens once, and only when the application context is an Application. Below
     * API 23 the method does nothing.
     */
    private fun setTransducersStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            aggregateSetEnableTransducers(true)
            if (context.applicationContext is Application && !isDeviceCallbackRegistered) {
                getAudioManager()!!.registerAudioDeviceCallback(devicesCallback, null)
                isDeviceCallbackRegistered = true
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cleared on every attach, so the first click after attaching is not skipped as a repeat.
        currentSelectedTransducer = null

        setTransducersStatus()

        // move popup container
        this.setOnTouchListener(OnDragTouchListener(this))
    }

    /**
     * Maps the provider's first row back to the names used in this class. With no cursor or no
     * row, and always below API 26, it returns Speaker stamped now with this package as the
     * source.
     */
    private fun getVantageConnectAudioDevice(): TransducerRecord {
        var optAudioDevice: String
        var optTimestamp: Date
        var optSource: String
        // The query overload with a Bundle argument exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val storedAudioDevice = contentResolver.query(VC_TRANSDUCER_CONTENT_PROVIDER, null, null, null)
            if (storedAudioDevice != null && storedAudioDevice!!.moveToFirst()) {
                val storedName: String? = storedAudioDevice!!.getString(VC_TRANSDUCER_CONTENT_COLUMN_TRANSDUCER_NAME_ID)
                when (storedName) {
                    "SPEAKER" -> optAudioDevice = "Speaker"
                    "WIRED_HEADSET" -> optAudioDevice = "WiredHeadset"
                    "RJ9_HEADSET" -> optAudioDevice = "RJ9Headset"
                    "HANDSET" -> optAudioDevice = "WiredHandset"
                    "BLUETOOTH_HEADSET" -> {
                        // A BLUETOOTH_HEADSET record gains the address of the first connected
                        // device whose name lacks "Jaltatia Vantage". Example:
                        // "BluetoothHeadset,AA:BB", or plain "BluetoothHeadset" when no such
                        // device exists.
                        val macBT = this.bluetoothHeadsetProfile?.connectedDevices
                                ?.map { Pair(it.name, it.address) }
                                ?.firstOrNull { it.first?.contains("Jaltatia Vantage") != true }

                        Log.d(TAG,"found BT name:${macBT?.first} with mac:${macBT?.second}")
                        optAudioDevice = "BluetoothHeadset" + if(macBT?.second == null) "" else ","+macBT?.second
                    }

                    "WIRED_USB_HEADSET" -> optAudioDevice = "UsbHeadset"
                    "WIRELESS_HANDSET" -> optAudioDevice = "WirelessHandset"
                    else -> optAudioDevice = "Speaker"
                }
                optTimestamp = Date(storedAudioDevice.getLong(VC_TRANSDUCER_CONTENT_COLUMN_CHANGE_TIMESTAMP_ID))
                optSource = storedAudioDevice.getString(VC_TRANSDUCER_CONTENT_COLUMN_CHANGE_SOURCE_ID)
                storedAudioDevice.close()
                Log.d(TAG,"getVantageConnectAudioDevice name="+optAudioDevice+" timestamp="+optTimestamp+" source="+optSource)
                // a wired handset reported while the cradle type is "2" is really the BT handset
                if(optAudioDevice == "WiredHandset" && SystemPropertiesProxy.get("jaltatia.audio.cradle.type", "0") == "2") {
                    Log.w(TAG, "$optSource lied to us, as connected handset is BT and NOT Wired, adjusting to BT handset")
                    optAudioDevice = "WirelessHandset"
                    // The changed source no longer equals the package name. The next device add in
                    // adjustVantageConnectAudioDevice therefore rewrites the record as
                    // WirelessHandset.
                    optSource += " (fixed)"
                }
            } else {
                storedAudioDevice?.close()
                optAudioDevice = "Speaker"
                optTimestamp = Date()
                optSource = TransducerSelector::class.java.`package`!!.name
            }
        } else {
            optAudioDevice = "Speaker"
            optTimestamp = Date()
            optSource = TransducerSelector::class.java.`package`!!.name
        }
        return TransducerRecord(optAudioDevice, optTimestamp, optSource)
    }

    /**
     * Re-applies the routing for the stored device, touching only AudioManager and SCO state, not
     * the badge, the selection or the record. A name outside these cases does nothing.
     */
    override fun restoreActiveTransducer() {
        Log.i(TAG,"entered restoreActiveTransducer")
        var currentVCAudioDevice = getVantageConnectAudioDevice().name
        // The address suffix is dropped for matching but kept in the variable for the BT headset
        // branch.
        when (currentVCAudioDevice.substringBefore(',')) {
            "Speaker" -> {
                stopBT(false)
                getAudioManager()?.setSpeakerphoneOn(true)
                getAudioManager()?.setBluetoothScoOn(false)
                getAudioManager()?.setParameters("voice_device=Speaker")
            }
            "WiredHeadset" -> {
                stopBT(false)
                getAudioManager()!!.setParameters("voice_device=WiredHeadset")
            }
            "RJ9Headset" -> {
                stopBT(false)
                getAudioManager()!!.setParameters("voice_device=RJ9Headset")
            }
            "UsbHeadset" -> {
                stopBT(false)
                getAudioManager()?.setParameters("voice_device=UsbHeadset")
            }
            "WiredHandset" -> {
                stopBT(false)
                getAudioManager()!!.setParameters("voice_device=WiredHandset")
            }
            "BluetoothHeadset" -> {
                if (this.isScoStarted && this.currentSelectedTransducer == this.containerBTHeadset) {
                    Log.d(TAG, "SCO already started for BT Headset")
                    return
                }

                val importantBtHeadsetProfile = bluetoothHeadsetProfile
                if (importantBtHeadsetProfile == null) {
                    Log.i(TAG, "skipping restoreActiveTransducer as bluetoothHeadsetProfile is still null")
                    return
                }

                // Picks the first connected device not named exactly "Jaltatia Vantage".
                val btDevice = importantBtHeadsetProfile
                        .connectedDevices
                        ?.firstOrNull { it.name != "Jaltatia Vantage" }

                val audioConnected = importantBtHeadsetProfile.isAudioConnected(btDevice)
                // Example: "BluetoothHeadset,AA:BB" leaves "AA:BB" for the active_bt_device
                // parameter.
                currentVCAudioDevice = currentVCAudioDevice.substringAfter(',')

                if (audioConnected != true) {
                    getAudioManager()?.setSpeakerphoneOn(false)
                    getAudioManager()?.setBluetoothScoOn(false)
                    this.stopBT(true)
                    Log.d(TAG, "restoreActiveTransducer: mac=$currentVCAudioDevice")
                    getAudioManager()?.setParameters("voice_device=BluetoothHeadset")
                    getAudioManager()?.setParameters("active_bt_device=BluetoothHeadset,$currentVCAudioDevice")
                    getAudioManager()?.setBluetoothScoOn(true)
                    startBT(getAudioManager())
                } else {
                    getAudioManager()?.setParameters("voice_device=BluetoothHeadset")
                    getAudioManager()?.setParameters("active_bt_device=BluetoothHeadset,$currentVCAudioDevice")
                }
            }
            "WirelessHandset" -> {
                if (this.isScoStarted && this.currentSelectedTransducer == this.containerHandset) {
                    Log.d(TAG, "SCO already started for BT Handset")
                    return
                }

                // this.bluetoothHeadsetProfile will be null on Application start as it's not yet ready
                val importantBtHeadsetProfile = bluetoothHeadsetProfile
                // While the proxy is unbound this is null, which takes the start path.
                val audioConnected = importantBtHeadsetProfile
                        ?.isAudioConnected(importantBtHeadsetProfile.connectedDevices?.firstOrNull { it.name == "Jaltatia Vantage" })
                if (audioConnected != true) {
                    getAudioManager()?.setSpeakerphoneOn(false)
                    getAudioManager()?.setBluetoothScoOn(false)
                    // The forced stop runs only when SCO is flagged as running, so the count is
                    // not lowered for a link that is down.
                    if (this.isScoStarted) {
                        this.stopBT(true)
                    }
                    getAudioManager()?.setParameters("voice_device=WirelessHandset")
                    getAudioManager()?.setParameters("active_bt_device=WirelessHandset")
                    getAudioManager()?.setBluetoothScoOn(true)
                    this.startBT(getAudioManager())
                } else {
                    getAudioManager()?.setParameters("voice_device=WirelessHandset")
                    getAudioManager()?.setParameters("active_bt_device=WirelessHandset")
                }
            }
        }
    }

    /**
     * Starts Bluetooth SCO when no BT audio is connected yet and counts the start requests.
     */
    internal fun startBT(audioManager: AudioManager?) {
        val importantBtHeadsetProfile = bluetoothHeadsetProfile
        val audioConnected = importantBtHeadsetProfile?.connectedDevices
                ?.any { importantBtHeadsetProfile?.isAudioConnected(it) ?: false }
        // Starts only when no start is outstanding and no connected device has audio. With an
        // unbound proxy, audioConnected is null: the count rises but SCO is not started. Example:
        // count 0 with all devices idle starts SCO and makes the count 1, and a second call just
        // logs.
        if (btStartCounter <= 0 && audioConnected != true) {
            if (audioConnected == false) {
                // When the mode is not IN_COMMUNICATION, this call switches the mode and then
                // starts SCO and counts it. Without an audio manager it returns without counting.
                if (audioManager == null || audioManager.mode != AudioManager.MODE_IN_COMMUNICATION) {
                    Log.d(TAG, "startBT : audio mode was not IN_COMMUNICATION(${audioManager?.mode}) adjusting")
                    audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
                    audioManager?.startBluetoothSco() ?: return
                } else {
                    Log.d(TAG, "startBT : sco is off really start")
                    audioManager.startBluetoothSco()
                }
            }
            btStartCounter++
            Log.d(TAG, "startBT count=$btStartCounter")
        } else {
            Log.d(TAG, "startBT already started count=$btStartCounter")
        }
    }

    /**
     * Enables each entry from the current input devices and the Bluetooth state, then, when
     * updateStatus is true, clicks the stored device's entry. If Bluetooth is on but no proxy is
     * bound yet, it only requests the proxy and returns. The connect callback then runs this
     * method again, followed by restoreActiveTransducer.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    internal fun aggregateSetEnableTransducers(updateStatus: Boolean) {
        val arrayOfAudioDeviceInfo = if (!isInEditMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only input devices are listed, so each presence check depends on a device's input
            // side.
            getAudioManager()!!.getDevices(AudioManager.GET_DEVICES_INPUTS)
        } else {
            arrayOf()
        }
        val adapter = bluetoothManager?.adapter
        if (adapter != null && adapter!!.isEnabled) {
            if (bluetoothHeadsetProfile == null) {
                adapter!!.getProfileProxy(context, object : BluetoothProfile.ServiceListener {
                    override fun onServiceDisconnected(profile: Int) {
                        Log.d(TAG, "BT HEADSET Proxy disconnected")
                        bluetoothHeadsetProfile = null
                    }

                    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                        Log.d(TAG, "BT HEADSET Proxy connected")
                        bluetoothHeadsetProfile = proxy as BluetoothHeadset
                        // The flag is true when any connected device already has an audio link.
                        isScoStarted = bluetoothHeadsetProfile
                                ?.connectedDevices
                                ?.any { bluetoothHeadsetProfile?.isAudioConnected(it) ?: false } ?: false

                        aggregateSetEnableTransducers(true)
                        restoreActiveTransducer()
                    }
                }, BluetoothProfile.HEADSET)
                return
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The speaker and RJ9 entries are never disabled here.
            setEnableTransducer(container35Headset, isTransducerPresent(arrayOfAudioDeviceInfo, *intArrayOf(AudioDeviceInfo.TYPE_WIRED_HEADSET)))

            // On API 23 to 25 a present USB headset leaves the entry's state unchanged, because
            // the enabling call is limited to API 26.
            if (isTransducerPresent(arrayOfAudioDeviceInfo, *intArrayOf(AudioDeviceInfo.TYPE_USB_HEADSET))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    setEnableTransducer(containerUsbHeadset, true, getTransducerName(arrayOfAudioDeviceInfo, AudioDeviceInfo.TYPE_USB_HEADSET))
                }
            } else {
                setEnableTransducer(containerUsbHeadset, false)
            }
        }

        val importantBtHeadsetProfile = bluetoothHeadsetProfile
        // The BT headset entry is enabled and labelled with the first connected device whose name
        // does not start with "Jaltatia J100".
        val btDevice = importantBtHeadsetProfile?.connectedDevices
                ?.find {
                    !it.name.startsWith("Jaltatia J100")
                }

        if(btDevice != null) {
            setEnableTransducer(containerBTHeadset, true, btDevice.name)
        } else {
            setEnableTransducer(containerBTHeadset, false)
        }

        val bt_hs_connected = bluetoothHeadsetProfile?.let { isConnectedBTHandsetDevice(it) } ?: false
        // The handset entry is enabled only while this property is true and either a J100 BT
        // handset or a device of the HANDSET type is present. Example: property true with neither
        // present gives a disabled entry.
        val hs_hook_up = SystemPropertiesProxy.getBoolean("jaltatia.audio.hookswitch.state", false)
        // device type 24 is reported for the wired handset
        setEnableTransducer(containerHandset, hs_hook_up and (bt_hs_connected or isTransducerPresent(arrayOfAudioDeviceInfo, HANDSET)))

        // Despite its name, this value comes from the provider record.
        val halActiveDevice = getVantageConnectAudioDevice().name
        Log.d(TAG, "halActiveDevice=$halActiveDevice")
        // An entry is clicked only when it is enabled and updateStatus is true. An empty name goes
        // to the speaker if enabled, and any unmatched name clicks the speaker with no enabled
        // check.
        when(halActiveDevice.substringBefore(",")) {
            "Speaker" -> {
                if (containerSpeaker.isEnabled && updateStatus) {
                    containerSpeaker.performClick()
                }
            }
            "WiredHeadset" -> {
                if (container35Headset.isEnabled && updateStatus) {
                    container35Headset.performClick()
                }
            }
            "RJ9Headset" -> {
                if (containerHeadset.isEnabled && updateStatus) {
                    containerHeadset.performClick()
                }
            }
            "" -> {
                if (containerSpeaker.isEnabled && updateStatus) {
                    containerSpeaker.performClick()
                }
            }
            "UsbHeadset" -> {
                if (containerUsbHeadset.isEnabled && updateStatus) {
                    containerUsbHeadset.performClick()
                }
            }
            "WirelessHandset" -> {
                if (containerHandset.isEnabled && updateStatus) {
                    containerHandset.performClick()
                }
            }
            "WiredHandset" -> {
                if (containerHandset.isEnabled && updateStatus) {
                    containerHandset.performClick()
                }
            }
            "BluetoothHeadset" -> {
                if (containerBTHeadset.isEnabled && updateStatus) {
                    containerBTHeadset.performClick()
                }
            }
            else -> {
                if (updateStatus) {
                    containerSpeaker.performClick()
                }
            }
        }
    }

    /**
     * Returns the product name of the first device of the given type that is not named "Jaltatia
     * J100". It returns null when none exists and "" below API 23.
     */
    private fun getTransducerName(arrayOfAudioDeviceInfo: Array<AudioDeviceInfo>?, type: Int): CharSequence? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            arrayOfAudioDeviceInfo
                    ?.find {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && it.type == type && it.productName != "Jaltatia J100"
                    }
                    ?.productName
        } else {
            ""
        }
    }

    /**
     * Enables or disables the container and all its children. With a non-empty name, each
     * TextView's text is saved in its tag and replaced by the name; a later disable without a name
     * restores a saved String tag. Example: text "A" with name "B" gives tag "A" and text "B";
     * disabling later shows "A" again.
     */
    private fun setEnableTransducer(container: LinearLayout, isEnabled: Boolean, name: CharSequence? = "") {
        container.isEnabled = isEnabled
        container.children.forEach { child ->
            child.isEnabled = isEnabled

            if (!name.isNullOrEmpty() && child is TextView) {
                child.tag = child.text
                child.text = name
            } else if (child is TextView) {
                if (child.tag is String && !isEnabled) {
                    child.text = child.tag as String
                }
            }
        }
    }

    /**
     * True when any device has one of the given types and a product name not starting with
     * "Jaltatia J100".
     */
    private fun isTransducerPresent(arrayOfAudioDeviceInfo: Array<AudioDeviceInfo>, vararg type: Int): Boolean {
        return arrayOfAudioDeviceInfo
                .count { type.contains(it.type)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !it.productName.startsWith("Jaltatia J100") } > 0
    }

    /**
     * Tears down in order: device callback, media button receiver, SCO, then the headset proxy.
     * keepBT true skips only the unforced stopBT; SCO routing is still turned off and the proxy
     * closed.
     */
    override fun unregisterCallbackAndReceivers(keepBT: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getAudioManager()?.unregisterAudioDeviceCallback(devicesCallback)
        }
        isDeviceCallbackRegistered = false

        if (isMediaButtonReceiverRegistered) {
            try {
                context.applicationContext.unregisterReceiver(mediaButtonReceiver)
                Log.d(TAG, "unregisterCallbackAndReceivers")
            } catch (iae: IllegalArgumentException) {
                Log.e(TAG,"failed to unregister receiver although it was marked as registered "+iae.message)
            } finally {
                isMediaButtonReceiverRegistered = false
            }
        }

        if (!keepBT) {
            this.stopBT(false)
        }
        getAudioManager()?.setBluetoothScoOn(false)
        if (bluetoothHeadsetProfile != null) {
            bluetoothManager?.adapter?.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadsetProfile)
            // Once the proxy is nulled, the next aggregateSetEnableTransducers requests a new one.
            bluetoothHeadsetProfile = null
        }
    }

    override fun registerCallbackAndReceivers() {
        Log.d(TAG,"about to registerCallbackAndReceivers")
        // This returns at once while the device callback flag is set. The receiver is therefore
        // registered again only together with the callback.
        if (isDeviceCallbackRegistered) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getAudioManager()?.registerAudioDeviceCallback(devicesCallback, null)
        }
        isDeviceCallbackRegistered = true

        if (!isMediaButtonReceiverRegistered) {

            context.applicationContext.registerReceiver(mediaButtonReceiver, IntentFilter(Intent.ACTION_MEDIA_BUTTON))
            isMediaButtonReceiverRegistered = true
            Log.d(TAG, "registerCallbackAndReceivers")

        }
    }

    /**
     * Stores the hang-up action, registers the callback and receiver, refreshes the entries and
     * clicks the stored one, and shows the view only when isVantage is true. The callback is
     * already flagged by then, so setTransducersStatus does not register it a second time.
     */
    override fun markAsEstablished(onHangupConfirmed: () -> Unit) {
        endConference = onHangupConfirmed
        registerCallbackAndReceivers()

        setTransducersStatus()

        if(isVantage) {
            this.visibility = View.VISIBLE
        }
    }

    /**
     * The mute LEDs are switched off first, then everything is unregistered with an unforced
     * Bluetooth stop.
     */
    override fun markAsTeared() {
        onAudioMuteStatusChanged(false)//kill the audio mute LED right now
        onVideoMuteStatusChanged(false)//kill the video mute LED right now
        unregisterCallbackAndReceivers(false)
    }

    /**
     * With force it always calls stopBluetoothSco, clears the flag and lowers the count by one
     * unless it is zero. Without force it calls stopBluetoothSco only when a start is outstanding
     * or a device has audio.
     */
    internal fun stopBT(force: Boolean) {

        if (force) {
            getAudioManager()!!.stopBluetoothSco()
            isScoStarted = false
            btStartCounter -= if (btStartCounter == 0) 0 else 1
            Log.d(TAG, "stopBT stopped count=$btStartCounter")
            return
        }

        val importantBtHeadsetProfile = bluetoothHeadsetProfile
        val audioConnected = importantBtHeadsetProfile?.connectedDevices
                ?.any { importantBtHeadsetProfile?.isAudioConnected(it) ?: false }
        if (btStartCounter <= 0 && audioConnected != true) {
            Log.d(TAG, "stopBT: BT already stopped $audioConnected")
            btStartCounter -= if (btStartCounter == 0) 0 else 1
            isScoStarted = false
            return
        } else {
            getAudioManager()!!.stopBluetoothSco()
            btStartCounter--
            Log.d(TAG, "stopBT stopped count=$btStartCounter")
            // Example: a count of 2 drops to 1 and the flag stays true; a count of 1 drops to 0
            // and the flag clears.
            isScoStarted = if (btStartCounter <= 0) false else true
        }
    }

    /**
     * Updates only the badge and the selected entry for a name, leaving routing and the record
     * alone. Unknown names change nothing.
     */
    override fun setTransducerUI(transducerName: String) {
        when(transducerName) {
            "RJ9Headset" -> {
                this.selected_transducer.background = if (context != null) context.getDrawable(R.drawable.pc_headset) else null
                currentSelectedTransducer = container35Headset
            }
            "Speaker" -> {
                this.selected_transducer.background = if (context != null) context.getDrawable(R.drawable.pc_off_hook) else null
                currentSelectedTransducer = containerSpeaker
            }
            "WiredHeadset" -> {
                this.selected_transducer.background = if (context != null) context.getDrawable(R.drawable.pc_35mm) else null
                currentSelectedTransducer = container35Headset
            }
            "UsbHeadset" -> {
                this.selected_transducer.background = if (context != null) context.getDrawable(R.drawable.pc_usb_headset) else null
                currentSelectedTransducer = containerUsbHeadset
            }
            "WiredHandset",
            "WirelessHandset" -> {
                this.selected_transducer.background = if (context != null) context.getDrawable(R.drawable.pc_handset) else null
                currentSelectedTransducer = containerHandset
            }
            "BluetoothHeadset" -> {
                this.selected_transducer.background = if (context != null) context.getDrawable(R.drawable.pc_bluetooth) else null
                currentSelectedTransducer = containerBTHeadset
            }
        }
    }
}
