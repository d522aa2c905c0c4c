/*
 * Exercises TransducerSelector under Robolectric with two helpers: a shadow AudioManager that
 * normalises setParameters input so getParameter can read back voice_device, and a content
 * provider keeping one VantageConnect row in memory. The tests pick devices through the selector's
 * popup and views, send call-state and media-button broadcasts, and check the routing parameter,
 * LED and call broadcasts, the stored audio device, the audio mode, the SCO start count and
 * receiver registration. TransducerSelector keeps its audio manager and SCO counter in static
 * state, so a @Before step resets them for every test.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.MatrixCursor
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton
import com.jaltatia.spaces.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowLooper

/** Android takes "key=value" for AudioManager.setParameters; Robolectric's shadow wants a closing ';'. */
@Implements(AudioManager::class)
class DeskPhoneAudioManager : ShadowAudioManager() {
    /**
     * Removes one trailing ';' if present and appends one, so "voice_device=Speaker" and
     * "voice_device=Speaker;" both reach the shadow as the latter.
     */
    @Implementation
    override fun setParameters(keyValuePairs: String) = super.setParameters(keyValuePairs.removeSuffix(";") + ";")
}

/** The desk phone's VantageConnect record of the audio device, as the app that wrote it last left it. */
class VantageConnectTransducers : ContentProvider() {
    /**
     * The single row that query returns and update replaces, in the cursor's column order: device,
     * timestamp, writing package.
     */
    var row = arrayOf<Any?>("BLUETOOTH_HEADSET", 0L, "com.jaltatia.android.deskphoneservices")
    override fun onCreate() = true
    /**
     * Returns a new cursor holding just this row, whatever the uri, projection, selection or sort
     * order.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
        MatrixCursor(arrayOf("audioDevice", "audioDeviceTimestamp", "audioDeviceSource")).apply { addRow(row) }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        // Ignores the selection and overwrites the whole row from the values, reporting one row
        // changed; a key missing from the values leaves null in its column, and null values throw
        // at !!.
        row = arrayOf(values!!.getAsString("audioDevice"), values.getAsLong("audioDeviceTimestamp"), values.getAsString("audioDeviceSource"))
        return 1
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeskPhoneAudioManager::class])
class TransducerSelectorTest {
    /**
     * getApplication returns the current test's application, and both fields are set per test
     * instance, so each test reads its own AudioManager.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val audio = shadowOf(app.getSystemService(Context.AUDIO_SERVICE) as AudioManager)

    /** The selector's companion outlives each test's application: forget its audio manager and SCO count. */
    @Before
    fun forgetTheLastTestsAudioState() {
        TransducerSelector.audioManager = null
        TransducerSelector.btStartCounter = 0
    }

