/*
 * Reads back the UserActionsItem that the dialog stored in its result bundle, or null when the key
 * is absent. The getSerializable overload is chosen by the platform level at run time.
 */
@file:JvmName("UserActionsDialogFragmentKt")

package com.jaltatia.spaces.ui.common

import android.os.Build
import android.os.Bundle
import com.jaltatia.spaces.ui.common.UserActionsDialogFragment.Companion.USER_ACTION
import com.jaltatia.spaces.ui.common.UserActionsDialogFragment.UserActionsItem

// The typed getSerializable overload is only available from API 33
val Bundle.userAction: UserActionsItem?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(USER_ACTION, UserActionsItem::class.java)
    } else {
        getSerializable(USER_ACTION) as UserActionsItem?
    }
