/*
 * Computes the text a dial pad insert or backspace would produce from the field's selection
 * without editing the field, and formats dial strings for display.
 */
@file:JvmName("DialpadFragmentKt")

package com.jaltatia.spaces.ui.dashboard

import android.telephony.PhoneNumberUtils
import android.widget.EditText

import com.jaltatia.android.spaces.utilities.replacingSubstring

import java.util.Locale

fun EditText.newTextAfterInsertingInSelection(textToInsert: String): String {
    // Selection indices are -1 when there is no selection, and clamping them to 0 avoids a
    // negative range.
    val selectionStart = maxOf(selectionStart, 0)
    val selectionEnd = maxOf(selectionEnd, 0)
    return text.toString().replacingSubstring(textToInsert, selectionStart, selectionEnd)
}

fun EditText.getTextAfterBackspace(): String {
    val selectionStart = maxOf(selectionStart, 0)
    val selectionEnd = maxOf(selectionEnd, 0)
    // With no selection, delete the character before the cursor
    val backspaceSelectionStart = if (selectionStart == selectionEnd && selectionStart != 0)
        // For example, with the cursor at 2 in "123", the range 1 to 2 is replaced with nothing,
        // giving "13".
        selectionStart - 1 else selectionStart
    return text.toString().replacingSubstring("", backspaceSelectionStart, selectionEnd)
}

/**
 * formatNumber returns null when it cannot format the number, so the raw string is kept.
 */
fun String.getAsFormattedPhoneNumber(): String {
    // Numbers with pause/wait characters are left unformatted
    return if (contains(',') || contains(';')) this else
        PhoneNumberUtils.formatNumber(this, Locale.getDefault().country) ?: this
}
