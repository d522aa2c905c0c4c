/*
 * Finds or shows the clipboard URL dialog under its fixed TAG, and fetches its listener from the
 * hosting Context.
 */
@file:JvmName("ClipboardURLDialogFragmentKt")

package com.jaltatia.spaces.ui

import android.content.Context
import androidx.fragment.app.FragmentManager

fun FragmentManager.getClipboardUrlDialogFragment(): ClipboardUrlDialogFragment? =
    findFragmentByTag(ClipboardUrlDialogFragment.TAG) as ClipboardUrlDialogFragment?

fun FragmentManager.show(fragment: ClipboardUrlDialogFragment) =
    fragment.show(this, ClipboardUrlDialogFragment.TAG)

/**
 * Throws ClassCastException when the Context does not implement ClipboardUrlDialogOwner, so a
 * wrong host fails in onAttach.
 */
internal fun Context.getClipboardUrlDialogListener(): ClipboardUrlDialogListener {
    if(this is ClipboardUrlDialogOwner) return clipboardUrlDialogListener
    throw ClassCastException("$this must implement ClipboardUrlDialogOwner")
}
