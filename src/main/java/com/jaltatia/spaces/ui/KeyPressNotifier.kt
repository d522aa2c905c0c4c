/*
 * Contract for adding and removing listeners that receive key press callbacks.
 */
package com.jaltatia.spaces.ui

interface KeyPressNotifier {
    fun registerKeyListener(listener: KeyPressListener)
    fun unregisterKeyListener(listener: KeyPressListener)
}
