/*
 * Implemented by a host Context to hand the clipboard dialog its listener.
 */
package com.jaltatia.spaces.ui

interface ClipboardUrlDialogOwner {
    val clipboardUrlDialogListener : ClipboardUrlDialogListener
}
