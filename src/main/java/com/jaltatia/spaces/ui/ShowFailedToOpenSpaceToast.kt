/*
 * Shows the generic failed-to-open-space toast on the given activity.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.R

fun showFailedToOpenSpaceToast(activity: MainActivity) {
    activity.showToast(R.string.failed_to_open_space)
}
