@file:JvmName("SingleButtonAlertDialogFragmentKt")

package com.jaltatia.android.spaces.utilities.view

import androidx.fragment.app.FragmentManager

/**
 * Shows an [SingleButtonAlertDialogFragment] with a single button to close the dialog inside this [FragmentManager]
 * @param title the id of the resource used as the title of the dialog
 * @param message the id of the resource used as the message of the dialog
 * @param buttonText the id of the resource used as the text of the close button
 * @param tag the tag the dialog fragment is shown with
 */
fun FragmentManager.showSingleButtonAlertDialogFragment(
    title: Int, message: Int, buttonText: Int, tag: String = ""
) {
    // All three values must be string resource ids. onCreateDialog reads them back from the
    // arguments.
    val singleButtonAlertDialogFragment = SingleButtonAlertDialogFragment.newInstance(title, message, buttonText)
    // show commits a transaction, so call this before the manager has saved its state.
    singleButtonAlertDialogFragment.show(this, tag)
}
