package com.jaltatia.vantage.basic.vantagelibrary

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset

const val HANDSET = 24

// Asks the headset profile through its hidden getConnectedBTHandsetDevice method whether an Jaltatia J100 handset is connected
internal fun isConnectedBTHandsetDevice(bluetoothHeadset: BluetoothHeadset): Boolean {
    val thisClass = bluetoothHeadset.javaClass
    // declaredMethods lists only methods declared on the runtime class itself, not inherited ones.
    val methodList = thisClass.declaredMethods
    val m = methodList.firstOrNull { it.name == "getConnectedBTHandsetDevice"  }
    // If the method is not found, the device is null and the result is false.
    val device = m?.invoke(bluetoothHeadset) as BluetoothDevice?
    return device?.name?.startsWith("Jaltatia J100") == true
}
