/*
 * Shows a vertical list of tappable text rows, one for each available audio route. Rows always
 * appear in the order Bluetooth, wired headset, speaker, and the current route is marked with a
 * check mark. setAudioDevicesList rebuilds all the rows. Each row carries its device type as its
 * tag, which onClick reads back and passes to the listener. The listener is cleared on the first
 * tap, so setListener must be called again before another selection can be reported.
 */
package com.jaltatia.spaces.conference.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.model.AudioDeviceType

internal class AVRouteControls : LinearLayout, View.OnClickListener {

    /**
     * Horizontal padding for each row; the float dimension is cut down to an int.
     */
    private val marginH: Int = resources.getDimension(R.dimen.avcontrol_padding).toInt()
    private val rowHeight: Int = resources.getDimensionPixelSize(R.dimen.avcontrol_row_height)
    private val minWidth: Int = resources.getDimensionPixelSize(R.dimen.avcontrol_min_width)

    /**
     * One-shot callback, set back to null when a row is tapped.
     */
    private var listener: AudioDeviceSelectionListener? = null

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize()
    }

    private fun initialize() {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Old rows are removed first, so calling this again does not add duplicates. For example,
     * {SPEAKER, BLUETOOTH_HEADSET} with SPEAKER current gives a Bluetooth row, then a speaker row
     * with a check mark.
     */
    fun setAudioDevicesList(deviceTypes: Set<AudioDeviceType>, currentDevice: AudioDeviceType) {
        removeAllViews()
        for (device in orderedDeviceList(deviceTypes)) {
            addViewForDeviceType(device, currentDevice)
        }
    }

    private fun addViewForDeviceType(device: AudioDeviceType, currentDevice: AudioDeviceType) =
        addView(createLabelTextView(device, currentDevice), ViewGroup.LayoutParams.WRAP_CONTENT, rowHeight)

    private fun createLabelTextView(device: AudioDeviceType, currentDevice: AudioDeviceType): TextView =
        TextView(context).apply {
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
            setPadding(marginH, 0, marginH, 0)
            // The check mark prefix shows which device is the current one.
            text = (if (device == currentDevice) "\u2713 " else "") + labelForDevice(device)
            // The tag lets onClick find the device without a separate lookup.
            tag = device
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f)
            // Qualified so it reads this view's field rather than the TextView's own minWidth.
            minWidth = this@AVRouteControls.minWidth
            setOnClickListener(this@AVRouteControls)
        }

    fun setListener(listener: AudioDeviceSelectionListener) {
        this.listener = listener
    }

    override fun onClick(view: View) {
        listener?.let {
            // Cleared before the callback runs, so further taps are ignored and a listener set
            // inside the callback is kept.
            listener = null
            it.onAudioDeviceSelected(view.tag as AudioDeviceType)
        }
    }

    /**
     * The fixed checks set the row order no matter how the Set iterates.
     */
    private fun orderedDeviceList(deviceUpdate: Set<AudioDeviceType>): List<AudioDeviceType> {
        val orderedList = mutableListOf<AudioDeviceType>()
        if (deviceUpdate.contains(AudioDeviceType.BLUETOOTH_HEADSET)) {
            orderedList.add(AudioDeviceType.BLUETOOTH_HEADSET)
        }
        if (deviceUpdate.contains(AudioDeviceType.WIRED_HEADSET)) {
            orderedList.add(AudioDeviceType.WIRED_HEADSET)
        }
        if (deviceUpdate.contains(AudioDeviceType.SPEAKER)) {
            orderedList.add(AudioDeviceType.SPEAKER)
        }
        return orderedList
    }

    private fun labelForDevice(device: AudioDeviceType): String = resources.getString(device.getStringResource())

}

/**
 * This when covers every device type, so each one maps to a label resource.
 */
internal fun AudioDeviceType.getStringResource() =
    when (this) {
        AudioDeviceType.BLUETOOTH_HEADSET -> R.string.bluetooth
        AudioDeviceType.WIRED_HEADSET -> R.string.headset
        AudioDeviceType.SPEAKER -> R.string.speaker
    }
