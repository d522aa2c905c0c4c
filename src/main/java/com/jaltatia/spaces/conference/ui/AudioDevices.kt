/*
 * Maps an AudioDevice's androidType to what the UI shows for it: a localized label and three sets
 * of icon drawables for different screens. The type can be a platform AudioDeviceInfo type, one of
 * the VANTAGE_ constants or TYPE_AUDIO_OFF. Each function is a single when over androidType with a
 * fallback for unlisted types, so a new device type needs a branch in each of the four public
 * functions. Bluetooth labels go through getLocalizedHandsetBTType, which may keep the device's
 * own name.
 */
package com.jaltatia.spaces.conference.ui

import android.content.res.Resources
import android.media.AudioDeviceInfo
import androidx.annotation.DrawableRes
import com.jaltatia.spaces.R
import com.jaltatia.spaces.platform.AudioDevice
import com.jaltatia.spaces.platform.NougatAudioDeviceInfo
import com.jaltatia.spaces.platform.TYPE_AUDIO_OFF
import com.jaltatia.spaces.platform.VANTAGE_BLUETOOTH_HANDSET
import com.jaltatia.spaces.platform.VANTAGE_BLUETOOTH_HEADSET
import com.jaltatia.spaces.platform.VANTAGE_RJ9_HEADSET
import com.jaltatia.spaces.platform.VANTAGE_SPEAKER
import com.jaltatia.spaces.platform.VANTAGE_USB_HEADSET
import com.jaltatia.spaces.platform.VANTAGE_WIRED_HANDSET
import com.jaltatia.spaces.platform.VANTAGE_WIRED_HEADSET

/**
 * Returns the [AudioDevice]'s localized string for UI.
 * Devices are matched by their raw androidType value; -1 means audio off.
 */
fun AudioDevice.getLocalizedString(resources: Resources): String {
    // Several types share a label: the built-in speaker and VANTAGE_SPEAKER both read as speaker,
    // and wired, VANTAGE_WIRED and VANTAGE_RJ9 headsets all read as headset. TYPE_WIRED_HEADPHONES
    // and TYPE_USB_HEADSET have no branch here, so their label is nativeName even though the icon
    // functions give them headset icons.
    val localizedString: String = when (androidType) {
        TYPE_AUDIO_OFF -> resources.getString(R.string.audio_off)
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> resources.getString(R.string.earpiece)
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, VANTAGE_SPEAKER -> resources.getString(R.string.speaker)
        AudioDeviceInfo.TYPE_WIRED_HEADSET, VANTAGE_WIRED_HEADSET -> resources.getString(R.string.headset)
        VANTAGE_RJ9_HEADSET -> resources.getString(R.string.headset)
        VANTAGE_USB_HEADSET -> resources.getString(R.string.select_audio_dev_usb_headset)
        VANTAGE_WIRED_HANDSET, VANTAGE_BLUETOOTH_HANDSET -> resources.getString(R.string.select_audio_dev_handset)
        // Platform Bluetooth SCO and A2DP devices and VANTAGE_BLUETOOTH_HEADSET take the Bluetooth
        // path; any other unlisted type shows its nativeName unchanged.
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, VANTAGE_BLUETOOTH_HEADSET -> this.getLocalizedHandsetBTType(
            resources
        )
        else -> nativeName
    }

    return localizedString
}

/**
 * Returns the localized string for a Bluetooth device.
 * A Nougat device keeps its native name unless that is a generic Bluetooth SCO or A2DP name;
 * everything else is shown as "Bluetooth".
 */
private fun AudioDevice.getLocalizedHandsetBTType(resources: Resources): String {
    // Only a NougatAudioDeviceInfo can keep its own name; any other AudioDevice implementation
    // always gets the generic Bluetooth string.
    if (this !is NougatAudioDeviceInfo) return resources.getString(R.string.bluetooth)
    // The match is exact and case sensitive: a device named "Bluetooth SCO" shows the localized
    // Bluetooth string, while one named "Bluetooth sco" or "Car Kit" keeps that name.
    return when (nativeName) {
        "Bluetooth SCO", "Bluetooth A2DP" -> resources.getString(R.string.bluetooth)
        else -> nativeName
    }
}

/**
 * Returns the [AudioDevice]'s icon drawable.
 */
