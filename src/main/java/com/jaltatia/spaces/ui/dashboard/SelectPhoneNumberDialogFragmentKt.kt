/*
 * Shows the phone number picker from any FragmentManager, built through newInstance so that
 * non-displayable numbers are dropped.
 */
@file:JvmName("SelectPhoneNumberDialogFragmentKt")

package com.jaltatia.spaces.ui.dashboard

import androidx.fragment.app.FragmentManager
import com.jaltatia.spaces.api.json.UserPhoneNumber

fun FragmentManager.showSelectPhoneNumberDialog(phoneNumbers: List<UserPhoneNumber>) {
    SelectPhoneNumberDialogFragment
        .newInstance(phoneNumbers)
        .show(this, SelectPhoneNumberDialogFragment.TAG)
}
