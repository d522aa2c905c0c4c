/*
 * Receives the user's use-or-ignore choice from ClipboardUrlDialogFragment.
 */
package com.jaltatia.spaces.ui

interface ClipboardUrlDialogListener {
    fun onUseClipboardUri()
    fun onIgnoreClipboardUri()
}
