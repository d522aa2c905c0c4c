/*
 * Holds shared keys and helpers for the phone-permission dialogs. Extension functions show each
 * dialog on a FragmentManager, and the keys name the fragment-result request and the bundle entry
 * that carries a PhonePermissionAction.
 */
@file:JvmName("ReadPhoneNumbersMissingPermissionsDialogFragmentKt")

package com.jaltatia.spaces.ui

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentManager

/**
 * Listeners register under this request key; the result bundle stores the action under
 * PHONE_PERMISSION_RESULT.
 */
const val PHONE_PERMISSION_REQUEST = "PHONE_PERMISSION_REQUEST"
const val PHONE_PERMISSION_RESULT = "PHONE_PERMISSION_RESULT"

fun FragmentManager.showReadPhoneNumbersPermissionsRationalDialogFragment() {
    ReadPhoneNumbersPermissionsRationalDialogFragment.newInstance().show(this, "ReadPhoneNumbersPermissionsRationalDialogFragment")
}

fun FragmentManager.showReadPhoneNumbersPermissionsDeniedDialogFragment() {
    ReadPhoneNumbersPermissionsDeniedDialogFragment.newInstance().show(this, ReadPhoneNumbersPermissionsDeniedDialogFragment.TAG)
}

/**
 * Uses the typed getSerializable from API 33 (Tiramisu) onward and a cast on older versions;
 * yields null when the entry is absent.
 */
@Suppress("DEPRECATION")
val Bundle.phonePermissionAction: PhonePermissionAction?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(PHONE_PERMISSION_RESULT, PhonePermissionAction::class.java)
    } else {
        getSerializable(PHONE_PERMISSION_RESULT) as PhonePermissionAction?
    }
