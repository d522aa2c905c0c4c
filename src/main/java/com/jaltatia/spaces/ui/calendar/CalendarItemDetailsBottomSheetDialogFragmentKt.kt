/*
 * Builds a new details sheet, sets the caller's Bundle as its arguments, which must hold the six
 * keys the fragment reads, and shows it under the fragment's TAG.
 */
@file:JvmName("CalendarItemDetailsBottomSheetDialogFragmentKt")

package com.jaltatia.spaces.ui.calendar

import android.os.Bundle
import androidx.fragment.app.FragmentManager

fun FragmentManager.showCalendarItemDetailsBottomSheetDialogFragment(meetingDetailsBundle: Bundle) {
    CalendarItemDetailsBottomSheetDialogFragment()
        .run {
            arguments = meetingDetailsBundle
            show(this@showCalendarItemDetailsBottomSheetDialogFragment, CalendarItemDetailsBottomSheetDialogFragment.TAG)
        }
}
