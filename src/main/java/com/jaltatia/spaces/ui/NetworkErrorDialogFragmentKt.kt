/*
 * FragmentManager helpers that show, look up and dismiss the network error dialog by its tag.
 */
package com.jaltatia.spaces.ui

import androidx.fragment.app.FragmentManager

fun FragmentManager.showNetworkErrorDialog() {
    NetworkErrorDialogFragment()
        .show(this, NetworkErrorDialogFragment.TAG)
}

fun FragmentManager.findNetworkErrorDialog() =
    findFragmentByTag(NetworkErrorDialogFragment.TAG) as NetworkErrorDialogFragment?

fun FragmentManager.dismissNetworkErrorDialog() {
    findNetworkErrorDialog()?.dismiss()
}
