/*
 * Holds the constants shared by the library. They cover package and component names, the
 * call-state broadcast action and extras, and the transducer names compared against the HAL's
 * active device. They also cover hardware key codes, LED ids, the transducer content-provider
 * columns and URI, and preference keys.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.content.ComponentName
import android.net.Uri

// shared

const val PROPERTY_HOOKSWITCH_STATE = "jaltatia.audio.hookswitch.state"
const val KEY_SHOW_HINT = "show_hint"
const val VC_PACKAGE = "com.jaltatia.android.vantage.basic"
/**
 * Builds the component "com.jaltatia.android.vantage.basic.Calendar" inside VC_PACKAGE.
 */
val VC_CALENDAR_COMPONENT = ComponentName(VC_PACKAGE, "$VC_PACKAGE.Calendar")
const val JALTATIA_VANTAGE: String = "Jaltatia Vantage"
const val VANTAGE_WIRELESS_HANDSET_NAME = "Jaltatia J100"

// call state constants
const val DESKPHONESERVICES_ACTION_CALL_STATE = "com.jaltatia.android.deskphoneservices.action.CALL_STATE"
/**
 * The extra's value is a CSDKCallState name and is parsed with enumValueOf.
 */
const val DESKPHONESERVICES_KEY_CALL_STATE_EXTRA = "callState"
const val DESKPHONESERVICES_KEY_CALL_ID_EXTRA = "callId"
/**
 * Call id that CallStateReceiver treats as its own broadcast, skipping ACTIVE, CONFERENCE_STARTED
 * and ENDED. A missing id defaults to -1, which cannot match it.
 */
const val DESKPHONESERVICES_KEY_CALL_ID_VALUE = Int.MAX_VALUE


// audio transducer constants

const val AUDIO_DEVICE_WIRED_HANDSET = "WiredHandset"
/**
 * The transducer strings are compared exactly and case-sensitively with the first entry of
 * hal_active_device.
 */
const val AUDIO_DEVICE_WIRED_HEADSET = "WiredHeadset"
const val AUDIO_DEVICE_SPEAKER = "Speaker"
const val AUDIO_DEVICE_RJ9_HEADSET = "RJ9Headset"
const val AUDIO_DEVICE_USB_DEVICE_HEADSET = "UsbHeadset"
/**
 * Together with the Bluetooth headset name and the wired handset name, this is a name accepted on
 * SCO connect.
 */
const val AUDIO_DEVICE_BLUETOOTH_SCO_HANDSET = "WirelessHandset"
const val AUDIO_DEVICE_BLUETOOTH_SCO_HEADSET = "BluetoothHeadset"

// hardware buttons keycodes
const val ANDROID_KEYCODE_FLASH = 285
const val ANDROID_KEYCODE_REDIAL = 286
const val KEYCODE_REJECT = 287
const val KEYCODE_CORDLESS_HANDSET_HOOK = 1000
const val KEYCODE_WIRED_HANDSET_HOOK = 1001
const val KEYCODE_WIRED_HEADSET_HOOK = 1002
const val KEYCODE_USB_HEADSET_HOOK = 1007
const val KEYCODE_AUDIO_MUTE = 1006
const val KEYCODE_VIDEO_MUTE = 1005

// audio devices constants
const val AUDIO_MUTE_LED_ID = 3
const val VIDEO_MUTE_LED_ID = 4

// vantage transducer constants
const val VC_TRANSDUCER_CONTENT_COLUMN_TRANSDUCER_NAME_ID = 0
/**
 * Each column has an index (0, 1, 2) paired with a string key. Both must describe the same column.
 */
const val VC_TRANSDUCER_CONTENT_COLUMN_TRANSDUCER_NAME_KEY = "audioDevice"
const val VC_TRANSDUCER_CONTENT_COLUMN_CHANGE_TIMESTAMP_ID = 1
const val VC_TRANSDUCER_CONTENT_COLUMN_CHANGE_TIMESTAMP_KEY = "audioDeviceTimestamp"
const val VC_TRANSDUCER_CONTENT_COLUMN_CHANGE_SOURCE_ID = 2
const val VC_TRANSDUCER_CONTENT_COLUMN_CHANGE_SOURCE_KEY = "audioDeviceSource"
/**
 * Content URI for the current transducer row.
 */
val VC_TRANSDUCER_CONTENT_PROVIDER: Uri = Uri.parse("content://com.jaltatia.android.vantage.basic.transducers/current")

// shared preferences
const val VC_PREF = "vc_pref"

/**
 * Keys for the hardware mute buttons.
 */
const val VC_HARD_BUTTON_AUDIO_MUTE = "vc_audio_mute"
const val VC_HARD_BUTTON_VIDEO_MUTE = "vc_video_mute"
