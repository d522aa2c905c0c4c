package com.jaltatia.spaces.conference.ui

import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.jaltatia.spaces.R
import com.jaltatia.spaces.platform.AudioDevice
import com.jaltatia.spaces.platform.NougatAudioDeviceInfo

/**
 * Returns the [AudioDevice]'s localized string for UI.
 * Devices are matched by their raw androidType value; -1 means audio off.
 */
fun AudioDevice.getLocalizedString(resources: Resources): String {
    // Values 101 to 107 reuse the labels of lower values, e.g. 2 and 101 both read as speaker.
    // Values with no branch, such as 4 or 22, show nativeName and not a localized label.
    val localizedString: String = when (androidType) {
        -1 -> resources.getString(R.string.audio_off)
        1 -> resources.getString(R.string.earpiece)
        2, 101 -> resources.getString(R.string.speaker)
        3, 102 -> resources.getString(R.string.headset)
        // 104 reads as a headset here, but gets its own headset icon, separate from the wired icon
        // used for 3 and 102.
        104 -> resources.getString(R.string.headset)
        103 -> resources.getString(R.string.select_audio_dev_usb_headset)
        105, 106 -> resources.getString(R.string.select_audio_dev_handset)
        // All Bluetooth values go through one helper, so a new Bluetooth value must be added here
        // and in each icon table.
        7, 8, 107 -> this.getLocalizedHandsetBTType(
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
    // Only a NougatAudioDeviceInfo keeps a native name; any other type gets the generic label.
    if (this !is NougatAudioDeviceInfo) return resources.getString(R.string.bluetooth)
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
    // The three icon tables use the same keys and must stay in step. Unlisted values, 101 among
    // them, fall back to the speaker icon.
    val iconDrawable = when (androidType) {
        -1 -> R.drawable.av_control_audio_route_audio_off_selector
        1 -> R.drawable.av_control_audio_route_earpiece_selector
        2 -> R.drawable.av_control_audio_route_speaker_selector
        3, 4 -> R.drawable.av_control_audio_route_wired_headset_selector
        102 -> R.drawable.av_control_audio_route_wired_headset_selector
        104 -> R.drawable.av_control_audio_route_headset_selector
        7, 8 -> R.drawable.av_control_audio_route_bt_headset_selector
        22 -> R.drawable.av_control_audio_route_usb_headset_selector
        105, 106 -> R.drawable.av_control_audio_route_earpiece_selector
        103 -> R.drawable.av_control_audio_route_usb_headset_selector
        107 -> R.drawable.av_control_audio_route_bt_headset_selector
        else -> R.drawable.av_control_audio_route_speaker_selector
    }

    return iconDrawable
}

/**
 * Returns the [AudioDevice]'s Aura icon drawable.
 */
@DrawableRes
fun AudioDevice.getAuraIconDrawable(): Int {
    // Same keys as getIconDrawable(), mapped to the Aura icon set.
    val iconDrawable = when (androidType) {
        -1 -> R.drawable.ic_aura_call_audio_route_speaker_off_selector
        1 -> R.drawable.ic_aura_call_audio_route_earpiece_selector
        2 -> R.drawable.ic_aura_call_audio_route_speaker_selector
        3, 4 -> R.drawable.ic_aura_call_audio_route_wired_headset_selector
        102 -> R.drawable.ic_aura_call_audio_route_wired_headset_selector
        104 -> R.drawable.ic_aura_call_audio_route_headset_selector
        7, 8 -> R.drawable.ic_aura_call_audio_route_bt_headset_selector
        22 -> R.drawable.ic_aura_call_audio_route_usb_headset_selector
        105, 106 -> R.drawable.ic_aura_call_audio_route_earpiece_selector
        103 -> R.drawable.ic_aura_call_audio_route_usb_headset_selector
        107 -> R.drawable.ic_aura_call_audio_route_bt_headset_selector
        else -> R.drawable.ic_aura_call_audio_route_speaker_selector
    }

    return iconDrawable
}

/**
 * Returns the [AudioDevice]'s icon drawable for device selector list.
 */
@DrawableRes
fun AudioDevice.getIconDrawableForSelectorList(): Int {
    // Same keys again; 105 and 106 share the earpiece icon with 1.
    val iconDrawable = when (androidType) {
        -1 -> R.drawable.ic_speaker_off_32dp
        1 -> R.drawable.ic_earpiece_light_night_32dp
        2 -> R.drawable.ic_neo_speaker_medium_light_night_32dp
        3, 4 -> R.drawable.ic_headphones_wired_32dp
        102 -> R.drawable.ic_headphones_wired_32dp
        104 -> R.drawable.ic_headphones_32dp
        7, 8 -> R.drawable.ic_headphones_bluetooth_32dp
        22 -> R.drawable.ic_headphones_usb_32dp
        105, 106 -> R.drawable.ic_earpiece_light_night_32dp
        103 -> R.drawable.ic_headphones_usb_32dp
        107 -> R.drawable.ic_headphones_bluetooth_32dp
        else -> R.drawable.ic_neo_speaker_medium_light_night_32dp
    }

    return iconDrawable
}
