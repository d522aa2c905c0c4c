/*
 * Holds the argument keys read by ConferencePinDialogFragment and FragmentManager extensions that
 * show the dialog under its tag and later dismiss it by that same tag, which is how a dismiss
 * finds the dialog a show added.
 */
@file:JvmName("ConferencePinDialogFragmentKt")

package com.jaltatia.spaces.ui.group

import androidx.fragment.app.FragmentManager

import com.jaltatia.android.spaces.utilities.dismissDialogFragmentByTag
import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.jaltatia.spaces.ui.EnterSpaceOperation

internal const val EXTRA_JOIN_OPERATION = "EXTRA_JOIN_OPERATION"
internal const val EXTRA_INVALID_PASSWORD = "EXTRA_INVALID_PASSWORD"

fun FragmentManager.showConferencePinDialogFragment(operation: EnterSpaceOperation, code: SpacesApiErrorCode) {
    // Only SPACE_PASSWORD_WRONG marks the prompt as a retry; any other code shows it without error
    // text.
    val isInvalid = code == SpacesApiErrorCode.SPACE_PASSWORD_WRONG
    ConferencePinDialogFragment.newInstance(operation, isInvalid)
        .show(this, ConferencePinDialogFragment.TAG)
}

fun FragmentManager.dismissConferencePinDialogFragment() {
    // If there are still some pending transactions (e.g. showing some fragment), finish them synchronously.
    executePendingTransactions()

    dismissDialogFragmentByTag(ConferencePinDialogFragment.TAG)
}
