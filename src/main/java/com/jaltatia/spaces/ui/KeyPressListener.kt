/*
 * Callback contract for key up and key down events, each returning a Boolean.
 */
package com.jaltatia.spaces.ui

interface KeyPressListener {
    fun onKeyUp(keyCode: Int): Boolean
    fun onKeyDown(keyCode: Int): Boolean
}