@DrawableRes
fun AudioDevice.getIconDrawable(): Int {
    // Icons for the general call controls; any unlisted type gets the speaker icon. Both handset
    // types reuse the earpiece icon, and platform and Vantage headsets of the same kind share one
    // icon.
    val iconDrawable = when (androidType) {
        TYPE_AUDIO_OFF -> R.drawable.av_control_audio_route_audio_off_selector
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> R.drawable.av_control_audio_route_earpiece_selector
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> R.drawable.av_control_audio_route_speaker_selector
        AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> R.drawable.av_control_audio_route_wired_headset_selector
        VANTAGE_WIRED_HEADSET -> R.drawable.av_control_audio_route_wired_headset_selector
        VANTAGE_RJ9_HEADSET -> R.drawable.av_control_audio_route_headset_selector
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> R.drawable.av_control_audio_route_bt_headset_selector
        AudioDeviceInfo.TYPE_USB_HEADSET -> R.drawable.av_control_audio_route_usb_headset_selector
        VANTAGE_WIRED_HANDSET, VANTAGE_BLUETOOTH_HANDSET -> R.drawable.av_control_audio_route_earpiece_selector
        VANTAGE_USB_HEADSET -> R.drawable.av_control_audio_route_usb_headset_selector
        VANTAGE_BLUETOOTH_HEADSET -> R.drawable.av_control_audio_route_bt_headset_selector
        else -> R.drawable.av_control_audio_route_speaker_selector
    }

    return iconDrawable
}

/**
 * Returns the [AudioDevice]'s Aura icon drawable.
 */
@DrawableRes
fun AudioDevice.getAuraIconDrawable(): Int {
    // Same type grouping as getIconDrawable but with the Aura call icon set, which
    // AuraCallFragment uses for its audio route button; audio off maps to the speaker-off icon and
    // unlisted types to the speaker icon.
    val iconDrawable = when (androidType) {
        TYPE_AUDIO_OFF -> R.drawable.ic_aura_call_audio_route_speaker_off_selector
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> R.drawable.ic_aura_call_audio_route_earpiece_selector
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> R.drawable.ic_aura_call_audio_route_speaker_selector
        AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> R.drawable.ic_aura_call_audio_route_wired_headset_selector
        VANTAGE_WIRED_HEADSET -> R.drawable.ic_aura_call_audio_route_wired_headset_selector
        VANTAGE_RJ9_HEADSET -> R.drawable.ic_aura_call_audio_route_headset_selector
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> R.drawable.ic_aura_call_audio_route_bt_headset_selector
        AudioDeviceInfo.TYPE_USB_HEADSET -> R.drawable.ic_aura_call_audio_route_usb_headset_selector
        VANTAGE_WIRED_HANDSET, VANTAGE_BLUETOOTH_HANDSET -> R.drawable.ic_aura_call_audio_route_earpiece_selector
        VANTAGE_USB_HEADSET -> R.drawable.ic_aura_call_audio_route_usb_headset_selector
        VANTAGE_BLUETOOTH_HEADSET -> R.drawable.ic_aura_call_audio_route_bt_headset_selector
        else -> R.drawable.ic_aura_call_audio_route_speaker_selector
    }

    return iconDrawable
}

/**
 * Returns the [AudioDevice]'s icon drawable for device selector list.
 */
@DrawableRes
fun AudioDevice.getIconDrawableForSelectorList(): Int {
    // Same grouping again with 32dp icons for the audio device selector list; unlisted types get
    // the medium speaker icon.
    val iconDrawable = when (androidType) {
        TYPE_AUDIO_OFF -> R.drawable.ic_speaker_off_32dp
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> R.drawable.ic_earpiece_light_night_32dp
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> R.drawable.ic_neo_speaker_medium_light_night_32dp
        AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> R.drawable.ic_headphones_wired_32dp
        VANTAGE_WIRED_HEADSET -> R.drawable.ic_headphones_wired_32dp
        VANTAGE_RJ9_HEADSET -> R.drawable.ic_headphones_32dp
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> R.drawable.ic_headphones_bluetooth_32dp
        AudioDeviceInfo.TYPE_USB_HEADSET -> R.drawable.ic_headphones_usb_32dp
        VANTAGE_WIRED_HANDSET, VANTAGE_BLUETOOTH_HANDSET -> R.drawable.ic_earpiece_light_night_32dp
        VANTAGE_USB_HEADSET -> R.drawable.ic_headphones_usb_32dp
        VANTAGE_BLUETOOTH_HEADSET -> R.drawable.ic_headphones_bluetooth_32dp
        else -> R.drawable.ic_neo_speaker_medium_light_night_32dp
    }

    return iconDrawable
}
