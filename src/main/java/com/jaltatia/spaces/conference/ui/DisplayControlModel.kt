/*
 * Immutable row data for one display control: resource ids, checked state and kind.
 */
package com.jaltatia.spaces.conference.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DisplayControlModel(
    @StringRes
    val text: Int,
    @DrawableRes
    val icon: Int,
    val isChecked: Boolean,
    val controlType: DisplayControlType
)