    @Test
    fun pickingATransducerRoutesTheCallAudio() {
        // a desk phone with its built-in microphone and speaker
        audio.setInputDevices(listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_MIC).build()))
        // With only a built-in microphone and speaker present and no stored device, Speaker is the
        // expected route.
        audio.setOutputDevices(listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The selector is a View and is set as the activity's content, so it is attached to a
        // window before its button opens a popup.
        val selector = TransducerSelector(activity)
        activity.setContentView(selector)
        // The assertion right after reads the voice_device parameter set once the call is marked
        // established; the empty lambda is the callback argument.
        selector.markAsEstablished {}
        // nothing stored by the desk phone yet: the speaker
        assertEquals("Speaker", audio.getParameter("voice_device"))

        selector.findViewById<ToggleButton>(R.id.transducer_button).performClick()
        // Robolectric records the latest PopupWindow shown; its content view holds one TextView
        // per entry, and single fails if the RJ9 headset label is absent or appears twice.
        val entries = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        val headset = (0 until entries.childCount).map { entries.getChildAt(it) as TextView }
            .single { it.text == app.getString(R.string.transducer_rj9_headset_core) }
        headset.performClick()

        assertEquals("RJ9Headset", audio.getParameter("voice_device"))
        selector.markAsTeared()
    }

    @Test
    fun callStateAndLedBroadcasts() {
        var ended = 0
        // Counts each call-end callback of a receiver registered for the desk-phone call-state
        // action.
        app.registerReceiver(CallStateReceiver { ended++ }, IntentFilter(DESKPHONESERVICES_ACTION_CALL_STATE))
        fun callState(state: CallStateReceiver.CSDKCallState, id: Int) = app.sendBroadcast(Intent(DESKPHONESERVICES_ACTION_CALL_STATE)
            .putExtra(DESKPHONESERVICES_KEY_CALL_STATE_EXTRA, state.toString()).putExtra(DESKPHONESERVICES_KEY_CALL_ID_EXTRA, id))

        // a desk-phone call going active ends the meeting; the selector's own broadcast does not
        val selector = TransducerSelector(app)
        callState(CallStateReceiver.CSDKCallState.ACTIVE, 7)
        // Broadcasts are delivered on the main looper, so it is idled before counting.
        ShadowLooper.idleMainLooper()
        assertEquals(1, ended)

        selector.onAudioMuteStatusChanged(true)
        // last picks the newest LED control broadcast, the one sent for the mute change.
        val led = shadowOf(app).broadcastIntents.last { it.action == "com.jaltatia.endpoint.platform.LED_CONTROL" }
        assertEquals(AUDIO_MUTE_LED_ID, led.getIntExtra("id", 0))
        assertEquals(1, led.getIntExtra("com.jaltatia.endpoint.platform.status_on_time_interval", -1))
        // Some broadcast carried the selector's own call id, yet the count checked above stayed at
        // 1.
        assertTrue(shadowOf(app).broadcastIntents.any { it.getIntExtra(DESKPHONESERVICES_KEY_CALL_ID_EXTRA, 0) == DESKPHONESERVICES_KEY_CALL_ID_VALUE })
    }

    @Test
    fun bluetoothHeadsetStoredByAnotherAppStaysStoredWhenADeviceIsAdded() {
        // Registers the provider under the authority the selector uses and keeps the instance, so
        // its row can be read directly.
        val stored = Robolectric.setupContentProvider(VantageConnectTransducers::class.java, VC_TRANSDUCER_CONTENT_PROVIDER.authority)
        // BLUETOOTH_CONNECT is granted so the selector may read the connected device and its name.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val headset = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(headset).setName("Office Headset")
        val selector = TransducerSelector(app)
        // A BluetoothHeadset created through Robolectric without its constructor, whose shadow
        // reports the headset as connected, is handed to the selector as its headset profile.
        selector.bluetoothHeadsetProfile = Shadow.newInstanceOf(BluetoothHeadset::class.java).also { shadowOf(it).addConnectedDevice(headset) }

        // Reports a Bluetooth SCO device with true as the second argument; afterwards the stored
        // device must still read BLUETOOTH_HEADSET.
        selector.adjustVantageConnectAudioDevice(arrayOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build()), true)

        // Column 0 of the row is audioDevice.
        assertEquals("BLUETOOTH_HEADSET", stored.row[0])
    }

    @Test
    fun pickingTheBluetoothHeadsetOutsideCommunicationModeStartsSco() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val headset = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice("00:11:22:33:44:55")
        val selector = TransducerSelector(app)
        selector.bluetoothHeadsetProfile = Shadow.newInstanceOf(BluetoothHeadset::class.java).also { shadowOf(it).addConnectedDevice(headset) }

        // No call is established here; clicking the headset entry must switch the mode to
        // MODE_IN_COMMUNICATION and start SCO.
        selector.findViewById<View>(R.id.containerBTHeadset).performClick()

        assertEquals(AudioManager.MODE_IN_COMMUNICATION, selector.getAudioManager()!!.mode)
        // @Before reset the counter to 0, so 1 means exactly one SCO start.
        assertEquals(1, TransducerSelector.btStartCounter)
    }

    @Test
    fun handsetKeyPressAfterTheWiredHandsetSelectsTheSpeaker() {
        val selector = TransducerSelector(app)
        // Sends a media-button broadcast carrying a key event with the given action and code.
        fun key(action: Int, code: Int) = app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, code)))
        key(KeyEvent.ACTION_UP, KEYCODE_WIRED_HANDSET_HOOK)
        key(KeyEvent.ACTION_DOWN, KEYCODE_CORDLESS_HANDSET_HOOK)
        // Idling delivers both key broadcasts, the wired hook release and then the cordless hook
        // press, to the selector's receiver before the selection is read.
        ShadowLooper.idleMainLooper()

        assertEquals(selector.findViewById<View>(R.id.containerSpeaker), selector.currentSelectedTransducer)
    }

    @Test
    fun eachTornDownSelectorUnregistersItsMediaButtonReceiver() {
        // Two selectors each register their own media-button receiver.
        val first = TransducerSelector(app)
        val second = TransducerSelector(app)
        first.markAsTeared()
        second.markAsTeared()

        // Tearing both down must leave no receiver, so each selector has to unregister the one it
        // registered.
        assertFalse(shadowOf(app).hasReceiverForIntent(Intent(Intent.ACTION_MEDIA_BUTTON)))
    }
}
